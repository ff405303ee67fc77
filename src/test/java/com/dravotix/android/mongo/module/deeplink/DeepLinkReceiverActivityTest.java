package com.dravotix.android.mongo.module.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.module.contour.MainTabActivity;
import com.dravotix.android.mongo.module.mine.info.CXMineInfoFragmentTest;
import com.dravotix.android.mongo.module.splash.SplashActivity;
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity;
import com.dravotix.android.mongo.module.web.WebActivity;
import com.dravotix.android.util.cache.CXCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import stubserver.StubServer;

/** A link from outside is cached; with no screen up the app's start (splash) opens, and the shell it ends in opens the linked H5 page; with the shell up, a login-gated link opens after sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class DeepLinkReceiverActivityTest {

    @Test
    public void aColdLinkGoesThroughTheStartThenOpensItsPage() {
        StubServer.start();
        Intent view = new Intent(Intent.ACTION_VIEW,
                Uri.parse(DlinkConst.URI_SCHEME + "://deeplink.example/service/dl?isLogin=0&isNative=0&jumpUrl=https%3A%2F%2Fh5.example%2Fpage&from=sms"));
        DeepLinkReceiverActivity receiver = Robolectric.buildActivity(DeepLinkReceiverActivity.class, view).create().get();
        assertTrue(receiver.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(receiver).getNextStartedActivity().getComponent().getClassName());

        DLinkModel dm = CXCacheManager.get(DlinkConst.MODULE_NAME, DlinkConst.MODULE_CACHE_KEY);
        assertEquals("https://h5.example/page", dm.getJumpUrl());
        assertEquals("sms", dm.getInputs().get("from"));

        // the start ends in the shell, which hands the link on
        MainTabActivity shell = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Intent web = shadowOf(shell).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5.example/page", ((HashMap<?, ?>) web.getSerializableExtra("WebActivity")).get("key_url"));
        assertNull(CXCacheManager.get(DlinkConst.MODULE_NAME, DlinkConst.MODULE_CACHE_KEY));
    }

    @Test
    public void otherSchemesAreIgnored() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink.example/service/dl?jumpUrl=x"));
        DeepLinkReceiverActivity receiver = Robolectric.buildActivity(DeepLinkReceiverActivity.class, view).create().get();
        assertTrue(receiver.isFinishing());
        assertNull(shadowOf(receiver).getNextStartedActivity());
        assertNull(CXCacheManager.get(DlinkConst.MODULE_NAME, DlinkConst.MODULE_CACHE_KEY));
    }

    /** With the shell up, a login-gated link sends a guest to sign in from the shell; signed in, the shell opens the linked page. */
    @Test
    public void aLoginGatedLinkOpensAfterSignIn() throws Exception {
        StubServer.start();
        MainTabActivity shell = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        Intent view = new Intent(Intent.ACTION_VIEW,
                Uri.parse(DlinkConst.URI_SCHEME + "://deeplink.example/service/dl?isLogin=1&isNative=0&jumpUrl=https%3A%2F%2Fh5.example%2Fmine"));
        Robolectric.buildActivity(DeepLinkReceiverActivity.class, view).create();
        Intent login = shadowOf(shell).getNextStartedActivity();
        assertEquals(QuickLoginActivity.class.getName(), login.getComponent().getClassName());

        CXMineInfoFragmentTest.logIn("13900000150");
        shadowOf(shell).receiveResult(login, Activity.RESULT_OK, null);
        Intent web = shadowOf(shell).getNextStartedActivity();
        assertEquals("https://h5.example/mine", ((HashMap<?, ?>) web.getSerializableExtra("WebActivity")).get("key_url"));
    }
}
