package com.dravotix.android.mongo.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J80: the old push receiver opens the message screen when the user taps a notification. */
@RunWith(RobolectricTestRunner.class)
public class MiPushReceiverTest {

    @Test
    public void aTappedNotificationOpensTheMessageScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MiPushMessage message = new MiPushMessage();
        message.setContent("保养提醒");
        message.getExtra().put("markType", "0");
        message.setNotified(true);
        new MiPushReceiver().onReceiveMessage(app, message);

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ReceivePushMessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("保养提醒", opened.getStringExtra(ReceivePushMessageActivity.KEY_MESSAGE));
        assertEquals("0", new JSONObject(opened.getStringExtra(ReceivePushMessageActivity.KEY_EXTRAS)).getString("markType"));
    }
}
