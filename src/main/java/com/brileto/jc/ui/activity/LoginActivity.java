/*
 * Runs one screen that switches between account login, a three-step registration and a two-step
 * password reset by showing one container at a time according to pageModel. Clicks are dispatched
 * by view id to LoginPresenter. Its callbacks on this View move the panels forward, start resend
 * countdowns or toast the server's resultInfo. After a login or registration succeeds, the auth
 * info is stored and student info is requested. Only when that arrives is the login flag set and
 * MainActivity opened. The push registration ID is seeded in initView, refreshed from EventBus
 * events and returned by getIm.
 */
package com.brileto.jc.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brileto.jc.R;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.entity.AuthInfo;
import com.brileto.jc.entity.StudentInfo;
import com.brileto.jc.event.ReceiveRegistrationIdEvent;
import com.brileto.jc.mvp.login.LoginCovenant;
import com.brileto.jc.mvp.login.LoginPresenter;
import com.brileto.jc.utils.BundleBuilder;
import com.brileto.jc.utils.CodeCountDownTimer;
import com.brileto.jc.utils.NoDoubleClickListener;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.brileto.jc.utils.SerializableSpTools;
import com.brileto.jc.utils.SoftKeyboardFixerForFullscreen;

import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseMvpActivity<LoginPresenter> implements LoginCovenant.View {
    /**
     * Current panel, starting at 2 for login. backPanel reads it to pick the previous step, and
     * changeShowPanel keeps it in step with the visible container.
     */
    private int pageModel = 2;

    /**
     * Returned by getIm. It is set in initView and replaced by later non-blank event values.
     */
    private String registrationId;

    /**
     * Delivered because isRegisterEventBus returns true. A null event or a blank ID is ignored, so
     * an event carrying "  " keeps the earlier ID instead of wiping it.
     */
    @Subscribe
    public void onReceiveRegistrationIdEvent(ReceiveRegistrationIdEvent event) {
        if (event != null && !StringUtils.isTrimEmpty(event.getRegistrationId())) {
            registrationId = event.getRegistrationId();
        }
    }

    /**
     * None of these view fields is assigned in this class, so they must be non-null before
     * setTitleBar and initView dereference them.
     */
    TitleBarView titleBar;
    LinearLayout llSelfLoginContainer;
    TextView tvNewRegister;

    TextView tvForgetPassword;
    LinearLayout llAccountPwdLoginContainer;
    EditText etAccount;
    EditText etPassword;
    RadiusTextView rtvAccountPasswordLoginSubmit;
    LinearLayout llRegisterContainer;
    EditText etRegisterPhone;
    RadiusTextView rtvRegisterNext;
    LinearLayout llRegisterGetCodeContainer;
    TextView tvRegisterGetCodeTimer;
    EditText etRegisterInputCode;
    TextView tvRegisterGetCodeTips;
    RadiusTextView rtvRegisterCodeNext;
    LinearLayout llRegisterPasswordContainer;
    EditText etRegisterPassword;
    EditText etRegisterPasswordAgain;
    RadiusTextView rtvRegisterSubmit;
    LinearLayout llForgetPasswordPhoneContainer;
    TextView tvForgetPasswordPhonePrefix;
    EditText etForgetPasswordPhone;
    RadiusTextView rtvForgetPasswordGetCode;
    EditText etForgetPasswordCode;
    RadiusTextView rtvForgetPasswordNext;
    LinearLayout llForgetPasswordPasswordContainer;
    EditText etForgetPasswordPassword;
    EditText etForgetPasswordPasswordAgain;
    RadiusTextView rtvForgetPasswordSubmit;
    TextView tv_login_agreement;
    TextView tvRegisterCannotReceiveCode;
    TextView tvRegisterToLogin;

    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void setTitleBar() {
        // The left text acts as back and routes through backPanel, so the title-bar back and the
        // system back both step through panels the same way. The title is empty and the bar
        // transparent.
        titleBar.setTitleMainText("")
                .setLeftTextDrawable(0)
                .setOnLeftTextClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        backPanel();
                    }
                })
                .setBgColor(ContextCompat.getColor(mContext, R.color.colorTransparent));
    }

    // Page models: 2 login, 3/4 forgot-password steps, 5/6/7 register steps
    private void changeShowPanel(int pageModel) {
        // Each case hides every step container except its own. Steps 3, 4, 6 and 7 show the back
        // icon, while 2 and 5 clear it. A value outside 2 to 7 only updates pageModel and leaves
        // the views as they were.
        this.pageModel = pageModel;
        switch (pageModel) {
            case 2:
                llSelfLoginContainer.setVisibility(View.VISIBLE);
                tvNewRegister.setVisibility(View.VISIBLE);

                tvForgetPassword.setVisibility(View.VISIBLE);
                llAccountPwdLoginContainer.setVisibility(View.VISIBLE);
                llRegisterContainer.setVisibility(View.GONE);
                llRegisterGetCodeContainer.setVisibility(View.GONE);
                llRegisterPasswordContainer.setVisibility(View.GONE);
                llForgetPasswordPhoneContainer.setVisibility(View.GONE);
                llForgetPasswordPasswordContainer.setVisibility(View.GONE);

                titleBar.setLeftTextDrawable(0);
                break;
            case 3:
                llSelfLoginContainer.setVisibility(View.GONE);
                llRegisterContainer.setVisibility(View.GONE);
                llRegisterGetCodeContainer.setVisibility(View.GONE);
                llRegisterPasswordContainer.setVisibility(View.GONE);
                llForgetPasswordPhoneContainer.setVisibility(View.VISIBLE);
                llForgetPasswordPasswordContainer.setVisibility(View.GONE);
                titleBar.setLeftTextDrawable(R.drawable.ic_svg_back_white);
                break;
            case 4:
                llSelfLoginContainer.setVisibility(View.GONE);
                llRegisterContainer.setVisibility(View.GONE);
                llRegisterGetCodeContainer.setVisibility(View.GONE);
                llRegisterPasswordContainer.setVisibility(View.GONE);
                llForgetPasswordPhoneContainer.setVisibility(View.GONE);
                llForgetPasswordPasswordContainer.setVisibility(View.VISIBLE);
                titleBar.setLeftTextDrawable(R.drawable.ic_svg_back_white);
                break;
            case 5:
                llSelfLoginContainer.setVisibility(View.GONE);
                llRegisterContainer.setVisibility(View.VISIBLE);
                llRegisterGetCodeContainer.setVisibility(View.GONE);
                llRegisterPasswordContainer.setVisibility(View.GONE);
                llForgetPasswordPhoneContainer.setVisibility(View.GONE);
                llForgetPasswordPasswordContainer.setVisibility(View.GONE);
                titleBar.setLeftTextDrawable(0);
                break;
            case 6:
                llSelfLoginContainer.setVisibility(View.GONE);
                llRegisterContainer.setVisibility(View.GONE);
                llRegisterGetCodeContainer.setVisibility(View.VISIBLE);
                llRegisterPasswordContainer.setVisibility(View.GONE);
                llForgetPasswordPhoneContainer.setVisibility(View.GONE);
                llForgetPasswordPasswordContainer.setVisibility(View.GONE);
                titleBar.setLeftTextDrawable(R.drawable.ic_svg_back_white);
                break;
            case 7:
                llSelfLoginContainer.setVisibility(View.GONE);
                llRegisterContainer.setVisibility(View.GONE);
                llRegisterGetCodeContainer.setVisibility(View.GONE);
                llRegisterPasswordContainer.setVisibility(View.VISIBLE);
                llForgetPasswordPhoneContainer.setVisibility(View.GONE);
                llForgetPasswordPasswordContainer.setVisibility(View.GONE);
                titleBar.setLeftTextDrawable(R.drawable.ic_svg_back_white);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        backPanel();
    }

    /**
     * Steps back one panel: 3 to 2, 4 to 3, 6 to 5 and 7 to 6. From 2 or 5 it falls to the
     * inherited back handling, so back on the first register step leaves this screen rather than
     * returning to login.
     */
    private void backPanel() {
        if (pageModel == 3) {
            changeShowPanel(2);
        } else if (pageModel == 4) {
            changeShowPanel(3);
        } else if (pageModel == 6) {
            changeShowPanel(5);
        } else if (pageModel == 7) {
            changeShowPanel(6);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        SoftKeyboardFixerForFullscreen.assistActivity(mContext);
        // Takes whatever ID the push SDK holds at startup. onReceiveRegistrationIdEvent can
        // replace it later.
        registrationId = JPushInterface.getRegistrationID(mContext);
        SpannableString ss = new SpannableString("登录即同意《用户协议》和《隐私政策》");
        ClickableSpan userAgreementClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(WebActivity.class, new BundleBuilder()
                        .putString("title", "用户协议")
                        .putString("url", "http://app.example/copy.html")
                        .create());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Underline is removed so the link is marked only by the app colour from the
                // ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan privacyPolicyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(WebActivity.class, new BundleBuilder()
                        .putString("title", "隐私政策")
                        .putString("url", "http://app.example/copyright2.html")
                        .create());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // Span ends are exclusive character indexes into the agreement text. 6 to 10 covers the
        // four characters inside the first pair of book-title brackets, and 13 to 17 covers the
        // four inside the second. The brackets themselves stay plain and unclickable. Changing the
        // text means recomputing these offsets.
        ss.setSpan(userAgreementClickableSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.app_color)), 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(privacyPolicyClickableSpan, 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.app_color)), 13, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_login_agreement.setText(ss);
        // Without LinkMovementMethod the ClickableSpans receive no taps.
        tv_login_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Opens on the login panel, which also sets pageModel back to 2.
        changeShowPanel(2);
    }

    public void onViewClicked(View view) {
        // Taps that the shared double-click guard rejects are dropped before any presenter request
        // is sent.
        if (NoDoubleClickUtils.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.rtv_account_password_login_submit:
                // Inputs are trimmed and passed without local checks. The result comes back
                // through onAccountLoginSuccess or onAccountLoginFailure.
                mvpPresenter.accountLogin(etAccount.getText().toString().trim(), etPassword.getText().toString().trim());
                break;
            case R.id.tv_login_agreement:
                startActivity(WebActivity.class, new BundleBuilder()
                        .putString("title", "隐私政策")
                        .putString("url", "http://app.example/copyright2.html")
                        .create());
                break;
            case R.id.tv_forget_password:
                // Next stays disabled until onGetCodeByChangePasswordSuccess enables it, so the
                // reset cannot advance before a code request succeeds.
                rtvForgetPasswordNext.setEnabled(false);
                changeShowPanel(3);
                break;
            case R.id.tv_new_register:
                changeShowPanel(5);
                break;
        }
    }

    public void onViewClicked1(View view) {
        if (NoDoubleClickUtils.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.rtv_register_next:
                // On success onGetCodeByRegisterSuccess moves to step 6. The timer text sends this
                // same request again for a resend.
                mvpPresenter.getCodeByRegister(etRegisterPhone.getText().toString().trim());
                break;
            case R.id.rtv_register_code_next:
                // Reads the phone from step 5's field, which stays filled while that panel is
                // hidden, so later steps depend on it not being cleared.
                mvpPresenter.checkCodeByRegister(etRegisterPhone.getText().toString().trim(), etRegisterInputCode.getText().toString().trim());
                break;
            case R.id.rtv_register_submit:
                // Both password entries go to the presenter, which receives them unchanged for
                // comparison.
                mvpPresenter.register(etRegisterPhone.getText().toString().trim(), etRegisterPassword.getText().toString().trim(), etRegisterPasswordAgain.getText().toString().trim());
                break;
            case R.id.tv_register_to_login:
                changeShowPanel(2);
                break;
            case R.id.tv_register_get_code_timer:
                mvpPresenter.getCodeByRegister(etRegisterPhone.getText().toString().trim());
                break;
            case R.id.tv_register_cannot_receive_code:
                showToast("接收不到验证码");
                break;
        }
    }

    public void onViewClicked2(View view) {
        if (NoDoubleClickUtils.isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.rtv_forget_password_get_code:
                mvpPresenter.getCodeByChangePassword(etForgetPasswordPhone.getText().toString().trim());
                break;
            // Only blankness of phone and code is checked here. The code reaches the presenter
            // only in the final changePassword call, together with both new passwords.
            case R.id.rtv_forget_password_next:
                if (StringUtils.isTrimEmpty(etForgetPasswordPhone.getText().toString().trim())) {
                    showToast("请输入手机号码");
                    return;
                }
                if (StringUtils.isTrimEmpty(etForgetPasswordCode.getText().toString().trim())) {
                    showToast("请输入验证码");
                    return;
                }
                changeShowPanel(4);
                break;
            case R.id.rtv_forget_password_submit:
                mvpPresenter.changePassword(
                        etForgetPasswordPhone.getText().toString().trim(),
                        etForgetPasswordCode.getText().toString().trim(),
                        etForgetPasswordPassword.getText().toString().trim(),
                        etForgetPasswordPasswordAgain.getText().toString().trim()
                );
                break;
        }
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    /**
     * Each timer is created on the first successful code request and reused for resends. It is
     * released and nulled only in onDestroy.
     */
    private CodeCountDownTimer registerTimer;
    private CodeCountDownTimer changPasswordTimer;

    @Override
    protected void onDestroy() {
        // Both timers are released before the base class tears the activity down.
        if (registerTimer != null) {
            registerTimer.release();
            registerTimer = null;
        }
        if (changPasswordTimer != null) {
            changPasswordTimer.release();
            changPasswordTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onGetCodeByPhoneLoginSuccess(BaseModel<Object> baseModel) {

    }

    @Override
    public void onGetCodeByPhoneLoginFailure(BaseModel<Object> errorModel) {
        showToast(errorModel.getResultInfo());
    }

    @Override
    public void onPhoneLoginSuccess(BaseModel<AuthInfo> baseModel) {
        // Auth info is stored before getStudentInfo runs. This is the same order used after
        // registration and account login, and the login flag is set only later in
        // onGetStudentInfoSuccess.
        SerializableSpTools.putAuthInfo(baseModel.getData());
        mvpPresenter.getStudentInfo();
    }

    @Override
    public void onPhoneLoginFailure(BaseModel<Object> errorModel) {
        showToast(errorModel.getResultInfo());
        // Reopens the keyboard so the user can correct the input straight away.
        KeyboardUtils.showSoftInput(mContext);
    }

    @Override
    public void onGetCodeByRegisterSuccess(BaseModel<Object> baseModel) {
        changeShowPanel(6);
        // Fills the string resource's placeholder with the trimmed phone the code was sent to.
        tvRegisterGetCodeTips.setText(String.format(getStringSource(R.string.s_yzmyfs_tips_), etRegisterPhone.getText().toString().trim()));
        // One timer stays bound to the resend text. start runs on every success with a span of 60
        // 000 ms and a tick of 1 000 ms, giving 60 one-second steps.
        if (registerTimer == null) {
            registerTimer = new CodeCountDownTimer(tvRegisterGetCodeTimer, 60 * 1000L, 1000L);
        }
        registerTimer.start();
    }

    @Override
    public void onGetCodeByRegisterFailure(BaseModel<Object> errorModel) {
        showToast(errorModel.getResultInfo());
    }

    @Override
    public void onCheckCodeByRegisterSuccess(BaseModel<Object> baseModel) {
        // The countdown is stopped once the code is accepted, before moving on to the password
        // step.
        if (registerTimer != null) {
            registerTimer.cancel();
        }
        changeShowPanel(7);
    }

    @Override
    public void onCheckCodeByRegisterFailure(BaseModel<Object> errorModel) {
        showToast(errorModel.getResultInfo());
    }

    @Override
    public void onRegisterSuccess(BaseModel<AuthInfo> baseModel) {
        SerializableSpTools.putAuthInfo(baseModel.getData());
        // Same order as the other success paths: store auth, then request student info.
        mvpPresenter.getStudentInfo();
    }

    @Override
    public void onRegisterFailure(BaseModel<Object> errorModel) {
        showToast(errorModel.getResultInfo());
    }

    @Override
    public void onAccountLoginSuccess(BaseModel<AuthInfo> baseModel) {
        SerializableSpTools.putAuthInfo(baseModel.getData());
        mvpPresenter.getStudentInfo();
    }

    @Override
    public void onAccountLoginFailure(BaseModel<Object> errorModel) {
        showToast(errorModel.getResultInfo());
        // Clears stored auth and student info so a failed login leaves no partial session behind.
        SerializableSpTools.clearAuthInfo();
        SerializableSpTools.clearStudentInfo();
    }

    @Override
    public void onGetStudentInfoSuccess(BaseModel<StudentInfo> baseModel) {
        SerializableSpTools.putStudentInfo(baseModel.getData());
        // The login flag is set only once both auth and student info are stored. finish removes
        // this screen so it is not left beneath MainActivity.
        SerializableSpTools.setIsLogin(true);
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    public void onGetStudentInfoFailure(BaseModel<Object> errorModel) {
        showToast(errorModel.getResultInfo());
        // Wipes the auth info saved by the preceding success step, rolling the whole login back.
        SerializableSpTools.clearAuthInfo();
        SerializableSpTools.clearStudentInfo();
    }

    @Override
    public void onGetCodeByChangePasswordSuccess(BaseModel<Object> baseModel) {
        showToast(String.format(getStringSource(R.string.s_yzmyfs_tips_), etForgetPasswordPhone.getText().toString().trim()));
        // Code sending succeeded, so moving on to the new-password step is now allowed.
        rtvForgetPasswordNext.setEnabled(true);
        if (changPasswordTimer == null) {
            // This timer is bound to the get-code button itself, unlike the register timer, which
            // uses a separate text view.
            changPasswordTimer = new CodeCountDownTimer(rtvForgetPasswordGetCode, 60 * 1000L, 1000L);
        }
        changPasswordTimer.start();
    }

    @Override
    public void onGetCodeByChangePasswordFailure(BaseModel<Object> errorModel) {
        showToast(errorModel.getResultInfo());
    }

    @Override
    public void onChangePasswordSuccess(BaseModel<Object> baseModel) {
        showToast("密码修改成功");
        if (changPasswordTimer != null) {
            changPasswordTimer.cancel();
        }
        // Returns to login with the reset phone prefilled as the account and the cursor at its
        // end, so an 11-digit number puts the selection at 11.
        changeShowPanel(2);
        final String phone = etForgetPasswordPhone.getText().toString().trim();
        etAccount.setText(phone);
        etAccount.setSelection(phone.length());
    }

    @Override
    public void onChangePasswordFailure(BaseModel<Object> errorModel) {
        showToast(errorModel.getResultInfo());
    }

    @Override
    public String getIm() {
        // Holds either the startup value or the latest non-blank event value.
        return registrationId;
    }
}
