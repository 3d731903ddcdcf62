/*
 * Runs a single-screen sign-in flow that switches between code login, password login, registration
 * and password reset by showing and hiding panels, driven by one integer state. Button handlers
 * read trimmed text from the inputs and pass it to the presenter. The presenter answers through
 * the success and failure callbacks, which move to the next panel, start a 60-second code
 * countdown or show the server's message. All three login routes store the returned auth info and
 * then ask for the student info. Only a successful student-info fetch marks the user as logged in,
 * opens the main screen and closes this one. The back key and the title-bar back button step back
 * through the panels before leaving the screen.
 */
package com.brileto.jc.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brileto.jc.R;
import com.brileto.jc.adapter.FragmentViewPagerAdapter;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseMvpActivity;
import com.brileto.jc.entity.AuthInfo;
import com.brileto.jc.entity.StudentInfo;
import com.brileto.jc.event.ReceiveRegistrationIdEvent;
import com.brileto.jc.mvp.login.LoginCovenant;
import com.brileto.jc.mvp.login.LoginPresenter;
import com.brileto.jc.ui.fragment.TempFragment;
import com.brileto.jc.utils.BundleBuilder;
import com.brileto.jc.utils.CodeCountDownTimer;
import com.brileto.jc.utils.NoDoubleClickListener;
import com.brileto.jc.utils.NoDoubleClickUtils;
import com.brileto.jc.utils.SerializableSpTools;
import com.brileto.jc.utils.SoftKeyboardFixerForFullscreen;
import com.brileto.jc.widget.verification.VerificationCodeInputView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the login View contract for LoginPresenter. Each sign-in, registration and reset step
 * is a LinearLayout panel inside this one activity, not a separate screen, so navigation between
 * steps is done entirely by changeShowPanel and backPanel.
 */
public class LoginActivity_bank extends BaseMvpActivity<LoginPresenter> implements LoginCovenant.View {

    TitleBarView titleBar;
    SlidingTabLayout stlChooseTab;
    ViewPager ntvpTempPager;
    LinearLayout llAccountPwdLoginContainer;
    EditText etPhone;
    TextView tvPhonePrefix;
    RadiusTextView rtvPhoneLoginNext;
    LinearLayout llPhoneLoginContainer;
    EditText etAccount;
    EditText etPassword;
    RadiusTextView rtvAccountPasswordLoginSubmit;
    LinearLayout llSelfLoginContainer;
    TextView tv_login_agreement;
    TextView tvLoginGetCodeTips;
    TextView tvLoginCannotReceiveCode;
    TextView tvLoginGetCodeTimer;
    LinearLayout llLoginGetCodeContainer;
    VerificationCodeInputView vcivLoginCode;

    TextView tvNewRegister;
    TextView tvForgetPassword;
    EditText etRegisterPhone;

    /**
     * Tab labels for code login and password login. Their count also sets how many pager pages are
     * built and the pager's offscreen limit.
     */
    private String[] titles = {"验证码登录", "密码登录"};
    RadiusTextView rtvForgetPasswordGetCode;
    LinearLayout llForgetPasswordPhoneContainer;
    LinearLayout llForgetPasswordPasswordContainer;

    /**
     * One countdown per code flow. Each is created on the first successful code request, reused on
     * later requests and released in onDestroy.
     */
    private CodeCountDownTimer registerTimer;
    private CodeCountDownTimer phoneLoginTimer;
    private CodeCountDownTimer changPasswordTimer;
    private String registrationId; // 用户在极光注册的id
    RadiusTextView rtvRegisterNext;
    LinearLayout llRegisterContainer;
    RadiusTextView rtvRegisterCodeNext;
    LinearLayout llRegisterGetCodeContainer;
    LinearLayout llRegisterPasswordContainer;
    EditText etRegisterInputCode;
    TextView tvRegisterCannotReceiveCode;
    TextView tvRegisterGetCodeTimer;
    TextView tvRegisterGetCodeTips;
    TextView tvRegisterToLogin;
    EditText etRegisterPassword;
    EditText etRegisterPasswordAgain;
    RadiusTextView rtvRegisterSubmit;

