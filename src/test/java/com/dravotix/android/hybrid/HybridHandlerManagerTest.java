package com.dravotix.android.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.test.core.app.ApplicationProvider;

import com.dravotix.android.app.CXBaseApplication;
import com.dravotix.android.hybrid.a.BridgeData;
import com.dravotix.android.hybrid.a.HybridCallModel;
import com.dravotix.android.hybrid.a.ShareInfoParam;
import com.dravotix.android.hybrid.annotation.Convention;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** Bridge v1 (the old web pages): a page call reaches the mediator's @Convention method, the reply goes back by callbackId. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CXBaseApplication.class)
public class HybridHandlerManagerTest {

    /** A mediator service as the web activities write them. */
    public static class EchoService extends HybridMediator {
        public EchoService(Context context) {
            super(context);
        }

        @Convention(namespace = "echo")
        public boolean echoText(HybridCallModel hybridModel, WebView webView, DataFromJsListener listener) {
            this.hybridModel = hybridModel;
            JsCallbackSender.callback2JS(getCallbackId(), "0", "ok", hybridModel.getParam().get("text"));
            return true;
        }
    }

    private final List<Object> fromJs = new ArrayList<>();
    private final List<String> customUrls = new ArrayList<>();
    private HybridWebView webView;
    private WebViewClient client;

    @Before
    public void setUp() {
        Context context = ApplicationProvider.getApplicationContext();
        webView = new HybridWebView(context);
        HybridHandlerManager manager = HybridHandlerManager.getInstance();
        manager.setWebView(webView);
        manager.setHybridMediator(new EchoService(context));
        manager.setDataFromJsListener(new DataFromJsListener<BridgeData>() {
            public void onSuccess(BridgeData result) { fromJs.add(result.getData()); }
            public void onFailed(int status, String msg) { }
        });
        manager.setInterceptUrlListener(new InterceptUrlListener() {
            public void onPageStarted(WebView w, String url, Bitmap favicon) { }
            public void onPageFinished(WebView w, String url) { }
            public void loadJSFailure(WebView w, int code, String msg, String url) { }
            public boolean handleCustomInterceptUrl(WebView w, String url) { customUrls.add(url); return url.startsWith("tel:"); }
        });
        client = shadowOf(webView).getWebViewClient();
    }

    private boolean pageCalls(String json) throws Exception {
        return client.shouldOverrideUrlLoading(webView, "lb://" + URLEncoder.encode(URLEncoder.encode(json, "UTF-8"), "UTF-8"));
    }

    private String lastJs() {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void pageCallRunsTheConventionMethodAndIsAnsweredByCallbackId() throws Exception {
        assertTrue(pageCalls("{\"name\":\"echo\",\"callbackId\":\"cb3\",\"param\":{\"text\":\"你好\"}}"));
        assertTrue(lastJs(), lastJs().startsWith("javascript:window.lb.callByNative(")
                && lastJs().contains("\"callbackId\":\"cb3\"") && lastJs().contains("\"errorCode\":\"0\"") && lastJs().contains("你好"));
    }

    /** The base service's own calls parse the param into their model for the page's data listener; unknown names are unsupported. */
    @Test
    public void builtInCallsReachTheDataListenerAndUnknownNamesAreRefused() throws Exception {
        pageCalls("{\"name\":\"shareInfo\",\"callbackId\":\"cb4\",\"param\":{\"title\":\"T\",\"url\":\"https://u.example\"}}");
        assertEquals(1, fromJs.size());
        ShareInfoParam share = (ShareInfoParam) fromJs.get(0);
        assertEquals("T", share.title);
        assertEquals("https://u.example", share.url);

        pageCalls("{\"name\":\"nothing\",\"callbackId\":\"cb5\"}");
        assertTrue(lastJs(), lastJs().contains("\"callbackId\":\"cb5\"") && lastJs().contains("\"errorCode\":\"-2\""));
    }

    /** Other urls go to the activity's listener, which decides whether they load. */
    @Test
    public void otherUrlsAreLeftToTheInterceptListener() {
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://m.example/page"));
        assertEquals(2, customUrls.size());
    }
}
