/*
 * Submits a student's self-evaluation of an offline course. It validates the ids from the view,
 * shows a loading indicator, posts all six values through the store, and ends with one of the
 * view's success or failure callbacks, hiding the indicator on both.
 */
package com.brileto.jc.mvp.curriculum;

import com.blankj.utilcode.util.StringUtils;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePresenter;

public class OffLineCourseAppraisePresenter extends BasePresenter<OffLineCourseAppraiseCovenant.View, OffLineCourseAppraiseCovenant.Stores> implements OffLineCourseAppraiseCovenant.Presenter {
    public OffLineCourseAppraisePresenter(OffLineCourseAppraiseCovenant.View view){
        attachView(view);
    }

    @Override
    public void selfAppraise() {
        // The course id is checked before the team id, so when both are blank only the course
        // toast appears. A blank team id stops the submit before any request is made.
        if (StringUtils.isTrimEmpty(mvpView.getCourseID())) {
            mvpView.showToast("无课程信息");
            return;
        }
        if (StringUtils.isTrimEmpty(mvpView.getTeamID())) {
            mvpView.showToast("请先加入学习");
            return;
        }
        mvpView.showLoading("提交中");
        addSubscription(appStores.selfAppraise(mvpView.getCourseID(),mvpView.getTeamID(),mvpView.getOwnEval1(),mvpView.getOwnEval2(),mvpView.getOwnEval3(),mvpView.getOwnEval4()), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                // A non-zero code is turned into onFailure with the server's code and message, so
                // hide and the failure callback run through the same path.
                if (model.getResultCode() == 0) {
                    mvpView.hide();
                    mvpView.onSelfAppraiseSuccess(model);
                } else
                    onFailure(model.getResultCode(), model.getResultInfo());
            }

            @Override
            public void onFailure(int code, String message) {
                mvpView.hide();
                mvpView.onSelfAppraiseFailure(new BaseModel<>(code, message));
            }
        });
    }
}
