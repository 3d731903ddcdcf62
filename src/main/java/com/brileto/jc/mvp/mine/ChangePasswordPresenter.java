/*
 * Checks the three password entries read from the view and stops at the first problem with a
 * toast. When all pass, it posts the old and new passwords and reports the outcome back to the
 * view.
 */
package com.brileto.jc.mvp.mine;

import com.blankj.utilcode.util.StringUtils;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePresenter;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordCovenant.View, ChangePasswordCovenant.Stores>
        implements ChangePasswordCovenant.Presenter {

    public ChangePasswordPresenter(ChangePasswordCovenant.View view) {

        attachView(view);
    }

    @Override
    public void save() {
        // The blank check runs before the length check, so a null or whitespace-only entry gets a
        // toast instead of reaching length().
        if (StringUtils.isTrimEmpty(mvpView.getOldPassword())) {
            mvpView.showToast("请输入原密码");
            return;
        } else if (mvpView.getOldPassword().length() < 6 || mvpView.getOldPassword().length() > 16) {
            mvpView.showToast("请输入6~16为字符数字原密码");
            return;
        }
        if (StringUtils.isTrimEmpty(mvpView.getNewPassword())) {
            mvpView.showToast("请输入新密码");
            return;
        } else if (mvpView.getNewPassword().length() < 6 || mvpView.getNewPassword().length() > 16) {
            mvpView.showToast("请输入6~16为字符数字新密码");
            return;
        }
        if (StringUtils.isTrimEmpty(mvpView.getAgainPassword())) {
            mvpView.showToast("请再输入一次新密码");
            return;
        } else if (!mvpView.getNewPassword().equals(mvpView.getAgainPassword())) {
            mvpView.showToast("两次密码不一致");
            return;
        }
        mvpView.showLoading("保存中");
        addSubscription(appStores.save(mvpView.getOldPassword(), mvpView.getNewPassword()), new ApiCallback<BaseModel<Object>>(mvpView) {

            @Override
            public void onSuccess(BaseModel<Object> model) {
                // Result code 0 means success. Any other code goes through the onFailure below, so
                // the loading indicator shown above is hidden on every path.
                if (model.getResultCode() == 0) {
                    mvpView.hide();
                    mvpView.onSaveSuccess(model);
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.onSaveFailure(new BaseModel<>(code, msg));
            }
        });
    }
}
