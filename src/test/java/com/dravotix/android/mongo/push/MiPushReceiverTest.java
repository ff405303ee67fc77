package com.dravotix.android.mongo.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.MongoMainActivity;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.controller.messages.MessagesDetailActivity;
import com.google.gson.JsonObject;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.AccountEndpoints;
import stubserver.StubServer;

/** The old push receiver opens the message screen when the user taps a notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class MiPushReceiverTest {

    @Test
    public void aTappedNotificationOpensTheMessageScreen() throws Exception {
        MongoApplication.getInstance().initConfig(); // as the old start (controller/SplashActivity) does
        CXBUserCenter.getInstance().setUser(null); // the other test signs in
        Intent opened = tapPush("保养提醒", "markType:0,msgCode:m1");
        assertEquals(ReceivePushMessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("保养提醒", opened.getStringExtra(ReceivePushMessageActivity.KEY_MESSAGE));
        assertEquals("markType:0,msgCode:m1", new JSONObject(opened.getStringExtra(ReceivePushMessageActivity.KEY_EXTRAS)).getString("customData"));

        // a message for a signed-out user: the main screen opens and asks for the sign-in
        ReceivePushMessageActivity screen = Robolectric.buildActivity(ReceivePushMessageActivity.class, opened).create().get();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MongoMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, next.getBooleanExtra("goLogin", false));
    }

    /** A tapped violation push (markType 5) for a signed-in user opens the message page, which reads the reminder. */
    @Test
    public void aTappedViolationPushShowsTheReminder() throws Exception {
        StubServer server = StubServer.start();
        StubServer.Account account = OldUser.signIn(server, "13800138080");
        AccountEndpoints.addMessage(server, account, "违章提醒", "您的爱车沪A12345有一条新违章");
        MongoApplication.initDB();
        @SuppressWarnings("unchecked")
        String code = ((List<JsonObject>) account.data.get("messages")).get(0).get("code").getAsString();
        ReceivePushMessageActivity push = Robolectric.buildActivity(ReceivePushMessageActivity.class, tapPush("违章提醒", "markType:5,msgCode:" + code)).create().get();
        Intent detail = shadowOf(push).getNextStartedActivity();
        assertEquals(MessagesDetailActivity.class.getName(), detail.getComponent().getClassName());
        MessagesDetailActivity page = Robolectric.buildActivity(MessagesDetailActivity.class, detail).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.message_detail_web)).getLastLoadedUrl();
        // the page is the server's once the message pull the push starts has handed the message out
        OldUser.await(() -> {
            try {
                return OldUser.page(url).contains("有一条新违章");
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        });
        assertTrue(url, OldUser.page(url).contains("您的爱车沪A12345有一条新违章"));
    }

    /** A tapped push whose custom data has no markType just closes its screen. */
    @Test
    public void aTappedPushWithoutMarkTypeCloses() {
        MongoApplication.getInstance().initConfig();
        ReceivePushMessageActivity screen = Robolectric.buildActivity(ReceivePushMessageActivity.class, tapPush("通知", "msgCode:m2")).create().get();
        assertTrue(screen.isFinishing());
    }

    /** Delivers a push with that text and custom data to the old receiver as one the user tapped; answers the screen it opens. */
    public static Intent tapPush(String content, String customData) {
        Application app = RuntimeEnvironment.getApplication();
        MiPushMessage message = new MiPushMessage();
        message.setContent(content);
        message.getExtra().put("customData", customData);
        message.setNotified(true);
        new MiPushReceiver().onReceiveMessage(app, message);
        return shadowOf(app).getNextStartedActivity();
    }
}
