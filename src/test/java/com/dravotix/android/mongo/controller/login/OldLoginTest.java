package com.dravotix.android.mongo.controller.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.dravotix.android.mongo.base.UserCenter;
import com.dravotix.android.spruce.service.ServiceMediator;
import com.dravotix.login.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sample.dravotix.login.MainActivity;
import stubserver.StubServer;

/** J61: the login sample opens the old login screen, which logs in against the server's old user service. */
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
}
