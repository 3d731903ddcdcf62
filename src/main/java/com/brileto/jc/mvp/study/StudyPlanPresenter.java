/*
 * Loads the study plan for the current moment and delivers it to the view. Each getPlanInfo call
 * sends the current time as the timespan field. A response with result code 0 and non-null data
 * goes to the success callback; anything else becomes a failure model with code and message.
 */
package com.brileto.jc.mvp.study;

import com.blankj.utilcode.util.TimeUtils;
import com.brileto.jc.Constants;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.StudyPlanInfo;

public class StudyPlanPresenter extends BasePresenter<StudyPlanCovenant.View, StudyPlanCovenant.Stores>
        implements StudyPlanCovenant.Presenter {
    public StudyPlanPresenter(StudyPlanCovenant.View view) {
        attachView(view);
    }

    @Override
    public void getPlanInfo() {
        // TimeUtils.getNowString formats the current time with the library's default pattern, so
        // the timespan differs on each call.
        addSubscription(appStores.getPlanInfo(TimeUtils.getNowString()), new ApiCallback<BaseModel<StudyPlanInfo>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<StudyPlanInfo> model) {
                if (model.getResultCode() == 0) {
                    // There is no size or content check here, so any non-null plan counts as
                    // success.
                    if (model.getData() != null)
                        mvpView.onGetPlanInfoSuccess(model);
                    else onFailure(Constants.PAGE_DATA_EMPTY, "暂无数据");
                } else onFailure(model.getResultCode(), model.getResultInfo());
            }

            @Override
            public void onFailure(int resultCode, String resultInfo) {
                mvpView.onGetPlanInfoFailure(new BaseModel<>(resultCode, resultInfo));
            }
        });
    }
}