    TextView tvForgetPasswordPhonePrefix;
    EditText etForgetPasswordPhone;
    EditText etForgetPasswordCode;
    RadiusTextView rtvForgetPasswordNext;
    EditText etForgetPasswordPassword;
    EditText etForgetPasswordPasswordAgain;
    RadiusTextView rtvForgetPasswordSubmit;

    /**
     * The adapter and fragment list exist so the sliding tab strip has a ViewPager to bind to; the
     * visible forms themselves are the panels toggled by changeShowPanel.
     */
    private FragmentViewPagerAdapter pagerAdapter;
    private List<Fragment> fragments;

    /**
     * Updates the push registration id when it arrives after startup, since the value read in
     * initView may not be ready yet.
     */
    @Subscribe
    public void onReceiveRegistrationIdEvent(ReceiveRegistrationIdEvent event) {
        // A null event or a blank id is ignored, so an id already obtained is never overwritten
        // with an empty one.
        if (event == null || StringUtils.isTrimEmpty(event.getRegistrationId())) {
            return;
        }
        this.registrationId = event.getRegistrationId();
    }

    /**
     * Current panel: 0 login choice, 1 code entry for code login, 2 password login, 3 reset phone
     * and code, 4 reset new password, 5 register phone, 6 register code, 7 register password. It
     * starts at 0 and is set only by changeShowPanel.
     */
    private int pageModel = 0;

