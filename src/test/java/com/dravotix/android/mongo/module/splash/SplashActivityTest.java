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
import com.dravotix.android.mongo.module.contour.CxjDialogManager;
import com.dravotix.android.mongo.module.splash.guide.GuideAnimAcitvity;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.util.CXPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AccountEndpoints;
import stubserver.StubServer;

/** The launcher asks for privacy consent on the first start, then the timer opens the guide. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        CxjDialogManager.clearPriDlg(); // an earlier case's splash may still hold its dialog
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

    /** A returning user who agreed to privacy version 1.9 is asked again for 1.10. */
    @Test
    public void newerPrivacyVersionIsAskedAgain() throws Exception {
        CXBUserCenter.getInstance().setIsVeryFirstTime(false);
        CXPreferencesUtil.INSTANCE.putString("privacy_version_code", "1.9");
        AccountEndpoints.PRIVACY.addProperty("version", "1.10");
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            await(ShadowDialog::getLatestDialog).findViewById(R.id.dialog_confirm_tv).performClick();
            assertEquals("1.10", CXPreferencesUtil.INSTANCE.getString("privacy_version_code", ""));
        } finally {
            AccountEndpoints.PRIVACY.addProperty("version", "1");
        }
    }
}
