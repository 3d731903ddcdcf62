/*
 * Checks the plan the user entered and, if it passes, saves it to the server while a loading
 * indicator is shown. Validation stops at the first problem and only shows a toast, so no request
 * is sent. A valid plan triggers one request, whose outcome hides the indicator and goes to the
 * save success or save failure callback.
 */
package com.brileto.jc.mvp.study;

import com.blankj.utilcode.util.StringUtils;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePresenter;

public class StudyPlanCustomizedPresenter extends BasePresenter<StudyPlanCustomizedCovenant.View, StudyPlanCustomizedCovenant.Stores>
        implements StudyPlanCustomizedCovenant.Presenter {
    public StudyPlanCustomizedPresenter(StudyPlanCustomizedCovenant.View view) {
        attachView(view);
    }

    @Override
    public void savePlan() {
        // isTrimEmpty treats null and whitespace-only text alike, so a declaration of three spaces
        // is rejected here.
        if (StringUtils.isTrimEmpty(mvpView.getLearnSign())) {
            mvpView.showToast("请输入学习宣言");
        } else if (mvpView.getStudyDay() <= 0) {
            mvpView.showToast("请选择每周学习天数");
        } else if (mvpView.getStudyTime() <= 0) {
            mvpView.showToast("请选择每天学习天数");
        } else {
            // Shown only after all checks pass; both callbacks below call hide, so the indicator
            // is dismissed whichever one runs.
            mvpView.showLoading("正在保存");
            addSubscription(appStores.savePlan(mvpView.getLearnSign(), mvpView.getStudyDay(), mvpView.getStudyTime()),
                    new ApiCallback<BaseModel<Object>>(mvpView) {
                        @Override
                        public void onSuccess(BaseModel<Object> model) {
                            // A non-zero result code goes through the same failure path, which
                            // hides the indicator and sends the code and message to the view.
                            if (model.getResultCode() == 0) {
                                mvpView.hide();
                                mvpView.onSavePlanSuccess(model);
                            } else onFailure(model.getResultCode(), model.getResultInfo());
                        }

                        @Override
                        public void onFailure(int resultCode, String resultInfo) {
                            mvpView.hide();
                            mvpView.onSavePlanFailure(new BaseModel<>(resultCode, resultInfo));
                        }
                    });
        }
    }
}
