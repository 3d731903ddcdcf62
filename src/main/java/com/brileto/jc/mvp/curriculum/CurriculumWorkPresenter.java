/*
 * Loads the homework for one course and hands the outcome to the attached view. The course id
 * comes from the view, the store request is subscribed through addSubscription, and every reply
 * ends in exactly one of the view's success or failure callbacks.
 */
package com.brileto.jc.mvp.curriculum;

import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.CurriculumWorkInfo;

public class CurriculumWorkPresenter extends BasePresenter<CurriculumWorkCovenant.View, CurriculumWorkCovenant.Stores> implements CurriculumWorkCovenant.Presenter {
    public CurriculumWorkPresenter(CurriculumWorkCovenant.View view) {
        attachView(view);
    }

    @Override
    public void getCurriculumWork() {
        addSubscription(appStores.getCurriculumWork(mvpView.getCurriculumId()), new ApiCallback<BaseModel<CurriculumWorkInfo>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<CurriculumWorkInfo> model) {
                // A reply counts as success only when the result code is 0 and data is present. A
                // 0 code with null data becomes a PAGE_DATA_EMPTY failure, and any other code is
                // passed on with the server's own code and message.
                if (model.getResultCode() == 0) {
                    if (model.getData() != null) {
                        mvpView.onGetCurriculumWorkSuccess(model);
                    } else
                        onFailure(Constants.PAGE_DATA_EMPTY, "暂无作业数据");
                } else
                    onFailure(model.getResultCode(), model.getResultInfo());
            }

            @Override
            public void onFailure(int code, String message) {
                mvpView.onGetCurriculumWorkFailure(new BaseModel<>(code, message));
            }
        });
    }
}
