package com.dravotix.android.mongo.controller.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URI;
import java.util.HashMap;

import stubserver.StubServer;

/** The old car-home web shell opens the page its launch flag names, under its own title; the store shell opens the mall for the user; the pages are served. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldWebShellTest {

    @Before
    public void startServer() {
        StubServer.start(); // before the old web hosts are read (once)
    }

    @Test
    public void orderFlagLoadsTheMaintenanceOrdersPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent();
        intent.putExtra("CXHOME_TARGET", CXHomeWebViewActivity.FLAG_GO_TO_CXHOME_ORDER);
        Route.route().nextControllerWithIntent(host, CXHomeWebViewActivity.class.getName(), Route.WITHOUT_RESULTCODE, intent);
        CXHomeWebViewActivity shell = Robolectric.buildActivity(CXHomeWebViewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        String url = shadowOf((WebView) shell.findViewById(R.id.base_webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/service/carHome/maintainOrder/0"));
        assertEquals("车享家", ((TextView) shell.findViewById(R.id.common_activity_title_middle_tv)).getText().toString());
    }

    @Test
    public void mallCodeLoadsTheStoreMallForTheUser() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("show_code", "200");
        params.put("userId", "u+1");
        params.put("cityName", "上海");
        params.put("latitude", "31.2");
        params.put("longitude", "121.4");
        Route.route().nextController(host, CXBStoreWebActivity.class.getName(), params, Route.WITHOUT_RESULTCODE, null);
        CXBStoreWebActivity shell = Robolectric.buildActivity(CXBStoreWebActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        assertEquals(MongoNetworkAccessor.CXBSTORE_URL + "/mall/index.htm?uid=u%2B1&cityName=上海&latitude=31.2&longitude=121.4",
                shadowOf((WebView) shell.findViewById(R.id.base_webview)).getLastLoadedUrl());
        assertEquals("乐行商城", ((TextView) shell.findViewById(R.id.common_activity_title_middle_tv)).getText().toString());
        // as the web view sends it (the city's name percent-encoded)
        String url = new URI(shadowOf((WebView) shell.findViewById(R.id.base_webview)).getLastLoadedUrl()).toASCIIString();
        assertTrue(OldUser.page(url).contains("<h1>乐行商城</h1>"));
    }

    @Test
    public void weixinFlagLoadsTheServedWeixinPage() throws Exception {
        StubServer server = StubServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent().putExtra("CXHOME_TARGET", CXHomeWebViewActivity.FLAG_GO_TO_CXHOME_WEIXIN_CLIENT);
        Route.route().nextControllerWithIntent(host, CXHomeWebViewActivity.class.getName(), Route.WITHOUT_RESULTCODE, intent);
        CXHomeWebViewActivity shell = Robolectric.buildActivity(CXHomeWebViewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) shell.findViewById(R.id.base_webview)).getLastLoadedUrl();
        assertEquals(server.url() + "/wemall/home/index.htm/", url);
        assertTrue(OldUser.page(url).contains("微信服务号"));
    }
}
