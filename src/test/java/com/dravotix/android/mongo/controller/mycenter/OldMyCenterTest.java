package com.dravotix.android.mongo.controller.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.controller.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import stubserver.StubServer;

/**
 * The my-center hub asks whether the user signed in today; tapping the sign-in button signs in once; the hotline row
 * dials the service number; with no bound mobile, 我的宝盒 asks to bind one first and 放弃添加 opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldMyCenterTest {

    @Test
    public void dailySignInIsTakenOnce() throws Exception {
        StubServer server = StubServer.start();
        StubServer.Account account = OldUser.signIn(server, "13700000062");
        MyCenterActivity hub = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        TextView sign = hub.findViewById(R.id.sign_today_tv);
        OldUser.await(() -> "今日签到".contentEquals(sign.getText()));
        sign.performClick();
        OldUser.await(() -> "明日再领".contentEquals(sign.getText()));
        assertEquals("明日再领", sign.getText().toString());
        assertEquals(LocalDate.now().toString(), account.data.get("attendance"));
        assertFalse(hub.findViewById(R.id.my_center_login_and_register_btn).isShown());
        OldUser.tap(hub, R.id.my_center_cutomer_service_phone_rl, "客服电话");
        assertEquals("tel:4000000000", shadowOf(hub).getNextStartedActivity().getDataString());
        OldUser.tap(hub, R.id.my_center_obd_rl, "我的宝盒");
        TextView giveUp = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel_tv);
        assertEquals("放弃添加", giveUp.getText().toString());
        giveUp.performClick();
        assertNull(shadowOf(hub).getNextStartedActivity());
    }

    /** A guest's 登录/注册 signs in and returns to the hub showing the user instead (the user's reply and the banners it asks for share the hub's view model). */
    @Test
    public void signingInFromTheHubShowsTheUser() throws Exception {
        StubServer server = StubServer.start();
        server.register("13700000162", "abc12345");
        MongoApplication.getInstance().initConfig();
        MongoApplication.initDB();
        MyCenterActivity hub = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        OldUser.tap(hub, R.id.my_center_login_and_register_btn, "登录/注册");
        Intent signIn = shadowOf(hub).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, signIn).setup().get();
        ((EditText) login.findViewById(R.id.input_account)).setText("13700000162");
        ((EditText) login.findViewById(R.id.input_password)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        OldUser.await(login::isFinishing);
        shadowOf(hub).receiveResult(signIn, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        TextView name = hub.findViewById(R.id.my_center_my_name_tv);
        OldUser.await(() -> "用户0162".contentEquals(name.getText()) && hub.baseViewModel.response.getResponse() instanceof java.util.List);
        assertEquals("用户0162", name.getText().toString());
        assertTrue(hub.findViewById(R.id.my_center_personal_info_rl).isShown());
        assertFalse(hub.findViewById(R.id.my_center_login_and_register_btn).isShown());
    }
}
