package com.dravotix.android.mongo.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.controller.MongoMainActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** J80: the old push receiver opens the message screen when the user taps a notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class MiPushReceiverTest {

    @Test
    public void aTappedNotificationOpensTheMessageScreen() throws Exception {
        MongoApplication.getInstance().initConfig(); // as the old start (controller/SplashActivity) does
        Application app = RuntimeEnvironment.getApplication();
        MiPushMessage message = new MiPushMessage();
        message.setContent("保养提醒");
        message.getExtra().put("customData", "markType:0,msgCode:m1");
        message.setNotified(true);
        new MiPushReceiver().onReceiveMessage(app, message);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ReceivePushMessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("保养提醒", opened.getStringExtra(ReceivePushMessageActivity.KEY_MESSAGE));
        assertEquals("markType:0,msgCode:m1", new JSONObject(opened.getStringExtra(ReceivePushMessageActivity.KEY_EXTRAS)).getString("customData"));

        // a message for a signed-out user: the main screen opens and asks for the sign-in
        ReceivePushMessageActivity screen = Robolectric.buildActivity(ReceivePushMessageActivity.class, opened).create().get();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MongoMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, next.getBooleanExtra("goLogin", false));
    }
}
