package com.dravotix.android.mongo.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.Intent;
import android.os.Environment;

import com.dravotix.android.mongo.MongoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import stubserver.StubServer;

/** A page opens in the web screen, loads its address, and closes itself through the bridge. */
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

    /** A PDF link in a page is downloaded (storage granted) and handed to a PDF viewer through the file provider. */
    @Test
    public void aPdfLinkIsDownloadedAndOpened() throws Exception {
        StubServer server = StubServer.start();
        WebActivity page = pageWithPdfs(server);
        shadowOf(page.webview).getDownloadListener().onDownloadStart(server.url() + "/docs/manual.pdf", "", "", "application/pdf", 8);
        Intent view = Page.await(() -> shadowOf(page).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "dravotix/files/pdf/manual.pdf").exists());
    }

    /** A PDF link whose query holds a path is saved under the PDF's own name (the viewer's file provider keeps the first test's storage root, so it is not opened here). */
    @Test
    public void aPdfLinkWithAPathInItsQueryIsDownloaded() throws Exception {
        StubServer server = StubServer.start();
        WebActivity page = pageWithPdfs(server);
        shadowOf(page.webview).getDownloadListener().onDownloadStart(server.url() + "/docs/guide.pdf?from=/cx/home", "", "", "application/pdf", 8);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "dravotix/files/pdf/guide.pdf").exists());
    }

    /** A web page opened by the app, storage granted, on a server that serves PDFs under /docs/. */
    private static WebActivity pageWithPdfs(StubServer server) {
        server.raw("/docs/", req -> new StubServer.Reply(200, "application/pdf", "%PDF-1.4".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(from.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        WebUtil.openWebPageByUrl(from, "http://127.0.0.1/cx/cxj/web/");
        return Robolectric.buildActivity(WebActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }
}
