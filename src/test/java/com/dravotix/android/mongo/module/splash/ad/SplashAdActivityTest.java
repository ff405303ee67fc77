package com.dravotix.android.mongo.module.splash.ad;

import static com.dravotix.android.mongo.module.web.Page.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.contour.MainTabActivity;
import com.dravotix.android.mongo.module.deeplink.DLinkModel;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.util.cache.CXCacheManager;
import com.dravotix.cxj.repository.remote.model.response.AdvInfo;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.AccountEndpoints;
import stubserver.StubServer;

/** The city's splash ad is fetched and its picture downloaded; the ad screen shows it with its countdown, tapping it leads on with the ad's action, and left alone it leads on when the count ends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class SplashAdActivityTest {

    @Test
    public void theDownloadedAdShowsAndItsTapLeadsOn() throws Exception {
        StubServer server = StubServer.start();
        JsonObject ad = new JsonObject();
        ad.addProperty("advertId", "AD2");
        ad.addProperty("fileType", "0");
        ad.addProperty("pic", server.url() + "/ad/108x192.png");
        ad.addProperty("showTime", "3");
        ad.addProperty("endDate", String.valueOf(System.currentTimeMillis() + 3_600_000L));
        ad.addProperty("action", "spring_sale");
        ad.addProperty("isNative", "0");
        ad.addProperty("isLogin", "0");
        AccountEndpoints.ADS.add(ad);
        CXBUserCenter.getInstance().setIsVeryFirstTime(false);

        List<AdvInfo> loaded = new ArrayList<>();
        SplashADCtrl.requestAdInfo("上海", "310100", new SplashADCtrl.AdDownloadCallBack() {
            public void onSuccess(AdvInfo info) { loaded.add(info); }
            public void onFailure() { }
        });
        for (int i = 0; i < 200 && loaded.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("AD2", loaded.get(0).advertId);
        assertTrue(new File(SplashADCtrl.getCachePicPath()).length() > 0);

        SplashAdActivity screen = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        TextView skip = screen.findViewById(R.id.splash_skip_tv);
        await(() -> skip.isShown() && skip.getText().toString().startsWith("3s") ? true : null);
        screen.findViewById(R.id.splash_ad_click_btn).performClick();
        assertEquals(MainTabActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        DLinkModel link = CXCacheManager.get("deeplink", "DLink_module_key");
        assertEquals("spring_sale", link.getAction());

        // left alone, the ad counts down and leads on by itself
        SplashAdActivity again = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        Intent next = await(() -> shadowOf(again).getNextStartedActivity());
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
