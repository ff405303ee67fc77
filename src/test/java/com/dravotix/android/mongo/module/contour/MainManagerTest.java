package com.dravotix.android.mongo.module.contour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.HomeEndpoints;
import stubserver.StubServer;

/** With no upgrade pending, the home pop-up ad of the city shows; tapping it opens the ad's page; its 关闭 closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class MainManagerTest {

    @Test
    public void theCitysPopupAdShowsAndOpensItsPage() throws Exception {
        StubServer.start();
        JsonObject ad = new JsonObject();
        ad.addProperty("effectived", "1");
        ad.addProperty("isNative", "0");
        ad.addProperty("isLogin", "0");
        ad.addProperty("action", "spring_sale");
        ad.addProperty("imgurl", "");
        HomeEndpoints.HOME_ADS.put("310100", ad);
        CXBUserCenter.getInstance().setIsNeedUpgrate(false);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();

        MainManager.requestPopup(home);
        Dialog dialog = null;
        for (int i = 0; i < 200 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
            Thread.sleep(50);
        }
        assertNotNull(dialog);
        dialog.findViewById(R.id.adver_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(DispatchWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(String.valueOf(page.getExtras()).contains("spring_sale"));
        android.view.View close = dialog.findViewById(R.id.close_dialog);
        assertTrue(close.isShown() && close.getHeight() > 0 && "关闭".contentEquals(close.getContentDescription()));
        close.performClick();
        assertFalse(dialog.isShowing());
    }
}
