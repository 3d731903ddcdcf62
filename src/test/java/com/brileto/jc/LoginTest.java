/*
 * Exercises the login screen's account flows against server(): password login, registering a new
 * phone, resetting a forgotten password, the agreement links, a stored token the server rejects,
 * input checks and a wrong password. Each test resets the server and opens a fresh LoginActivity.
 * The steps type into fields, tap buttons and wait for the next panel, a toast or a started
 * activity. Login results are checked through SerializableSpTools, which holds the stored token
 * and the stored student.
 */
package com.brileto.jc;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.brileto.jc.entity.AuthInfo;
import com.brileto.jc.entity.StudentInfo;
import com.brileto.jc.ui.activity.LoginActivity;
import com.brileto.jc.ui.activity.MainActivity;
import com.brileto.jc.ui.activity.WebActivity;
import com.brileto.jc.utils.SerializableSpTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import static com.brileto.jc.Screens.*;
import static org.junit.Assert.*;

/** The account jobs of the login screen, against the stand-in server. */
@RunWith(AppTestRunner.class)
public class LoginTest {
    /**
     * Opened in setUp. The register and forgot-password flows switch panels inside this same
     * activity, and the tests find each panel by its container id.
     */
    private LoginActivity login;

    @Before
    public void setUp() {
        server().reset();
        login = open(LoginActivity.class);
    }

    @Test
    public void logInWithPhoneAndPasswordStoresTheLoginAndOpensMain() {
        type(login, R.id.et_account, PHONE1);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.rtv_account_password_login_submit);
        follow(MainActivity.class);
        // The login screen finishes itself once MainActivity has been started.
        assertTrue(login.isFinishing());
        assertTrue(SerializableSpTools.isLogin());
        assertFalse(SerializableSpTools.getAuthInfo().getFToken().isEmpty());
        assertEquals(PHONE1, SerializableSpTools.getStudentInfo().getPhone());
    }

    @Test
    public void registerANewPhoneThenIsLoggedIn() {
        String phone = "13900000009";
        click(login, R.id.tv_new_register);
        type(login, R.id.et_register_phone, phone);
        click(login, R.id.rtv_register_next);
        // The code panel appears only after the phone is accepted, so the test waits for it before
        // reading the code.
        waitFor(() -> login.findViewById(R.id.ll_register_get_code_container).isShown());
        assertTrue(text(login, R.id.tv_register_get_code_tips).contains(phone));
        // lastSmsCode returns the code the server sent to this phone.
        type(login, R.id.et_register_input_code, server().lastSmsCode(phone));
        click(login, R.id.rtv_register_code_next);
        waitFor(() -> login.findViewById(R.id.ll_register_password_container).isShown());
        type(login, R.id.et_register_password, "abc12345");
        type(login, R.id.et_register_password_again, "abc12345");
        click(login, R.id.rtv_register_submit);
        follow(MainActivity.class);
        assertEquals(phone, SerializableSpTools.getStudentInfo().getPhone());
    }

    @Test
    public void resetAForgottenPasswordThenLogInWithIt() {
        click(login, R.id.tv_forget_password);
        type(login, R.id.et_forget_password_phone, PHONE2);
        click(login, R.id.rtv_forget_password_get_code);
        // The next button becomes enabled after the code request, so waiting for it ensures a code
        // exists before it is read.
        waitFor(() -> login.findViewById(R.id.rtv_forget_password_next).isEnabled());
        type(login, R.id.et_forget_password_code, server().lastSmsCode(PHONE2));
        click(login, R.id.rtv_forget_password_next);
        type(login, R.id.et_forget_password_password, "newpass88");
        type(login, R.id.et_forget_password_password_again, "newpass88");
        click(login, R.id.rtv_forget_password_submit);
        waitForToast("密码修改成功");
        // After the reset toast, the screen is back on the password-login panel with the phone
        // already filled in.
        assertTrue(login.findViewById(R.id.ll_account_pwd_login_container).isShown());
        assertEquals(PHONE2, text(login, R.id.et_account));
        type(login, R.id.et_password, "newpass88");
        click(login, R.id.rtv_account_password_login_submit);
        follow(MainActivity.class);
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        TextView agreement = login.findViewById(R.id.tv_login_agreement);
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        // The agreement text holds exactly two links. The first starts a screen titled with the
        // user agreement, and the second opens WebActivity with the privacy page.
        assertEquals(2, links.length);
        links[0].onClick(agreement);
        assertEquals("用户协议", nextStarted().getStringExtra("title"));
        links[1].onClick(agreement);
        WebActivity page = follow(WebActivity.class);
        assertTrue(texts(page).contains("隐私政策"));
    }

    @Test
    public void anExpiredLoginClosesTheScreensAndReturnsToLogin() {
        AuthInfo expired = new AuthInfo();
        // A token the server does not accept, stored together with a student id, so opening main
        // looks like a logged-in start.
        expired.setFToken("expired-token");
        SerializableSpTools.putAuthInfo(expired);
        StudentInfo student = new StudentInfo();
        student.setPID("u1");
        SerializableSpTools.putStudentInfo(student);
        MainActivity main = open(MainActivity.class);
        // Opening main with that token starts LoginActivity and finishes main.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void theAppChecksPhonesAndPasswordsBeforeSending() {
        click(login, R.id.rtv_account_password_login_submit);
        // These checks run before any request: first an empty account, then a five-character
        // password, which is shorter than the six the message asks for.
        assertEquals("请输入您的账号或手机号", toast());
        type(login, R.id.et_account, PHONE1);
        type(login, R.id.et_password, "12345");
        click(login, R.id.rtv_account_password_login_submit);
        assertEquals("请输入6~16位字符数字组合密码", toast());

        click(login, R.id.tv_new_register);
        click(login, R.id.rtv_register_next);
        assertEquals("请输入手机号码", toast());
        type(login, R.id.et_register_phone, "12345");
        click(login, R.id.rtv_register_next);
        assertEquals("请输入正确的手机号码", toast());

        type(login, R.id.et_register_phone, "13900000008");
        click(login, R.id.rtv_register_next);
        waitFor(() -> login.findViewById(R.id.ll_register_get_code_container).isShown());
        // The typed code is chosen so it always differs from the real one: if the sent code is
        // 000000, 111111 is typed; otherwise 000000.
        type(login, R.id.et_register_input_code, "000000".equals(server().lastSmsCode("13900000008")) ? "111111" : "000000");
        click(login, R.id.rtv_register_code_next);
        waitForToast("验证码错误");
        type(login, R.id.et_register_input_code, server().lastSmsCode("13900000008"));
        click(login, R.id.rtv_register_code_next);
        waitFor(() -> login.findViewById(R.id.ll_register_password_container).isShown());
        type(login, R.id.et_register_password, "abc12345");
        // The two passwords differ only in their last digit, and the mismatch is caught before
        // anything is submitted.
        type(login, R.id.et_register_password_again, "abc12346");
        click(login, R.id.rtv_register_submit);
        assertEquals("密码不一致", toast());
    }

    @Test
    public void aWrongPasswordIsRefusedAndNothingIsStored() {
        type(login, R.id.et_account, PHONE1);
        type(login, R.id.et_password, "wrong-pass");
        click(login, R.id.rtv_account_password_login_submit);
        waitForToast("密码错误");
        // After the refused login no token is stored, and the login screen stays open.
        assertNull(SerializableSpTools.getAuthInfo().getFToken());
        assertFalse(login.isFinishing());
    }
}
