package com.dravotix.android.mongo.module.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.Base64;

import androidx.test.core.app.ApplicationProvider;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.module.contour.MainTabActivity;
import com.dravotix.android.mongo.module.deeplink.DLinkModel;
import com.dravotix.android.mongo.module.message.NotifyInfoActivity;
import com.dravotix.android.mongo.module.splash.SplashActivity;
import com.dravotix.android.mongo.module.mine.info.CXMineInfoFragmentTest;
import com.dravotix.android.mongo.module.vehicle.TestAccount;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.util.cache.CXCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** An opened JPush notification reaches ReceivePushMessageActivity, which caches where it leads and hands it on (through the start when no screen is up). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class PushReceiverTest {

    private static Intent opened(String customData) {
        Intent i = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        i.putExtra("cn.jpush.android.MESSAGE", "hello");
        i.putExtra("cn.jpush.android.EXTRA", "{\"customData\":\"" + customData + "\"}");
        return i;
    }

    @Test
    public void openedNotificationLeadsToItsAction() {
        Application app = ApplicationProvider.getApplicationContext();
        String param = Base64.encodeToString("{\"orderId\":\"42\"}".getBytes(), Base64.NO_WRAP);
        new JPushReceiver().onReceive(app, opened("action:11,isNative:1,isLogin:0,msgCode:M7,messageParam:" + param));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ReceivePushMessageActivity.class.getName(), started.getComponent().getClassName());

        ReceivePushMessageActivity a = Robolectric.buildActivity(ReceivePushMessageActivity.class, started).create().get();
        DLinkModel dm = CXCacheManager.get("deeplink", "DLink_module_key");
        assertEquals("11", dm.getAction());
        assertEquals("1", dm.isNative());
        assertEquals("M7", dm.getInputs().get("msgCode"));
        assertEquals("42", dm.getInputs().get("orderId"));
        // no screen is up: the app's start opens first
        assertEquals(SplashActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** A push whose action is a web address (it holds a colon) leads to that address. */
    @Test
    public void openedNotificationLeadsToItsLink() {
        Application app = ApplicationProvider.getApplicationContext();
        new JPushReceiver().onReceive(app, opened("action:https://m.example.com/act,isNative:0"));
        Robolectric.buildActivity(ReceivePushMessageActivity.class, shadowOf(app).getNextStartedActivity()).create();
        assertEquals("https://m.example.com/act", ((DLinkModel) CXCacheManager.get("deeplink", "DLink_module_key")).getAction());
    }

    /** With the shell up, a push with no target opens the message centre from the shell; a forced logout leads nowhere. */
    @Test
    public void withoutAnActionTheMessageCentreOpens() {
        StubServer.start();
        MainTabActivity shell = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Application app = ApplicationProvider.getApplicationContext();
        new JPushReceiver().onReceive(app, opened("msgCode:M8,markType:0"));
        Robolectric.buildActivity(ReceivePushMessageActivity.class, shadowOf(app).getNextStartedActivity()).create();
        assertEquals(NotifyInfoActivity.class.getName(), shadowOf(shell).getNextStartedActivity().getComponent().getClassName());

        CXCacheManager.remove("deeplink");
        new JPushReceiver().onReceive(app, opened("msgCode:M9,markType:9999"));
        Robolectric.buildActivity(ReceivePushMessageActivity.class, shadowOf(app).getNextStartedActivity()).create();
        assertNull(((DLinkModel) CXCacheManager.get("deeplink", "DLink_module_key")).getAction());
    }

    /** A forced-logout message (markType 9999) reaching the app signs the user out on the shell. */
    @Test
    public void aForcedLogoutMessageSignsTheUserOut() throws Exception {
        CXMineInfoFragmentTest.logIn("13900000160");
        Robolectric.buildActivity(MainTabActivity.class).setup();
        Intent received = new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED");
        received.putExtra("cn.jpush.android.MESSAGE", "bye");
        received.putExtra("cn.jpush.android.EXTRA", "{\"customData\":\"markType:9999\"}");
        new JPushReceiver().onReceive(ApplicationProvider.getApplicationContext(), received);
        TestAccount.await(() -> !CXBUserCenter.getInstance().isLogin());
    }
}
