/*
 * Change-password screen: the submit button hands the work to the presenter, and the three getters
 * return the trimmed text of the old, new and repeat-password fields. On success it shows a toast
 * and goes back; on failure it shows a toast and stays on the form.
 */
package com.brileto.jc.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.aries.ui.view.radius.RadiusTextView;
import com.brileto.jc.R;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.mvp.mine.ChangePasswordCovenant;
import com.brileto.jc.mvp.mine.ChangePasswordPresenter;
import com.brileto.jc.utils.SoftKeyboardFixerForFullscreen;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends BaseMvpActivity<ChangePasswordPresenter> implements ChangePasswordCovenant.View {

    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.rtv_save_submit)
    RadiusTextView rtvSaveSubmit;
    @BindView(R.id.et_again_password)
    EditText etAgainPassword;

    @Override
    protected void setTitleBar() {
        titleBar.setTitleMainText("修改密码");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        SoftKeyboardFixerForFullscreen.assistActivity(this);
    }

    @Override
    protected ChangePasswordPresenter createPresenter() {
        return new ChangePasswordPresenter(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_change_password;
    }

    @OnClick(R.id.rtv_save_submit)
    public void onViewClicked() {
        // Taps reach here through a click listener that suppresses rapid repeats.
        mvpPresenter.save();
    }

    @Override
    public void onSaveSuccess(BaseModel<Object> model) {
        showToast("密码修改成功");
        // The screen closes only after the presenter reports success.
        onBackPressed();
    }

    @Override
    public void onSaveFailure(BaseModel<Object> model) {
        showToast("密码修改失败");
    }

    @Override
    public String getOldPassword() {
        // Trimming removes leading and trailing spaces, so input made only of spaces comes back as
        // an empty string.
        return etOldPassword.getText().toString().trim();
    }

    @Override
    public String getNewPassword() {
        return etNewPassword.getText().toString().trim();
    }

    @Override
    public String getAgainPassword() {
        return etAgainPassword.getText().toString().trim();
    }
}
