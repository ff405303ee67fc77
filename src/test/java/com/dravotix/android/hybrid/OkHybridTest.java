package com.dravotix.android.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.dravotix.android.app.CXBaseApplication;
import com.dravotix.android.hybrid.protocol.CallbackState;
import com.dravotix.android.hybrid.protocol.HybridModel;
import com.dravotix.android.hybrid.protocol.LBProtocol;
import com.dravotix.library.widget.webview.client.CXWebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = CXBaseApplication.class)
public class OkHybridTest {

    /** A page action as the app writes them: answers the page with the text it was sent. */
    public static class EchoAction extends LBProtocol.Action<HybridModel<Param>> {
        public final List<String> seen = new ArrayList<>();

        @Override
        public String getName() {
            return "test.echo";
        }

        @Override
        public void proceed(HybridModel<Param> model, WebView webView) {
            seen.add(model.getParam().text);
            OkHybrid.callback2JS(webView, model.getCallbackId(), CallbackState.INSTANCE.getSUCCESS(), "ok", model.getParam().text);
        }
    }

    public static class Param implements Serializable {
        public String text;
    }

    private WebView webView;
    private EchoAction action;

    @Before
    public void setUp() {
        webView = new WebView(ApplicationProvider.getApplicationContext());
        action = new EchoAction();
        LBProtocol.INSTANCE.setActionList(Collections.singletonList(action));
        OkHybrid.init(webView, new CXWebViewClient());
        OkHybrid.setProtocols(webView, Collections.singletonList(LBProtocol.INSTANCE));
    }

    private static String lb(String json) throws Exception {
        return "lb://" + URLEncoder.encode(URLEncoder.encode(json, "UTF-8"), "UTF-8");
    }

    /** An lb:// url the page loads runs the named action, and the reply goes back to the page with its callback id. */
    @Test
    public void lbUrlRunsTheActionAndAnswersThePage() throws Exception {
        OkHybridWebViewClient client = (OkHybridWebViewClient) shadowOf(webView).getWebViewClient();
        boolean taken = client.shouldOverrideUrlLoading(webView, lb("{\"name\":\"test.echo\",\"callbackId\":\"cb7\",\"param\":{\"text\":\"你好 a+b\"}}"));

        assertTrue(taken);
        assertEquals(Collections.singletonList("你好 a+b"), action.seen);
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertNotNull(js);
        assertTrue(js, js.startsWith("javascript:window.lb.callByNative("));
        assertTrue(js, js.contains("\"callbackId\":\"cb7\"") && js.contains("\"errorCode\":\"0\"") && js.contains("你好 a+b"));
    }

    /** A call whose parameters do not parse is answered as failed under its own callback id, not the previous call's. */
    @Test
    public void badParametersAreAnsweredUnderTheirOwnCallbackId() throws Exception {
        OkHybridWebViewClient client = (OkHybridWebViewClient) shadowOf(webView).getWebViewClient();
        client.shouldOverrideUrlLoading(webView, lb("{\"name\":\"test.echo\",\"callbackId\":\"cb1\",\"param\":{\"text\":\"a\"}}"));
        client.shouldOverrideUrlLoading(webView, lb("{\"name\":\"test.echo\",\"callbackId\":\"cb2\",\"param\":{\"text\":{\"x\":1}}}"));

        assertEquals(Collections.singletonList("a"), action.seen);
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"callbackId\":\"cb2\"") && js.contains("\"errorCode\":\"" + CallbackState.INSTANCE.getFAILED() + "\""));
    }

    /** Urls of other schemes are left to the app's client; an unknown action name runs nothing. */
    @Test
    public void otherUrlsAndUnknownNamesRunNoAction() throws Exception {
        OkHybridWebViewClient client = (OkHybridWebViewClient) shadowOf(webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://app.carservice.example/page"));
        assertTrue(client.shouldOverrideUrlLoading(webView, lb("{\"name\":\"test.other\",\"callbackId\":\"c1\",\"param\":{}}")));
        assertTrue(action.seen.isEmpty());
    }
}