    /**
     * Records the new state first so backPanel sees it, then sets the visibility of each panel for
     * that state. Values outside 0 to 7 update pageModel but change no views.
     */
    private void changeShowPanel(int model) {

        pageModel = model;

        switch (pageModel) {
            case 0:// 登录界面-选择登录
                llSelfLoginContainer.setVisibility(View.VISIBLE);
                llPhoneLoginContainer.setVisibility(View.VISIBLE);
                tvNewRegister.setVisibility(View.VISIBLE);
                tvForgetPassword.setVisibility(View.GONE);
                // Moves the tab indicator back to the first tab, so it matches the panel when this
                // state is reached by the back button or a link rather than a tab tap.
                stlChooseTab.setCurrentTab(0);

                llLoginGetCodeContainer.setVisibility(View.GONE);
                llAccountPwdLoginContainer.setVisibility(View.GONE);

                llRegisterContainer.setVisibility(View.GONE);
                llRegisterGetCodeContainer.setVisibility(View.GONE);
                llRegisterPasswordContainer.setVisibility(View.GONE);

                llForgetPasswordPhoneContainer.setVisibility(View.GONE);
                llForgetPasswordPasswordContainer.setVisibility(View.GONE);

                // Drawable 0 clears the back icon on the top-level panels; the sub-step panels
                // below set the back arrow instead.
                titleBar.setLeftTextDrawable(0);


                break;
            // Code entry replaces the whole login-choice block, so the tab strip and both login
            // forms are hidden together through llSelfLoginContainer.
            case 1:// 验证码登录界面
                llSelfLoginContainer.setVisibility(View.GONE);
                llLoginGetCodeContainer.setVisibility(View.VISIBLE);

                llRegisterContainer.setVisibility(View.GONE);
                llRegisterGetCodeContainer.setVisibility(View.GONE);
                llRegisterPasswordContainer.setVisibility(View.GONE);

                llForgetPasswordPhoneContainer.setVisibility(View.GONE);
                llForgetPasswordPasswordContainer.setVisibility(View.GONE);

                titleBar.setLeftTextDrawable(R.drawable.ic_svg_back_white);

                break;
            case 2:// 密码登录界面
                llSelfLoginContainer.setVisibility(View.VISIBLE);
                llPhoneLoginContainer.setVisibility(View.GONE);
                tvNewRegister.setVisibility(View.VISIBLE);
                tvForgetPassword.setVisibility(View.VISIBLE);
                // Keeps the indicator on the password tab when this panel is reached from the
                // password-reset success callback.
                stlChooseTab.setCurrentTab(1);

                llAccountPwdLoginContainer.setVisibility(View.VISIBLE);
                llLoginGetCodeContainer.setVisibility(View.GONE);

                llRegisterGetCodeContainer.setVisibility(View.GONE);
                llRegisterPasswordContainer.setVisibility(View.GONE);

                llForgetPasswordPhoneContainer.setVisibility(View.GONE);
                llForgetPasswordPasswordContainer.setVisibility(View.GONE);

                titleBar.setLeftTextDrawable(0);
                break;

            // First reset step: phone and code inputs. Its next button stays disabled until a code
            // has been sent.
            case 3:// 忘记密码-获取验证码
                llSelfLoginContainer.setVisibility(View.GONE);
                llLoginGetCodeContainer.setVisibility(View.GONE);

                llRegisterContainer.setVisibility(View.GONE);
                llRegisterGetCodeContainer.setVisibility(View.GONE);
                llRegisterPasswordContainer.setVisibility(View.GONE);

                llForgetPasswordPhoneContainer.setVisibility(View.VISIBLE);
                llForgetPasswordPasswordContainer.setVisibility(View.GONE);

                titleBar.setLeftTextDrawable(R.drawable.ic_svg_back_white);
                break;
            case 4:// 忘记密码-修改密码界面
                llSelfLoginContainer.setVisibility(View.GONE);
                llLoginGetCodeContainer.setVisibility(View.GONE);

                llRegisterContainer.setVisibility(View.GONE);
                llRegisterGetCodeContainer.setVisibility(View.GONE);
                llRegisterPasswordContainer.setVisibility(View.GONE);

                llForgetPasswordPhoneContainer.setVisibility(View.GONE);
                llForgetPasswordPasswordContainer.setVisibility(View.VISIBLE);

                titleBar.setLeftTextDrawable(R.drawable.ic_svg_back_white);
                break;
            // Registration entry shows no back arrow, and backPanel leaves the activity from here.
            case 5:// 注册界面
                llSelfLoginContainer.setVisibility(View.GONE);
                llLoginGetCodeContainer.setVisibility(View.GONE);
                llRegisterContainer.setVisibility(View.VISIBLE);
                llRegisterGetCodeContainer.setVisibility(View.GONE);
                llRegisterPasswordContainer.setVisibility(View.GONE);
                llForgetPasswordPhoneContainer.setVisibility(View.GONE);
                llForgetPasswordPasswordContainer.setVisibility(View.GONE);

                titleBar.setLeftTextDrawable(0);
                break;
            case 6://注册-验证码界面
                llSelfLoginContainer.setVisibility(View.GONE);
                llLoginGetCodeContainer.setVisibility(View.GONE);

                llRegisterContainer.setVisibility(View.GONE);
                llRegisterGetCodeContainer.setVisibility(View.VISIBLE);
                llRegisterPasswordContainer.setVisibility(View.GONE);

                llForgetPasswordPhoneContainer.setVisibility(View.GONE);
                llForgetPasswordPasswordContainer.setVisibility(View.GONE);

                titleBar.setLeftTextDrawable(R.drawable.ic_svg_back_white);
                break;
            case 7://注册-设置密码界面
                llSelfLoginContainer.setVisibility(View.GONE);
                llLoginGetCodeContainer.setVisibility(View.GONE);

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
     * Maps each sub-step to its parent: 1 and 3 go to 0, 4 goes to 3, 6 goes to 5, and 7 goes to
     * 6. Panels 0, 2 and 5 fall through to the normal back behaviour and close the activity.
     */
    private void backPanel() {
        if (pageModel == 1) { // 验证码登录界面
            changeShowPanel(0);
        } else if (pageModel == 3) { // 忘记密码-获取验证码
            changeShowPanel(0);
        } else if (pageModel == 4) { // 忘记密码-修改密码界面
            changeShowPanel(3);
        } else if (pageModel == 6) { // 注册-输入验证码界面
            changeShowPanel(5);
        } else if (pageModel == 7) { // 注册-设置密码界面
            changeShowPanel(6);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    protected void setTitleBar() {
        // Gives the title bar no title and a transparent background. Its left-side click is
        // debounced and reuses backPanel, so it matches the back key.
        titleBar.setTitleMainText("").setLeftTextDrawable(0).setOnLeftTextClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                backPanel();
            }
        }).setBgColor(ContextCompat.getColor(mContext, R.color.colorTransparent));
    }


    @Override
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

        SoftKeyboardFixerForFullscreen.assistActivity(mContext);

        // Seeds the id that getIm returns. The EventBus handler replaces it later if a non-blank
        // id is delivered.
        registrationId = JPushInterface.getRegistrationID(mContext);

        fragments = new ArrayList<>();

        // Adds one TempFragment per title, which is two pages for the current titles.
        for (int i = 0; i < titles.length; i++) {
            fragments.add(TempFragment.getInstance());
        }

        pagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments, titles);

