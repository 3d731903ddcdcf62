/*
 * Fetches one opus's details using the id the view supplies and reports the outcome to the view;
 * it shows no loading indicator.
 */
package com.brileto.jc.mvp.opus;

import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.OpusInfo;

public class StudentOpusDetailsPresenter extends BasePresenter<StudentOpusDetailsCovenant.View, StudentOpusDetailsCovenant.Stores>
        implements StudentOpusDetailsCovenant.Presenter {

    public StudentOpusDetailsPresenter(StudentOpusDetailsCovenant.View mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getOpusInfo() {
        addSubscription(appStores.getOpusInfo(mvpView.getOpusId()), new ApiCallback<BaseModel<OpusInfo>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<OpusInfo> model) {
                // A null data payload counts as failure even with result code 0, so
                // onGetOpusInfoSuccess always receives a model with non-null data.
                if (model.getResultCode() == 0 && model.getData() != null) {
                    mvpView.onGetOpusInfoSuccess(model);
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Failures carry only the code and message, wrapped in a new model for the view.
                BaseModel<Object> errorModel = new BaseModel<>(errorCode, msg);
                mvpView.onGetOpusInfoFailure(errorModel);
            }
        });
    }
}
