package com.dravotix.android.mongo.module.rights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;
import com.dravotix.android.mongo.controller.assistance.AssistanceActivity;
import com.dravotix.android.mongo.module.peccancy.PeccancyActivity;
import com.dravotix.android.spruce.a.ActivityRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URI;
import java.util.HashMap;

import stubserver.StubServer;

/** Module screen: the rights page shows the served member rights and hands its help and violation links to their native screens and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class RightsActivityTest {

    private static String opens(String url) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("url", url);
        ActivityRouter.xNext(host, RightsActivity.class, params, ActivityRouter.REQUEST_WITHOUT);
        RightsActivity rights = Robolectric.buildActivity(RightsActivity.class, shadowOf(host).getNextStartedActivity()).create().get();
        assertTrue(rights.isFinishing());
        return shadowOf(rights).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void linksOpenTheirNativeScreens() {
        MongoApplication.getInstance().initConfig();
        assertEquals(AssistanceActivity.class.getName(), opens("http://h/html/cxb/userSetting/myRights/help_description.html"));
        assertEquals(PeccancyActivity.class.getName(), opens("http://h/htm/event/peccancy"));
    }

    /** Opened with no page, it loads the member rights of the located city, which the server serves with each right's link. */
    @Test
    public void memberRightsPageLoads() throws Exception {
        StubServer.start();
        MongoApplication.getInstance().initConfig();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.xNext(host, RightsActivity.class, null, ActivityRouter.REQUEST_WITHOUT);
        RightsActivity rights = Robolectric.buildActivity(RightsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) rights.findViewById(R.id.hybrid_webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(MongoNetworkAccessor.baseUrl + "/service/cxjv3/member/getMemberRightHtmlNew/1?"));
        assertTrue(OldUser.page(new URI(url).toASCIIString()).contains("/html/myRights_kaiyuan.html")); // the city's name percent-encoded, as the web view sends it
    }
}