        // A limit equal to the page count keeps every page alive, so switching tabs never rebuilds
        // them.
        ntvpTempPager.setOffscreenPageLimit(titles.length);
        ntvpTempPager.setAdapter(pagerAdapter);

        stlChooseTab.setViewPager(ntvpTempPager);
        stlChooseTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 0 opens the login choice (panel 0), and any other tab opens password login
                // (panel 2).
                if (position == 0) {
                    changeShowPanel(0);
                } else {
                    changeShowPanel(2);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        // Submits as soon as the last code digit is entered, with no button press. It pairs the
        // code with the phone still held in etPhone from the code request.
        vcivLoginCode.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onComplete(String content) {
                // Hides the keyboard before the request. onPhoneLoginFailure shows it again so the
                // user can retry.
                KeyboardUtils.hideSoftInput(mContext);
                mvpPresenter.phoneLogin(etPhone.getText().toString().trim(), content);
            }

            @Override
            public void onInput() {

            }
        });

        // Character offsets in this text: 用户协议 spans 6 to 10 and 隐私政策 spans 13 to 17, with the end
        // index exclusive. These are the ranges used by setSpan below and must be updated if the
        // text changes.
        SpannableString spString = new SpannableString("登录即同意《用户协议》和《隐私政策》");
        ClickableSpan xyClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(WebActivity.class, new BundleBuilder().putString("title", "用户协议").putString("url", "http://agreement.example/copy.html").create());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the default link underline, so the spans are marked only by the app
                // colour applied below.
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan yszcClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(WebActivity.class, new BundleBuilder().putString("title", "隐私政策").putString("url", "http://agreement.example/copyright2.html").create());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // Each clickable range also gets a colour span over the same offsets; exclusive bounds
        // stop the style from spreading to text typed at the edges.
        spString.setSpan(xyClick, 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.app_color)), 6, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(yszcClick, 13, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.app_color)), 13, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_login_agreement.setText(spString);
        // ClickableSpan only gets taps when the TextView uses LinkMovementMethod.
        tv_login_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        // Forces the initial state to the login choice so every panel's visibility is set
        // explicitly.
        changeShowPanel(0);
    }


    /**
     * Click handler for the login-choice and code-login panels. Rapid repeat taps are dropped by
     * the shared double-click guard before any request is made.
     */
    public void onViewClicked(View view) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_new_register:
                changeShowPanel(5);
                break;
            case R.id.tv_login_cannot_receive_code:
                showToast("接收不到验证码");
                break;
            case R.id.rtv_account_password_login_submit:
                mvpPresenter.accountLogin(etAccount.getText().toString().trim(), etPassword.getText().toString().trim());
                break;
            case R.id.rtv_phone_login_next:
                // Both the next button and the countdown text ask for a login code. On success the
                // activity moves to panel 1 and restarts the countdown.
                mvpPresenter.getCodeByPhoneLogin(etPhone.getText().toString().trim());
                break;
            case R.id.tv_login_get_code_timer:
                mvpPresenter.getCodeByPhoneLogin(etPhone.getText().toString().trim());
                break;
            case R.id.tv_forget_password:
                // Keeps the reset next button disabled until onGetCodeByChangePasswordSuccess
                // enables it, so the user cannot reach the password step before a code is sent.
                rtvForgetPasswordNext.setEnabled(false);
                changeShowPanel(3);
                break;
            case R.id.tv_login_agreement:
                startActivity(WebActivity.class, new BundleBuilder().putString("title", "隐私政策").putString("url", "http://agreement.example/copyright2.html").create());

                break;

        }
    }

    /**
     * Click handler for the registration panels, with the same double-click guard.
     */
    public void onViewClicked1(View view) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rtv_register_next:// 注册-去输入验证码界面
                mvpPresenter.getCodeByRegister(etRegisterPhone.getText().toString().trim());
                break;
            case R.id.rtv_register_code_next:// 注册-验证输入的验证码
                // Sends the phone and entered code for checking. Only onCheckCodeByRegisterSuccess
                // advances to the password step.
                mvpPresenter.checkCodeByRegister(etRegisterPhone.getText().toString().trim(), etRegisterInputCode.getText().toString().trim());
                break;
            case R.id.tv_register_cannot_receive_code:
                showToast("接收不到验证码");
                break;
            case R.id.tv_register_get_code_timer:
                mvpPresenter.getCodeByRegister(etRegisterPhone.getText().toString().trim());
                break;
            case R.id.rtv_register_submit:
                // Both password fields are passed exactly as entered; no local comparison is made
                // here.
                mvpPresenter.register(etRegisterPhone.getText().toString().trim(), etRegisterPassword.getText().toString().trim(), etRegisterPasswordAgain.getText().toString().trim());
                break;
            case R.id.tv_register_to_login: // 去登陆界面
                changeShowPanel(0);
                break;
        }
    }

    /**
     * Click handler for the password-reset panels, with the same double-click guard.
     */
    public void onViewClicked2(View view) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.rtv_forget_password_get_code: // 重新获取验证码
                mvpPresenter.getCodeByChangePassword(etForgetPasswordPhone.getText().toString().trim());
                break;
            case R.id.rtv_forget_password_next:
                // Only checks that both fields are non-empty. The code itself is not verified
                // here; it is sent together with the new password in changePassword.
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
                mvpPresenter.changePassword(etForgetPasswordPhone.getText().toString().trim(), etForgetPasswordCode.getText().toString().trim(), etForgetPasswordPassword.getText().toString().trim(), etForgetPasswordPasswordAgain.getText().toString().trim());
                break;
        }
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    /**
     * Releases each countdown before the activity is torn down and clears the field, so a later
     * callback cannot restart a released timer.
     */
    @Override
    protected void onDestroy() {

        if (registerTimer != null) {
            registerTimer.release();
            registerTimer = null;
        }

        if (phoneLoginTimer != null) {
            phoneLoginTimer.release();
            phoneLoginTimer = null;
        }

        if (changPasswordTimer != null) {
            changPasswordTimer.release();
            changPasswordTimer = null;
        }


        super.onDestroy();
    }

    @Override
    public void onGetCodeByPhoneLoginSuccess(BaseModel<Object> model) {
        changeShowPanel(1);
        tvLoginGetCodeTips.setText(String.format(getStringSource(R.string.s_yzmyfs_tips_), etPhone.getText().toString().trim()));
        // The timer is built once and only started again on later requests.
        if (phoneLoginTimer == null) {
            phoneLoginTimer = new CodeCountDownTimer(tvLoginGetCodeTimer, 60 * 1000L, 1000L);
        }
        phoneLoginTimer.start();
    }

    @Override
    public void onGetCodeByPhoneLoginFailure(BaseModel<Object> model) {
        showToast(model.getResultInfo());
    }

    @Override
    public void onPhoneLoginSuccess(BaseModel<AuthInfo> model) {
        // Saves the auth info before requesting the student info, which presumably depends on it.
        // Registration and account login use the same two steps.
        SerializableSpTools.putAuthInfo(model.getData());
        mvpPresenter.getStudentInfo();
    }

    @Override
    public void onPhoneLoginFailure(BaseModel<Object> model) {
        // Clears the entered digits and reopens the keyboard, so a wrong code can be typed again
        // at once.
        showToast(model.getResultInfo());
        vcivLoginCode.clearCode();
        KeyboardUtils.showSoftInput(mContext);
    }

    @Override
    public void onGetCodeByRegisterSuccess(BaseModel<Object> model) {
        changeShowPanel(6);
        tvRegisterGetCodeTips.setText(String.format(getStringSource(R.string.s_yzmyfs_tips_), etRegisterPhone.getText().toString().trim()));
        if (registerTimer == null) {
            registerTimer = new CodeCountDownTimer(tvRegisterGetCodeTimer, 60 * 1000L, 1000L);
        }
        registerTimer.start();
    }

    @Override
    public void onGetCodeByRegisterFailure(BaseModel<Object> model) {
        showToast(model.getResultInfo());
    }

    @Override
    public void onCheckCodeByRegisterSuccess(BaseModel<Object> model) {
        // Stops the resend countdown once the code is accepted; there is no reason to resend after
        // moving to the password step.
        if (registerTimer != null) {
            registerTimer.cancel();
        }
        changeShowPanel(7);
    }

    @Override
    public void onCheckCodeByRegisterFailure(BaseModel<Object> model) {
        showToast(model.getResultInfo());
    }

    @Override
    public void onRegisterSuccess(BaseModel<AuthInfo> model) {
        SerializableSpTools.putAuthInfo(model.getData());
        mvpPresenter.getStudentInfo();
    }

    @Override
    public void onRegisterFailure(BaseModel<Object> model) {
        showToast(model.getResultInfo());
    }

    @Override
    public void onAccountLoginSuccess(BaseModel<AuthInfo> model) {
        SerializableSpTools.putAuthInfo(model.getData());
        mvpPresenter.getStudentInfo();
    }

    @Override
    public void onAccountLoginFailure(BaseModel<Object> model) {
        showToast(model.getResultInfo());
        // Removes any stored auth and student info, so a failed attempt leaves no partial login
        // state behind.
        SerializableSpTools.clearAuthInfo();
        SerializableSpTools.clearStudentInfo();
    }

    @Override
    public void onGetStudentInfoSuccess(BaseModel<StudentInfo> model) {
        SerializableSpTools.putStudentInfo(model.getData());
        // This is the only place that sets the login flag. It runs only after both the auth info
        // and the student info are stored.
        SerializableSpTools.setIsLogin(true);
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    public void onGetStudentInfoFailure(BaseModel<Object> model) {
        showToast(model.getResultInfo());
        SerializableSpTools.clearAuthInfo();
        SerializableSpTools.clearStudentInfo();
    }

    @Override
    public void onGetCodeByChangePasswordSuccess(BaseModel<Object> model) {
        // The confirmation appears as a toast because the reset phone panel has no tips view. The
        // countdown is attached to the get-code button itself.
        showToast(String.format(getStringSource(R.string.s_yzmyfs_tips_), etForgetPasswordPhone.getText().toString().trim()));
        rtvForgetPasswordNext.setEnabled(true);
        if (changPasswordTimer == null) {
            changPasswordTimer = new CodeCountDownTimer(rtvForgetPasswordGetCode, 60 * 1000L, 1000L);
        }
        changPasswordTimer.start();
    }

    @Override
    public void onGetCodeByChangePasswordFailure(BaseModel<Object> model) {
        showToast(model.getResultInfo());
    }

    @Override
    public void onChangePasswordSuccess(BaseModel<Object> model) {
        showToast("密码修改成功");
        // Stops the reset countdown so it does not keep running after the flow ends.
        if (changPasswordTimer != null) {
            changPasswordTimer.cancel();
        }

        // Switches to password login and fills the account field with the phone just reset. The
        // cursor is placed at its end: an 11-digit number puts the selection at index 11.
        changeShowPanel(2);
        String phone = etForgetPasswordPhone.getText().toString().trim();
        etAccount.setText(phone);
        etAccount.setSelection(phone.length());

    }

    @Override
    public void onChangePasswordFailure(BaseModel<Object> model) {
        showToast(model.getResultInfo());
    }

    @Override
    public String getIm() {
        return registrationId;
    }

    private void authorization(final SHARE_MEDIA platform) {
        UMShareAPI.get(this).getPlatformInfo(this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                //授权开始的回调
                Log.d("TAG", "onStart 授权开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
                Log.d("TAG", "onComplete 授权完成");

                String uid = map.get("uid");
                String openid = map.get("openid");
                String unionid = map.get("unionid");
                String access_token = map.get("access_token");
                String refresh_token = map.get("refresh_token");
                String expires_in = map.get("expires_in");
                String name = map.get("name");
                String gender = map.get("gender");
                String iconurl = map.get("iconurl");

                Toast.makeText(getApplicationContext(), "name=" + name + ",gender=" + gender, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
                Log.d("TAG", "onError 授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int i) {
                Log.d("TAG", "onCancel 授权取消");

            }
        });
    }



}
