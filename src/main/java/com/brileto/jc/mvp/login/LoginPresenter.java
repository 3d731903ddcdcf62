/*
 * Turns raw screen input into Stores requests and reports results to the view. Each request method
 * first runs its checks in a fixed order: the first failing check shows a toast and returns, so at
 * most one message appears and nothing is sent. After the checks pass it shows a loading message,
 * subscribes the Stores Observable with an ApiCallback, and treats result code 0 as success. Any
 * other code is routed to that callback's onFailure, which hides the loading message and calls the
 * view's failure method. mvpView and appStores come from BasePresenter.
 */
package com.brileto.jc.mvp.login;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brileto.jc.base.ApiCallback;
import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BasePresenter;
import com.brileto.jc.entity.AuthInfo;
import com.brileto.jc.entity.StudentInfo;

public class LoginPresenter extends BasePresenter<LoginCovenant.View, LoginCovenant.Stores> implements LoginCovenant.Presenter {

    /**
     * The view is handed to attachView before any request method can be called, since every
     * callback reports through mvpView.
     */
    public LoginPresenter(LoginCovenant.View mvpView) {
        attachView(mvpView);
    }

    @Override
    public void getCodeByRegister(String phone) {
        // isTrimEmpty treats null and whitespace-only input as empty. The format check below runs
        // only after this one, so a blank entry gets the first message rather than the format
        // message.
        if (StringUtils.isTrimEmpty(phone)) {
            mvpView.showToast("请输入手机号码");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            mvpView.showToast("请输入正确的手机号码");
            return;
        }
        // The loading message is shown only once all checks pass, so rejected input never leaves a
        // spinner to hide.
        mvpView.showLoading("发送验证码");
        addSubscription(appStores.getCode(phone), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getResultCode() == 0) {
                    mvpView.hide();
                    mvpView.onGetCodeByRegisterSuccess(model);
                } else {
                    // Routing a non-zero code through onFailure keeps hide and the failure
                    // callback in one place. The server's code and resultInfo are passed to the
                    // view unchanged.
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.onGetCodeByRegisterFailure(new BaseModel<>(code, msg));
            }
        });
    }

    @Override
    public void checkCodeByRegister(String phone, String code) {
        // The phone is checked before the code, so an empty code is only reported once the phone
        // is valid.
        if (StringUtils.isTrimEmpty(phone)) {
            mvpView.showToast("请输入手机号码");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            mvpView.showToast("请输入正确的手机号码");
            return;
        }
        if (StringUtils.isTrimEmpty(code)) {
            mvpView.showToast("请输入验证码");
            return;
        }
        mvpView.showLoading("正在验证");
        addSubscription(appStores.checkCode(phone, code), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getResultCode() == 0) {
                    mvpView.hide();
                    mvpView.onCheckCodeByRegisterSuccess(model);
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.onCheckCodeByRegisterFailure(new BaseModel<>(code, msg));
            }
        });
    }

    @Override
    public void register(String phone, String pass, String confirmPass) {
        // A blank im value ends the call before any field check, with no toast and no loading
        // message.
        if (StringUtils.isTrimEmpty(mvpView.getIm())) {
            return;
        }
        if (StringUtils.isTrimEmpty(phone)) {
            mvpView.showToast("请输入手机号码");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            mvpView.showToast("请输入正确的手机号码");
            return;
        }
        if (StringUtils.isTrimEmpty(pass)) {
            mvpView.showToast("请输入密码");
            return;
        }
        // The length is counted on the untrimmed string and must be between 6 and 16 inclusive.
        // For example, a 5-character password is rejected, 6 passes, 16 passes and 17 is rejected.
        if (pass.length() < 6 || pass.length() > 16) {
            mvpView.showToast("请输入6~16位字符数字组合密码");
            return;
        }
        if (StringUtils.isTrimEmpty(confirmPass)) {
            mvpView.showToast("请确定密码");
            return;
        }
        // confirmPass must equal pass exactly, including case and spaces. It is used only for this
        // comparison and is not sent.
        if (!confirmPass.equals(pass)) {
            mvpView.showToast("密码不一致");
            return;
        }
        mvpView.showLoading("正在注册");
        // getIm is read again when the request is built, so the value sent is the one at send
        // time.
        addSubscription(appStores.register(phone, pass, mvpView.getIm()), new ApiCallback<BaseModel<AuthInfo>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<AuthInfo> model) {
                // Success also needs non-null data. A reply with code 0 but null data goes to
                // onFailure with code 0 and the server's resultInfo, reaching onRegisterFailure.
                if (model.getResultCode() == 0 && model.getData() != null) {
                    mvpView.onRegisterSuccess(model);
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.onRegisterFailure(new BaseModel<>(code, msg));
            }
        });
    }

    @Override
    public void getCodeByPhoneLogin(String phone) {
        if (StringUtils.isTrimEmpty(phone)) {
            mvpView.showToast("请输入手机号码");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            mvpView.showToast("请输入正确的手机号码");
            return;
        }
        mvpView.showLoading("发送验证码");
        // This uses the same getCode endpoint as registration; only the view callbacks differ.
        addSubscription(appStores.getCode(phone), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getResultCode() == 0) {
                    mvpView.hide();
                    mvpView.onGetCodeByPhoneLoginSuccess(model);
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.onGetCodeByPhoneLoginFailure(new BaseModel<>(code, msg));
            }
        });
    }

    @Override
    public void phoneLogin(String phone, String code) {
        // Like register, phone login is dropped silently when im is blank.
        if (StringUtils.isTrimEmpty(mvpView.getIm())) {
            return;
        }
        if (StringUtils.isTrimEmpty(phone)) {
            mvpView.showToast("请输入手机号码");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            mvpView.showToast("请输入正确的手机号码");
            return;
        }
        if (StringUtils.isTrimEmpty(code)) {
            mvpView.showToast("请输入验证码");
            return;
        }

        mvpView.showLoading("正在登录");
        addSubscription(appStores.phoneLogin(phone, code, mvpView.getIm()), new ApiCallback<BaseModel<AuthInfo>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<AuthInfo> model) {
                // Both a zero result code and non-null AuthInfo are needed before
                // onPhoneLoginSuccess is called.
                if (model.getResultCode() == 0 && model.getData() != null) {
                    mvpView.onPhoneLoginSuccess(model);
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.onPhoneLoginFailure(new BaseModel<>(code, msg));
            }
        });
    }

    @Override
    public void accountLogin(String userid, String password) {
        if (StringUtils.isTrimEmpty(mvpView.getIm())) {
            return;
        }
        // userid has no phone-format check, since it may be an account id or a phone number.
        if (StringUtils.isTrimEmpty(userid)) {
            mvpView.showToast("请输入您的账号或手机号");
            return;
        }
        if (StringUtils.isTrimEmpty(password)) {
            mvpView.showToast("请输入密码");
            return;
        }
        // The same 6 to 16 character rule as registration applies here.
        if (password.length() < 6 || password.length() > 16) {
            mvpView.showToast("请输入6~16位字符数字组合密码");
            return;
        }

        mvpView.showLoading("正在登录");
        addSubscription(appStores.accountLogin(userid, password, mvpView.getIm()), new ApiCallback<BaseModel<AuthInfo>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<AuthInfo> model) {
                if (model.getResultCode() == 0 && model.getData() != null) {
                    mvpView.onAccountLoginSuccess(model);
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.onAccountLoginFailure(new BaseModel<>(code, msg));
            }
        });
    }

    @Override
    public void getStudentInfo() {
        // No checks and no loading message happen here, yet both outcomes call hide.
        addSubscription(appStores.getStudentInfo(""), new ApiCallback<BaseModel<StudentInfo>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<StudentInfo> model) {
                // Success needs a zero code and non-null StudentInfo; otherwise the reply's code
                // and message go to onGetStudentInfoFailure.
                if (model.getResultCode() == 0 && model.getData() != null) {
                    mvpView.hide();
                    mvpView.onGetStudentInfoSuccess(model);
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.onGetStudentInfoFailure(new BaseModel<>(code, msg));
            }
        });
    }

    @Override
    public void getCodeByChangePassword(String phone) {
        if (StringUtils.isTrimEmpty(phone)) {
            mvpView.showToast("请输入手机号码");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            mvpView.showToast("请输入正确的手机号码");
            return;
        }
        mvpView.showLoading("发送验证码");
        // The same getCode endpoint is used here as for registration and phone login.
        addSubscription(appStores.getCode(phone), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getResultCode() == 0) {
                    mvpView.hide();
                    mvpView.onGetCodeByChangePasswordSuccess(model);
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.onGetCodeByChangePasswordFailure(new BaseModel<>(code, msg));
            }
        });
    }

    @Override
    public void changePassword(String phone, String code, String pass, String confirmPass) {
        // Checks run in the order phone, phone format, code, password, password length,
        // confirmation. Each failure stops at its own toast.
        if (StringUtils.isTrimEmpty(phone)) {
            mvpView.showToast("请输入手机号码");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            mvpView.showToast("请输入正确的手机号码");
            return;
        }
        if (StringUtils.isTrimEmpty(code)) {
            mvpView.showToast("请输入验证码");
            return;
        }
        if (StringUtils.isTrimEmpty(pass)) {
            mvpView.showToast("请输入密码");
            return;
        }
        if (pass.length() < 6 || pass.length() > 16) {
            mvpView.showToast("请输入6~16位字符数字组合密码");
            return;
        }
        if (StringUtils.isTrimEmpty(confirmPass)) {
            mvpView.showToast("请确定密码");
            return;
        }
        if (!confirmPass.equals(pass)) {
            mvpView.showToast("密码不一致");
            return;
        }

        mvpView.showLoading("正在保存");
        // Stores.changePassword takes phone, password, code, so pass and code swap places compared
        // with this method's parameters.
        addSubscription(appStores.changePassword(phone, pass, code), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onSuccess(BaseModel<Object> model) {
                // Only the result code decides success here; the data is not inspected, since the
                // reply type is Object.
                if (model.getResultCode() == 0) {
                    mvpView.hide();
                    mvpView.onChangePasswordSuccess(model);
                } else {
                    onFailure(model.getResultCode(), model.getResultInfo());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.hide();
                mvpView.onChangePasswordFailure(new BaseModel<>(code, msg));
            }
        });
    }

    @Override
    public void getCodeByLogin(String phone) {

    }

    @Override
    public void checkCodeByLogin(String phone, String code) {

    }
}
