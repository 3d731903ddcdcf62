/*
 * Fetches one homework item for the id from the view's getWorkId. The reply goes to
 * onGetInfoSuccess only when its result code is 0 and data is present. Every other outcome reaches
 * onGetInfoFailure as a new BaseModel holding the code and message.
 */
package com.brileto.jc.mvp.curriculum;

import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.WorkInfo;

public class CurriculumWorkDetailsPresenter
        extends BasePresenter<CurriculumWorkDetailsCovenant.View, CurriculumWorkDetailsCovenant.Stores>
        implements CurriculumWorkDetailsCovenant.Presenter {

    public CurriculumWorkDetailsPresenter(CurriculumWorkDetailsCovenant.View mvpView) {
        attachView(mvpView);
    }

    /**
     * 作业信息
     */
    @Override
    public void getWorkInfo() {
        // The id is read from the view at call time, so the view must be able to return it before
        // getWorkInfo runs.
        addSubscription(appStores.getWorkInfo(mvpView.getWorkId()),new ApiCallback<BaseModel<WorkInfo>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<WorkInfo> model) {
                if (model.getResultCode() == 0) {
                    // Null data with a zero code is reported as Constants.PAGE_DATA_EMPTY with
                    // "暂无数据", not as success.
                    if (model.getData() != null) {
                        mvpView.onGetInfoSuccess(model);
                    } else {
                        onFailure(Constants.PAGE_DATA_EMPTY, "暂无数据");
                    }
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                mvpView.onGetInfoFailure(new BaseModel<>(code, msg));
            }
        });
    }

}
