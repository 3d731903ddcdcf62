/*
 * Connects the views of the LoginActivity_bank layout to that activity's fields, using Butter
 * Knife's Utils to find each view by id and cast it to the field's type. Fifteen clickable views
 * also get a DebouncingOnClickListener that passes the clicked view to one of three activity
 * methods: onViewClicked for the login views, onViewClicked1 for the register views, and
 * onViewClicked2 for the forgot-password views. Each clickable view is also kept in a field of
 * this class. That lets unbind detach its listener after it has set the activity's fields back to
 * null. Each binding supports exactly one unbind call.
 */
package com.brileto.jc.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.title.TitleBarView;
import com.flyco.tablayout.SlidingTabLayout;
import com.brileto.jc.R;
import com.brileto.jc.widget.verification.VerificationCodeInputView;

/**
 * Holds the activity for the life of the binding, plus the fifteen views whose listeners have to
 * be removed again in unbind.
 */
public class LoginActivity_bank_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value is how a second unbind call is detected.
   */
  private LoginActivity_bank target;

  /**
   * This field and the fourteen like it below keep the clickable views, because unbind needs them
   * to clear listeners even after the activity's fields are already null.
   */
  private View phoneLoginNextView;

  private View accountPasswordLoginSubmitView;

  private View forgetPasswordView;

  private View newRegisterView;

  private View loginCannotReceiveCodeView;

  private View loginGetCodeTimerView;

  private View registerNextView;

  private View registerToLoginView;

  private View registerCannotReceiveCodeView;

  private View registerGetCodeTimerView;

  private View registerCodeNextView;

  private View registerSubmitView;

  private View forgetPasswordGetCodeView;

  private View forgetPasswordNextView;

  private View forgetPasswordSubmitView;

  /**
   * Binds against the window's decor view. The activity's layout must therefore already be in its
   * window when this constructor runs, or the lookups below fail.
   */
  public LoginActivity_bank_ViewBinding(LoginActivity_bank target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup with a required view throws if its id is not found in source or the view has the
   * wrong type. The quoted string names the field, or the field and method, in that error. So one
   * missing id stops the whole binding, and later fields stay unset.
   */
  public LoginActivity_bank_ViewBinding(final LoginActivity_bank target, View source) {
    this.target = target;

    // A reused local for each clickable view. It lets the same found view be cast into the
    // activity's field, stored here, and given a listener.
    View view;
    target.stlChooseTab = Utils.findRequiredViewAsType(source, R.id.stl_choose_tab, "field 'stlChooseTab'", SlidingTabLayout.class);
    target.ntvpTempPager = Utils.findRequiredViewAsType(source, R.id.ntvp_temp_pager, "field 'ntvpTempPager'", ViewPager.class);
    target.tvPhonePrefix = Utils.findRequiredViewAsType(source, R.id.tv_phone_prefix, "field 'tvPhonePrefix'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // Finds the view without a type first and casts it on the next line. That way the untyped
    // reference can also be stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.rtv_phone_login_next, "field 'rtvPhoneLoginNext' and method 'onViewClicked'");
    target.rtvPhoneLoginNext = Utils.castView(view, R.id.rtv_phone_login_next, "field 'rtvPhoneLoginNext'", RadiusTextView.class);
    // Kept so that unbind can call setOnClickListener(null) on this exact view.
    phoneLoginNextView = view;
    // A debouncing listener ignores a click that comes too soon after the last one was handled, so
    // a quick double tap reaches the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The handler receives the clicked view itself. onViewClicked serves all six login-area
        // views, so it must tell them apart, for example by the view's id.
        target.onViewClicked(clicked);
      }
    });
    // Container layouts like this one are bound only as fields. They get no listener, so unbind
    // does not need to keep their views.
    target.llPhoneLoginContainer = Utils.findRequiredViewAsType(source, R.id.ll_phone_login_container, "field 'llPhoneLoginContainer'", LinearLayout.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rtv_account_password_login_submit, "field 'rtvAccountPasswordLoginSubmit' and method 'onViewClicked'");
    target.rtvAccountPasswordLoginSubmit = Utils.castView(view, R.id.rtv_account_password_login_submit, "field 'rtvAccountPasswordLoginSubmit'", RadiusTextView.class);
    accountPasswordLoginSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llAccountPwdLoginContainer = Utils.findRequiredViewAsType(source, R.id.ll_account_pwd_login_container, "field 'llAccountPwdLoginContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The new-register link still goes to onViewClicked, the login handler, not the register
    // handler onViewClicked1.
    view = Utils.findRequiredView(source, R.id.tv_new_register, "field 'tvNewRegister' and method 'onViewClicked'");
    target.tvNewRegister = Utils.castView(view, R.id.tv_new_register, "field 'tvNewRegister'", TextView.class);
    newRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llSelfLoginContainer = Utils.findRequiredViewAsType(source, R.id.ll_self_login_container, "field 'llSelfLoginContainer'", LinearLayout.class);
    target.tvLoginGetCodeTips = Utils.findRequiredViewAsType(source, R.id.tv_login_get_code_tips, "field 'tvLoginGetCodeTips'", TextView.class);
    // Bound as the project's VerificationCodeInputView type. A plain view under this id would fail
    // the type check in the lookup.
    target.vcivLoginCode = Utils.findRequiredViewAsType(source, R.id.vciv_login_code, "field 'vcivLoginCode'", VerificationCodeInputView.class);
    view = Utils.findRequiredView(source, R.id.tv_login_cannot_receive_code, "field 'tvLoginCannotReceiveCode' and method 'onViewClicked'");
    target.tvLoginCannotReceiveCode = Utils.castView(view, R.id.tv_login_cannot_receive_code, "field 'tvLoginCannotReceiveCode'", TextView.class);
    loginCannotReceiveCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_get_code_timer, "field 'tvLoginGetCodeTimer' and method 'onViewClicked'");
    target.tvLoginGetCodeTimer = Utils.castView(view, R.id.tv_login_get_code_timer, "field 'tvLoginGetCodeTimer'", TextView.class);
    loginGetCodeTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llLoginGetCodeContainer = Utils.findRequiredViewAsType(source, R.id.ll_login_get_code_container, "field 'llLoginGetCodeContainer'", LinearLayout.class);
    target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", EditText.class);
    // From here on the register views (next, back to login, cannot receive code, code timer, code
    // next, submit) all go to onViewClicked1.
    view = Utils.findRequiredView(source, R.id.rtv_register_next, "field 'rtvRegisterNext' and method 'onViewClicked1'");
    target.rtvRegisterNext = Utils.castView(view, R.id.rtv_register_next, "field 'rtvRegisterNext'", RadiusTextView.class);
    registerNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked1(clicked);
      }
    });
    // Goes from the register screen to onViewClicked1, not to the login handler, even though it
    // leads back to login.
    view = Utils.findRequiredView(source, R.id.tv_register_to_login, "field 'tvRegisterToLogin' and method 'onViewClicked1'");
    target.tvRegisterToLogin = Utils.castView(view, R.id.tv_register_to_login, "field 'tvRegisterToLogin'", TextView.class);
    registerToLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked1(clicked);
      }
    });
    target.llRegisterContainer = Utils.findRequiredViewAsType(source, R.id.ll_register_container, "field 'llRegisterContainer'", LinearLayout.class);
    target.tvRegisterGetCodeTips = Utils.findRequiredViewAsType(source, R.id.tv_register_get_code_tips, "field 'tvRegisterGetCodeTips'", TextView.class);
    // The register code is entered in a plain EditText, unlike the login code, which uses
    // VerificationCodeInputView.
    target.etRegisterInputCode = Utils.findRequiredViewAsType(source, R.id.et_register_input_code, "field 'etRegisterInputCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register_cannot_receive_code, "field 'tvRegisterCannotReceiveCode' and method 'onViewClicked1'");
    target.tvRegisterCannotReceiveCode = Utils.castView(view, R.id.tv_register_cannot_receive_code, "field 'tvRegisterCannotReceiveCode'", TextView.class);
    registerCannotReceiveCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked1(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_get_code_timer, "field 'tvRegisterGetCodeTimer' and method 'onViewClicked1'");
    target.tvRegisterGetCodeTimer = Utils.castView(view, R.id.tv_register_get_code_timer, "field 'tvRegisterGetCodeTimer'", TextView.class);
    registerGetCodeTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked1(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rtv_register_code_next, "field 'rtvRegisterCodeNext' and method 'onViewClicked1'");
    target.rtvRegisterCodeNext = Utils.castView(view, R.id.rtv_register_code_next, "field 'rtvRegisterCodeNext'", RadiusTextView.class);
    registerCodeNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked1(clicked);
      }
    });
    target.llRegisterGetCodeContainer = Utils.findRequiredViewAsType(source, R.id.ll_register_get_code_container, "field 'llRegisterGetCodeContainer'", LinearLayout.class);
    target.etRegisterPassword = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'etRegisterPassword'", EditText.class);
    target.etRegisterPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_register_password_again, "field 'etRegisterPasswordAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rtv_register_submit, "field 'rtvRegisterSubmit' and method 'onViewClicked1'");
    target.rtvRegisterSubmit = Utils.castView(view, R.id.rtv_register_submit, "field 'rtvRegisterSubmit'", RadiusTextView.class);
    registerSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked1(clicked);
      }
    });
    target.llRegisterPasswordContainer = Utils.findRequiredViewAsType(source, R.id.ll_register_password_container, "field 'llRegisterPasswordContainer'", LinearLayout.class);
    target.tvForgetPasswordPhonePrefix = Utils.findRequiredViewAsType(source, R.id.tv_forget_password_phone_prefix, "field 'tvForgetPasswordPhonePrefix'", TextView.class);
    target.etForgetPasswordPhone = Utils.findRequiredViewAsType(source, R.id.et_forget_password_phone, "field 'etForgetPasswordPhone'", EditText.class);
    // The three forgot-password actions (get code, next, submit) all go to onViewClicked2.
    view = Utils.findRequiredView(source, R.id.rtv_forget_password_get_code, "field 'rtvForgetPasswordGetCode' and method 'onViewClicked2'");
    target.rtvForgetPasswordGetCode = Utils.castView(view, R.id.rtv_forget_password_get_code, "field 'rtvForgetPasswordGetCode'", RadiusTextView.class);
    forgetPasswordGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked2(clicked);
      }
    });
    target.etForgetPasswordCode = Utils.findRequiredViewAsType(source, R.id.et_forget_password_code, "field 'etForgetPasswordCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rtv_forget_password_next, "field 'rtvForgetPasswordNext' and method 'onViewClicked2'");
    target.rtvForgetPasswordNext = Utils.castView(view, R.id.rtv_forget_password_next, "field 'rtvForgetPasswordNext'", RadiusTextView.class);
    forgetPasswordNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked2(clicked);
      }
    });
    target.llForgetPasswordPhoneContainer = Utils.findRequiredViewAsType(source, R.id.ll_forget_password_phone_container, "field 'llForgetPasswordPhoneContainer'", LinearLayout.class);
    target.etForgetPasswordPassword = Utils.findRequiredViewAsType(source, R.id.et_forget_password_password, "field 'etForgetPasswordPassword'", EditText.class);
    target.etForgetPasswordPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_forget_password_password_again, "field 'etForgetPasswordPasswordAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rtv_forget_password_submit, "field 'rtvForgetPasswordSubmit' and method 'onViewClicked2'");
    target.rtvForgetPasswordSubmit = Utils.castView(view, R.id.rtv_forget_password_submit, "field 'rtvForgetPasswordSubmit'", RadiusTextView.class);
    forgetPasswordSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked2(clicked);
      }
    });
    target.llForgetPasswordPasswordContainer = Utils.findRequiredViewAsType(source, R.id.ll_forget_password_password_container, "field 'llForgetPasswordPasswordContainer'", LinearLayout.class);
    // These last two views are bound only as fields, with no click handling.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
    target.tv_login_agreement = Utils.findRequiredViewAsType(source, R.id.tv_login_agreement, "field 'tv_login_agreement'", TextView.class);
  }

  /**
   * Clears the target first, then the activity's fields, then the listeners, so a second call
   * fails fast instead of touching views that were already released.
   */
  @Override
  public void unbind() {
    LoginActivity_bank target = this.target;
    // A second call on the same binding ends up here, because the line below has already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so that even if a later step throws, this binding no longer
    // refers to the activity.
    this.target = null;

    // Setting every bound field to null means the activity no longer keeps views of its destroyed
    // layout. Code in the activity that uses these fields after unbind will see null.
    target.stlChooseTab = null;
    target.ntvpTempPager = null;
    target.tvPhonePrefix = null;
    target.etPhone = null;
    target.rtvPhoneLoginNext = null;
    target.llPhoneLoginContainer = null;
    target.etAccount = null;
    target.etPassword = null;
    target.rtvAccountPasswordLoginSubmit = null;
    target.llAccountPwdLoginContainer = null;
    target.tvForgetPassword = null;
    target.tvNewRegister = null;
    target.llSelfLoginContainer = null;
    target.tvLoginGetCodeTips = null;
    target.vcivLoginCode = null;
    target.tvLoginCannotReceiveCode = null;
    target.tvLoginGetCodeTimer = null;
    target.llLoginGetCodeContainer = null;
    target.etRegisterPhone = null;
    target.rtvRegisterNext = null;
    target.tvRegisterToLogin = null;
    target.llRegisterContainer = null;
    target.tvRegisterGetCodeTips = null;
    target.etRegisterInputCode = null;
    target.tvRegisterCannotReceiveCode = null;
    target.tvRegisterGetCodeTimer = null;
    target.rtvRegisterCodeNext = null;
    target.llRegisterGetCodeContainer = null;
    target.etRegisterPassword = null;
    target.etRegisterPasswordAgain = null;
    target.rtvRegisterSubmit = null;
    target.llRegisterPasswordContainer = null;
    target.tvForgetPasswordPhonePrefix = null;
    target.etForgetPasswordPhone = null;
    target.rtvForgetPasswordGetCode = null;
    target.etForgetPasswordCode = null;
    target.rtvForgetPasswordNext = null;
    target.llForgetPasswordPhoneContainer = null;
    target.etForgetPasswordPassword = null;
    target.etForgetPasswordPasswordAgain = null;
    target.rtvForgetPasswordSubmit = null;
    target.llForgetPasswordPasswordContainer = null;
    target.titleBar = null;
    target.tv_login_agreement = null;

    // Each listener holds the final target from the constructor. Removing it stops the view from
    // calling back into the activity, and the view no longer keeps the activity reachable.
    phoneLoginNextView.setOnClickListener(null);
    phoneLoginNextView = null;
    accountPasswordLoginSubmitView.setOnClickListener(null);
    accountPasswordLoginSubmitView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    newRegisterView.setOnClickListener(null);
    newRegisterView = null;
    loginCannotReceiveCodeView.setOnClickListener(null);
    loginCannotReceiveCodeView = null;
    loginGetCodeTimerView.setOnClickListener(null);
    loginGetCodeTimerView = null;
    registerNextView.setOnClickListener(null);
    registerNextView = null;
    registerToLoginView.setOnClickListener(null);
    registerToLoginView = null;
    registerCannotReceiveCodeView.setOnClickListener(null);
    registerCannotReceiveCodeView = null;
    registerGetCodeTimerView.setOnClickListener(null);
    registerGetCodeTimerView = null;
    registerCodeNextView.setOnClickListener(null);
    registerCodeNextView = null;
    registerSubmitView.setOnClickListener(null);
    registerSubmitView = null;
    forgetPasswordGetCodeView.setOnClickListener(null);
    forgetPasswordGetCodeView = null;
    forgetPasswordNextView.setOnClickListener(null);
    forgetPasswordNextView = null;
    forgetPasswordSubmitView.setOnClickListener(null);
    forgetPasswordSubmitView = null;
  }
}
