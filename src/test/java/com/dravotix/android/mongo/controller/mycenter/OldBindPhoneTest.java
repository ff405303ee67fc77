package com.dravotix.android.mongo.controller.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dravotix.android.mcore.core.notificationcenter.SCNotificationCenter;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.controller.login.LoginActivity;
import com.dravotix.android.mongo.service.MongoServiceMediator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Bind phone: a new user's profile asks to bind a phone; the server texts a code to it, and the bound phone reads back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldBindPhoneTest {

    @Test
    public void newUserBindsAPhoneWithTheTextedCode() throws Exception {
        StubServer server = StubServer.start();
        StubServer.Account account = OldUser.signIn(server, "13700000263");
        MyCenterActivity hub = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        // signed in, the old screens take the user's details from the server
        SCNotificationCenter.defaultCenter().postNotification(LoginActivity.NOTIFICATION_LOGIN_SUCCEED, null);
        OldUser.await(() -> account.nickName.equals(CXBUserCenter.getInstance().getUser().nickName));
        hub.findViewById(R.id.my_center_personal_info_rl).performClick();
        PersonalInfoSettingsActivity settings = Robolectric.buildActivity(PersonalInfoSettingsActivity.class,
                shadowOf(hub).getNextStartedActivity()).setup().get();
        TextView phone = settings.findViewById(R.id.personal_info_settings_to_phonenum_tv);
        assertEquals("请绑定", phone.getText().toString());

        settings.findViewById(R.id.personal_info_settings_phonenum_rl).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        BindPhoneNumActivity screen = Robolectric.buildActivity(BindPhoneNumActivity.class, open).setup().get();
        ((EditText) screen.findViewById(R.id.bind_mobile_phone_num_et)).setText("13900000263");
        screen.findViewById(R.id.bind_mobile_get_identification_code_tv).performClick();
        OldUser.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.smsCode("13900000263", "3");

        ((EditText) screen.findViewById(R.id.bind_mobile_identification_code_et)).setText(code);
        screen.findViewById(R.id.bind_mobile_confirm_btn).performClick();
        OldUser.await(screen::isFinishing);
        assertTrue(screen.isFinishing());
        shadowOf(settings).receiveResult(open, shadowOf(screen).getResultCode(), null);
        assertEquals("13900000263", phone.getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("13900000263", MongoServiceMediator.sharedInstance().getUserInfo(account.userId).getResponse().bindMobile);
    }
}
