/*
 * Connects a login screen object to the widgets of its layout and forwards their clicks to it. The
 * constructor looks up each widget by id under a root view, stores it in a field of the target,
 * and gives twelve of them a click listener. Those listeners call one of three handlers on the
 * target: onViewClicked for the account login group, onViewClicked1 for the registration steps and
 * onViewClicked2 for the password reset steps. unbind reverses all of it and may be called only
 * once per binding.
 */
package com.brileto.jc.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.title.TitleBarView;
import com.brileto.jc.R;

/**
 * Each instance serves one target, from construction until unbind; the field references it keeps
 * exist so that unbind can undo exactly what the constructor set up.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first thing in unbind, so a null here marks a binding
     * that has already been released.
     */
    private LoginActivity target;

    /**
     * Holds the account login submit widget so unbind can remove its listener; each following view
     * field does the same for one other clickable widget, in the same order as the constructor.
     */
    private View view2131231242;

    private View view2131231475;

    private View view2131231537;

    private View view2131231260;

    private View view2131231550;

    private View view2131231547;

    private View view2131231548;

    private View view2131231259;

    private View view2131231261;

    private View view2131231244;

    private View view2131231245;

    private View view2131231246;

    /**
     * Binds against the whole activity window.
     */
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The decor view is the window's root, so every id is searched across the full screen; the
        // layout must already be set on the window, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The target parameter is final because the anonymous listeners below capture it and call its
     * handlers.
     */
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // Reused as scratch for each clickable widget: first found as a plain View so the listener
        // can be attached, then cast for the typed field.
        View view;
        // findRequiredViewAsType throws when the id is absent or the widget has another type, and
        // the quoted text names the field in that error. A failure partway leaves the earlier
        // fields of the target already filled.
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        // The description names both the field and the handler, so an error for a missing widget
        // says which click method could not be wired.
        view = Utils.findRequiredView(source, R.id.rtv_account_password_login_submit, "field 'rtvAccountPasswordLoginSubmit' and method 'onViewClicked'");
        target.rtvAccountPasswordLoginSubmit = Utils.castView(view, R.id.rtv_account_password_login_submit, "field 'rtvAccountPasswordLoginSubmit'", RadiusTextView.class);
        // Kept here only so unbind can reach the same widget to detach its listener.
        view2131231242 = view;
        // The debouncing listener ignores a click that comes while an earlier one is still being
        // dispatched, so a quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed on, so the handler can tell which widget fired,
                // because three widgets share onViewClicked.
                target.onViewClicked(clicked);
            }
        });
        // Container views get a field only and no listener; only the widgets whose description
        // names a method are clickable here.
        target.llAccountPwdLoginContainer = Utils.findRequiredViewAsType(source, R.id.ll_account_pwd_login_container, "field 'llAccountPwdLoginContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onViewClicked'");
        target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
        view2131231475 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_new_register, "field 'tvNewRegister' and method 'onViewClicked'");
        target.tvNewRegister = Utils.castView(view, R.id.tv_new_register, "field 'tvNewRegister'", TextView.class);
        view2131231537 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.llSelfLoginContainer = Utils.findRequiredViewAsType(source, R.id.ll_self_login_container, "field 'llSelfLoginContainer'", LinearLayout.class);
        target.etRegisterPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etRegisterPhone'", EditText.class);
        // From here the registration widgets send clicks to onViewClicked1, six widgets in all
        // through rtvRegisterSubmit.
        view = Utils.findRequiredView(source, R.id.rtv_register_next, "field 'rtvRegisterNext' and method 'onViewClicked1'");
        target.rtvRegisterNext = Utils.castView(view, R.id.rtv_register_next, "field 'rtvRegisterNext'", RadiusTextView.class);
        view2131231260 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // As with onViewClicked, the handler receives the clicked view so it can tell the
                // six registration widgets apart.
                target.onViewClicked1(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register_to_login, "field 'tvRegisterToLogin' and method 'onViewClicked1'");
        target.tvRegisterToLogin = Utils.castView(view, R.id.tv_register_to_login, "field 'tvRegisterToLogin'", TextView.class);
        view2131231550 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked1(clicked);
            }
        });
        target.llRegisterContainer = Utils.findRequiredViewAsType(source, R.id.ll_register_container, "field 'llRegisterContainer'", LinearLayout.class);
        target.tvRegisterGetCodeTips = Utils.findRequiredViewAsType(source, R.id.tv_register_get_code_tips, "field 'tvRegisterGetCodeTips'", TextView.class);
        target.etRegisterInputCode = Utils.findRequiredViewAsType(source, R.id.et_register_input_code, "field 'etRegisterInputCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_register_cannot_receive_code, "field 'tvRegisterCannotReceiveCode' and method 'onViewClicked1'");
        target.tvRegisterCannotReceiveCode = Utils.castView(view, R.id.tv_register_cannot_receive_code, "field 'tvRegisterCannotReceiveCode'", TextView.class);
        view2131231547 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked1(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_register_get_code_timer, "field 'tvRegisterGetCodeTimer' and method 'onViewClicked1'");
        target.tvRegisterGetCodeTimer = Utils.castView(view, R.id.tv_register_get_code_timer, "field 'tvRegisterGetCodeTimer'", TextView.class);
        view2131231548 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked1(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rtv_register_code_next, "field 'rtvRegisterCodeNext' and method 'onViewClicked1'");
        target.rtvRegisterCodeNext = Utils.castView(view, R.id.rtv_register_code_next, "field 'rtvRegisterCodeNext'", RadiusTextView.class);
        view2131231259 = view;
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
        view2131231261 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked1(clicked);
            }
        });
        target.llRegisterPasswordContainer = Utils.findRequiredViewAsType(source, R.id.ll_register_password_container, "field 'llRegisterPasswordContainer'", LinearLayout.class);
        target.tvForgetPasswordPhonePrefix = Utils.findRequiredViewAsType(source, R.id.tv_forget_password_phone_prefix, "field 'tvForgetPasswordPhonePrefix'", TextView.class);
        target.etForgetPasswordPhone = Utils.findRequiredViewAsType(source, R.id.et_forget_password_phone, "field 'etForgetPasswordPhone'", EditText.class);
        // The password reset widgets (get code, next and submit) send clicks to onViewClicked2.
        view = Utils.findRequiredView(source, R.id.rtv_forget_password_get_code, "field 'rtvForgetPasswordGetCode' and method 'onViewClicked2'");
        target.rtvForgetPasswordGetCode = Utils.castView(view, R.id.rtv_forget_password_get_code, "field 'rtvForgetPasswordGetCode'", RadiusTextView.class);
        view2131231244 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The handler branches on the clicked view among the three reset widgets.
                target.onViewClicked2(clicked);
            }
        });
        target.etForgetPasswordCode = Utils.findRequiredViewAsType(source, R.id.et_forget_password_code, "field 'etForgetPasswordCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rtv_forget_password_next, "field 'rtvForgetPasswordNext' and method 'onViewClicked2'");
        target.rtvForgetPasswordNext = Utils.castView(view, R.id.rtv_forget_password_next, "field 'rtvForgetPasswordNext'", RadiusTextView.class);
        view2131231245 = view;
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
        view2131231246 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked2(clicked);
            }
        });
        target.llForgetPasswordPasswordContainer = Utils.findRequiredViewAsType(source, R.id.ll_forget_password_password_container, "field 'llForgetPasswordPasswordContainer'", LinearLayout.class);
        // The title bar and agreement text are required too, so a layout without them fails
        // binding even though they get no listener.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBarView.class);
        target.tv_login_agreement = Utils.findRequiredViewAsType(source, R.id.tv_login_agreement, "field 'tv_login_agreement'", TextView.class);
    }

    @Override
    public void unbind() {
        // Read into a local before clearing the field, so the rest of the method still has the
        // target after this.target is nulled.
        LoginActivity target = this.target;
        // A second unbind on the same binding ends here with an exception instead of clearing
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the work below, so a later call is rejected even if something further
        // down throws.
        this.target = null;

        // Nulling the target's fields drops its references to the widgets, so after unbind its
        // code must not touch them.
        target.etAccount = null;
        target.etPassword = null;
        target.rtvAccountPasswordLoginSubmit = null;
        target.llAccountPwdLoginContainer = null;
        target.tvForgetPassword = null;
        target.tvNewRegister = null;
        target.llSelfLoginContainer = null;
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

        // Removing each listener breaks the link from the widget back to the target that the
        // anonymous listener captured; the field is then nulled so this binding holds no widget
        // either.
        view2131231242.setOnClickListener(null);
        view2131231242 = null;
        view2131231475.setOnClickListener(null);
        view2131231475 = null;
        view2131231537.setOnClickListener(null);
        view2131231537 = null;
        view2131231260.setOnClickListener(null);
        view2131231260 = null;
        view2131231550.setOnClickListener(null);
        view2131231550 = null;
        view2131231547.setOnClickListener(null);
        view2131231547 = null;
        view2131231548.setOnClickListener(null);
        view2131231548 = null;
        view2131231259.setOnClickListener(null);
        view2131231259 = null;
        view2131231261.setOnClickListener(null);
        view2131231261 = null;
        view2131231244.setOnClickListener(null);
        view2131231244 = null;
        view2131231245.setOnClickListener(null);
        view2131231245 = null;
        // The last of the twelve detached widgets, matching the last listener set in the
        // constructor; the binding can be dropped after this.
        view2131231246.setOnClickListener(null);
        view2131231246 = null;
    }
}
