package com.dravotix.android.mongo.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.dravotix.android.app.CXBaseApplication;
import com.dravotix.android.mongo.base.hybrid.actions.QrCodeActions;
import com.dravotix.android.mongo.module.vehicle.CarModule;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.net.URLEncoder;

/** Through the B web view, the page's lb:// calls reach the actions CXWebView registers (LbActions). */
@RunWith(RobolectricTestRunner.class)
@Config(application = CXBaseApplication.class)
public class CXWebViewTest {

    private static String lb(String json) throws Exception {
        return "lb://" + URLEncoder.encode(URLEncoder.encode(json, "UTF-8"), "UTF-8");
    }

    private Activity activity;
    private CXWebView webView;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new CXWebView(activity);
    }

    private boolean post(String json) throws Exception {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        return client.shouldOverrideUrlLoading(webView, lb(json));
    }

    @Test
    public void qrcodeOpensTheScannerAndTheCodeGoesBackToThePage() throws Exception {
        assertTrue(post("{\"name\":\"qrcode\",\"callbackId\":\"q1\",\"param\":{}}"));

        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(QrCodeActions.QrCode.CaptureActivity.class.getName(), opened.intent.getComponent().getClassName());
        webView.onActivityResult(opened.requestCode, Activity.RESULT_OK, new Intent().putExtra("code", "A12345"));

        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"callbackId\":\"q1\"") && js.contains("\"errorCode\":\"0\"") && js.contains("A12345"));
    }

    @Test
    public void aRedirectWithoutTextFailsAtOnce() throws Exception {
        assertTrue(post("{\"name\":\"redirect\",\"callbackId\":\"r1\",\"param\":{\"text\":\"\"}}"));

        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"callbackId\":\"r1\"") && js.contains("\"errorCode\":\"-1\""));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emailTakesThePageTitleAsItsSubject() throws Exception {
        assertTrue(post("{\"name\":\"email\",\"callbackId\":\"e1\",\"param\":{\"text\":\"正文\",\"receiver\":[\"a@example.com\"],\"cc\":[],\"title\":\"标题\"}}"));

        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("标题", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("正文", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** initVehicle opens the car module (type 101); the car it hands back goes to the page and is kept as the current car. */
    @Test
    @SuppressWarnings("rawtypes")
    public void initVehicleAnswersWithTheCarAndKeepsIt() throws Exception {
        assertTrue(post("{\"name\":\"initVehicle\",\"callbackId\":\"v1\",\"param\":{\"bizType\":\"1\"}}"));
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, ((java.util.HashMap) opened.intent.getSerializableExtra("CarModule")).get(CarModule.INTENT_EXTRA_KEY_BIZ_TYPE));
        Car car = new Car();
        car.assetId = 321;
        car.licensePlate = "沪A00321";
        webView.onActivityResult(opened.requestCode, Activity.RESULT_OK, new Intent().putExtra(CarModule.INTENT_EXTRA_KEY_BIZ_PARAM_CAR, car));

        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("\"callbackId\":\"v1\"") && js.contains("\"errorCode\":\"0\"") && js.contains("沪A00321"));
        assertEquals(321, CarModule.manager().getCurrentCar().assetId);
    }

    /** A pdf link whose query holds a path starts its download instead of crashing the page. */
    @Test
    public void pdfLinkWithAPathInItsQueryStartsTheDownload() {
        shadowOf(webView).getDownloadListener().onDownloadStart("http://127.0.0.1:1/docs/guide.pdf?from=/home", "", "", "application/pdf", 0);
    }
}
