package com.dravotix.android.bundle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebResourceResponse;

import com.dravotix.android.app.CXBaseApplication;
import com.dravotix.library.widget.webview.client.CXWebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import stubserver.WebPackageEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = CXBaseApplication.class)
public class CXHybirdTest {

    private static void await(AtomicInteger calls) throws InterruptedException {
        for (int i = 0; i < 200 && calls.get() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Before a page loads, its module's newer package is downloaded, checked and unzipped; the page is then answered from it. */
    @Test
    public void checkUpdateInstallsThePackageAndServesThePageFromIt() throws Exception {
        StubServer s = StubServer.start();
        String prefix = s.url() + "/cx/cxj/web/home/";
        WebPackageEndpoints.publish(s, "home", "3", prefix, Map.of("index.html", "<html>offline home</html>", "js/app.js", "var a=1;"));
        String brokenPrefix = s.url() + "/cx/cxj/web/shop/";
        WebPackageEndpoints.publish(s, "shop", "1", brokenPrefix, Map.of("index.html", "<html>shop</html>"));
        WebPackageEndpoints.breakMd5("shop");

        AtomicInteger calls = new AtomicInteger();
        CXHybird.checkUpdate(prefix + "index.html?from=tab", () -> {
            calls.incrementAndGet();
            return kotlin.Unit.INSTANCE;
        });
        await(calls);

        assertEquals(1, calls.get());
        assertEquals("3", CXHybird.localVersion("home"));
        assertTrue(new File(CXHybird.moduleDir("home"), "js/app.js").isFile());

        AtomicInteger brokenCalls = new AtomicInteger();
        CXHybird.checkUpdate(brokenPrefix, () -> {
            brokenCalls.incrementAndGet();
            return kotlin.Unit.INSTANCE;
        });
        await(brokenCalls);
        assertEquals("a package whose MD5 does not match is not installed, and the page still loads", 1, brokenCalls.get());
        assertEquals("", CXHybird.localVersion("shop"));
        assertTrue(!CXHybird.moduleDir("shop").exists());

        CXWebViewClient client = new CXWebViewClient();
        assertNull("a page not opened through CXHybird loads online", CXHybird.localResponse(client, prefix));
        CXHybird.onWebViewOpenPage(client, prefix);
        WebResourceResponse page = CXHybird.localResponse(client, prefix + "#/main");
        assertEquals("text/html", page.getMimeType());
        assertEquals("<html>offline home</html>", new String(page.getData().readAllBytes(), StandardCharsets.UTF_8));
        assertNull("a url outside every module loads online", CXHybird.localResponse(client, s.url() + "/other/index.html"));
    }
}
