package com.dravotix.android.mongo.module.splash;

import static com.dravotix.android.mongo.module.web.Page.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.splash.guide.GuideAnimAcitvity;
import com.dravotix.android.util.CXPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** J01: the launcher asks for privacy consent on the first start, then the timer opens the guide. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
    }

    @Test
    public void firstStartAsksConsentThenOpensTheGuide() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = await(ShadowDialog::getLatestDialog);
        privacy.findViewById(R.id.dialog_confirm_tv).performClick();
        Intent next = await(() -> shadowOf(splash).getNextStartedActivity());
        assertEquals(GuideAnimAcitvity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertNotEquals("", CXPreferencesUtil.INSTANCE.getString("privacy_version_code", ""));
        assertEquals(0, CXPreferencesUtil.INSTANCE.getInt("grey_status", -1));
    }
}
