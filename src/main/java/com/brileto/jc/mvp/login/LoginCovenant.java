/*
 * Defines the contract for registration, phone-code login, account login, fetching student info
 * and password reset. View receives one success and one failure callback per request. Stores
 * describes the HTTP calls as form-encoded POSTs that return RxJava Observables of BaseModel.
 * Presenter is the entry point the screen calls with raw user input. LoginPresenter checks that
 * input, calls Stores, and answers through the matching View pair.
 */
package com.brileto.jc.mvp.login;

import com.brileto.jc.base.BaseModel;
import com.brileto.jc.base.BaseView;
import com.brileto.jc.entity.AuthInfo;
import com.brileto.jc.entity.StudentInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginCovenant {

    /**
     * Failure callbacks always take BaseModel<Object>, built from just a code and a message.
     * Success callbacks take the typed reply as received.
     */
    interface View extends BaseView {
        /**
         * Supplies the value sent as the im field on register, phone login and account login.
         * LoginPresenter drops any of those requests without a message when this value is blank.
         */
        String getIm();

        /**
         * Registration-code callbacks. The success callback follows the shared send-code endpoint,
         * which also serves phone login and password change.
         */
        void onGetCodeByRegisterSuccess(BaseModel<Object> data);

        void onGetCodeByRegisterFailure(BaseModel<Object> data);

        void onCheckCodeByRegisterSuccess(BaseModel<Object> data);

        void onCheckCodeByRegisterFailure(BaseModel<Object> data);

        /**
         * On success the reply carries AuthInfo. LoginPresenter only calls this when the result
         * code is 0 and the data is non-null.
         */
        void onRegisterSuccess(BaseModel<AuthInfo> data);

        void onRegisterFailure(BaseModel<Object> data);

        void onGetCodeByPhoneLoginSuccess(BaseModel<Object> data);

        void onGetCodeByPhoneLoginFailure(BaseModel<Object> data);

        void onPhoneLoginSuccess(BaseModel<AuthInfo> data);

        void onPhoneLoginFailure(BaseModel<Object> data);

        void onAccountLoginSuccess(BaseModel<AuthInfo> data);

        void onAccountLoginFailure(BaseModel<Object> data);

        /**
         * The success callback receives StudentInfo only when the reply's data is non-null.
         */
        void onGetStudentInfoSuccess(BaseModel<StudentInfo> data);

        void onGetStudentInfoFailure(BaseModel<Object> data);

        /**
         * The password-change code comes from the same getCode endpoint used by registration and
         * phone login.
         */
        void onGetCodeByChangePasswordSuccess(BaseModel<Object> data);

        void onGetCodeByChangePasswordFailure(BaseModel<Object> data);

        /**
         * Reports the outcome of the reset that sends phone, new password and code together.
         */
        void onChangePasswordSuccess(BaseModel<Object> data);

        void onChangePasswordFailure(BaseModel<Object> data);
    }

    interface Stores {
        //发送验证码
        @FormUrlEncoded
        @POST("/WebAPI/login/SendCodeByPhone")
        Observable<BaseModel<Object>> getCode(@Field("phone") String phone);

        //验证验证码
        @FormUrlEncoded
        @POST("/WebAPI/login/verificationCode")
        Observable<BaseModel<Object>> checkCode(@Field("phone") String phone, @Field("code") String code);

        //注册
        @FormUrlEncoded
        @POST("/WebAPI/login/register2")
        Observable<BaseModel<AuthInfo>> register(@Field("phone") String phone, @Field("password") String password, @Field("im") String im);

        //手机号登录
        @FormUrlEncoded
        @POST("/WebAPI/login/phoneLogin")
        Observable<BaseModel<AuthInfo>> phoneLogin(@Field("phone") String phone, @Field("code") String code, @Field("im") String im);

        //账号登录
        @FormUrlEncoded
        @POST("/WebAPI/login/login")
        Observable<BaseModel<AuthInfo>> accountLogin(@Field("userid") String userid, @Field("password") String password, @Field("im") String im);

        //获取学生信息
        @FormUrlEncoded
        @POST("/WebAPI/user/studentInfo")
        Observable<BaseModel<StudentInfo>> getStudentInfo(@Field("timespan") String timespan);

        //修改密码需校验手机号
        @FormUrlEncoded
        @POST("/WebAPI/login/setpassword")
        Observable<BaseModel<Object>> changePassword(@Field("phone") String phone, @Field("password") String password, @Field("code") String code);
    }

    /**
     * Arguments are raw user input. register and changePassword take confirmPass only for a local
     * comparison; it is never sent to Stores. getStudentInfo takes no input.
     */
    interface Presenter {
        //获取注册验证码
        void getCodeByRegister(String phone);

        //验证码验证（注册）
        void checkCodeByRegister(String phone, String code);

        //注册
        void register(String phone, String pass, String confirmPass);

        //获取手机号登录验证码
        void getCodeByPhoneLogin(String phone);

        //手机号登录
        void phoneLogin(String phone, String code);

        //密码登录
        void accountLogin(String userid, String password);

        //获取学生信息
        void getStudentInfo();

        //获取忘记密码验证码
        void getCodeByChangePassword(String phone);

        //忘记密码修改密码
        void changePassword(String phone, String code, String pass, String confirmPass);

        //获取登录验证码
        void getCodeByLogin(String phone);

        //验证码校验（登录）
        void checkCodeByLogin(String phone, String code);
    }
}
