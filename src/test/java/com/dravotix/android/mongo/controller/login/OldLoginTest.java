package com.dravotix.android.mongo.controller.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.dravotix.android.mongo.base.UserCenter;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.controller.datasetting.ChangePwdActivity;
import com.dravotix.android.mongo.controller.datasetting.ForgetPwdActivity;
import com.dravotix.android.spruce.service.ServiceMediator;
import com.dravotix.login.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import sample.dravotix.login.MainActivity;
import stubserver.StubServer;

/** The login sample opens the old login screen, which logs in, registers (显示密码 shows the password at the first tap) and resets passwords against the server's old user service. */
@RunWith(RobolectricTestRunner.class)
public class OldLoginTest {

    private static LoginActivity openLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, next).setup().get();
    }

    private static void logIn(LoginActivity login, String account, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.input_account)).setText(account);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 100 && login.baseViewModel.response == null; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sampleOpensLoginAndLogsIn() throws Exception {
        StubServer server = StubServer.start();
        server.register("13800138061", "abc12345");
        ServiceMediator.httpHeader.userToken = null;
        logIn(openLogin(), "13800138061", "abc12345");
        assertEquals(server.account("13800138061").token, ServiceMediator.httpHeader.userToken);
        assertEquals(server.account("13800138061").token, UserCenter.getInstance().getUser().token);
    }

    @Test
    public void wrongPasswordLeavesUserLoggedOut() throws Exception {
        StubServer server = StubServer.start();
        server.register("13800138062", "abc12345");
        ServiceMediator.httpHeader.userToken = null;
        LoginActivity login = openLogin();
        logIn(login, "13800138062", "abc99999");
        assertEquals(31101028, login.baseViewModel.response.getReturnCode());
        assertNull(ServiceMediator.httpHeader.userToken);
    }

    /** Asks for the SMS code with the screen's code button and types it into codeField; returns once the code is sent. */
    private static void typeTextedCode(android.app.Activity screen, int codeButton, int codeField, StubServer server,
            String mobile, String useType) throws InterruptedException {
        ShadowToast.reset();
        screen.findViewById(codeButton).performClick();
        OldUser.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(codeField)).setText(server.smsCode(mobile, useType));
    }

    @Test
    public void registerFromLoginSignsTheNewUserIn() throws Exception {
        StubServer server = StubServer.start();
        LoginActivity login = openLogin();
        login.findViewById(R.id.btn_register).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) register.findViewById(R.id.register_mobile_phone)).setText("13800138063");
        typeTextedCode(register, R.id.register_getcode, R.id.register_phonecode, server, "13800138063", "1");
        EditText password = register.findViewById(R.id.register_password);
        password.setText("abc12345");
        OldUser.tap(register, R.id.pswd_switch, "显示密码"); // the first tap shows the password, the second hides it again
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        OldUser.tap(register, R.id.pswd_switch, "显示密码");
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        register.findViewById(R.id.btn_register).performClick();
        OldUser.await(() -> server.account("13800138063") != null && UserCenter.getInstance().getUser() != null);
        assertEquals(server.account("13800138063").token, UserCenter.getInstance().getUser().token);
    }

    @Test
    public void forgottenPasswordIsResetAndChangedAgain() throws Exception {
        StubServer server = StubServer.start();
        server.register("13800138064", "abc12345");
        LoginActivity login = openLogin();
        login.findViewById(R.id.forget_password).performClick();
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) forget.findViewById(R.id.forgetpassword_mobile_phone)).setText("13800138064");
        typeTextedCode(forget, R.id.forgetpassword_getcode, R.id.forgetpassword_phonecode, server, "13800138064", "2");
        ((EditText) forget.findViewById(R.id.reset_password)).setText("xyz12345");
        forget.findViewById(R.id.btn_next).performClick();
        OldUser.await(forget::isFinishing);
        assertEquals(StubServer.md5("xyz12345"), server.account("13800138064").passwordMd5);

        // signed in with the new password, the user changes it with the old one and a texted code
        logIn(login, "13800138064", "xyz12345");
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        typeTextedCode(change, R.id.changepassword_register_getcode, R.id.changepassword_register_phonecode, server, "13800138064", "2");
        ((EditText) change.findViewById(R.id.changepassword_old)).setText("xyz12345");
        ((EditText) change.findViewById(R.id.changepassword_new)).setText("new12345");
        change.findViewById(R.id.btn_submit).performClick();
        OldUser.await(change::isFinishing);
        assertEquals(StubServer.md5("new12345"), server.account("13800138064").passwordMd5);
    }
}
