package com.dravotix.android.mongo.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dravotix.android.mongo.MongoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** J05: a page opens in the web screen, loads its address, and closes itself through the bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class WebActivityTest {

    @Test
    public void aPageOpensLoadsAndClosesItself() throws Exception {
        StubServer.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://127.0.0.1/cx/cxj/web/pages/order";
        WebUtil.openWebPageByUrl(from, url);
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), open.getComponent().getClassName());

        WebActivity page = Robolectric.buildActivity(WebActivity.class, open).setup().get();
        assertEquals(url, shadowOf(page.webview).getLastLoadedUrl());
        Page.post(page.webview, "{\"callbackId\":\"w1\",\"name\":\"cxjapp.closeWebview\",\"param\":{}}");
        assertTrue(page.isFinishing());
    }
}
