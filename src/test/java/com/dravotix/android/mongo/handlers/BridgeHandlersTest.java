package com.dravotix.android.mongo.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotix.android.app.CXBaseApplication;
import com.dravotix.android.lb.LBView;
import com.dravotix.android.lb.impl.WebViewClientProxy;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.event.LocationEvent;
import com.dravotix.cxj.library.CXApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.dravotix.android.mongo.event.LogoutEvent;
import com.dravotix.android.util.rx.RxBus;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.net.URLEncoder;
import java.time.Duration;

/** Plays the web page: posts what a page posts to window.Native and reads what the app evaluates back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CXBaseApplication.class)
public class BridgeHandlersTest {
    private Activity activity;
    private LBView web;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        activity.getLayoutInflater().inflate(R.layout.common_activity_title, root, true);
        web = new LBView(activity);
        root.addView(web);
        activity.setContentView(root);
        web.injectAction(new AppInfo(), new TitleHolder(), new TitleHolderNew(), new TitleLeftAction(),
                new ShowTitleAction(), new HideTitleAction(), new Sms(), new Trace(), new Logout());
    }

    private String post(String json) throws Exception {
        Object js = shadowOf(web).getJavascriptInterface("Native");
        Method postMessage = js.getClass().getMethod("postMessage", String.class);
        postMessage.invoke(js, URLEncoder.encode(URLEncoder.encode(json, "UTF-8"), "UTF-8"));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /** appInfo answers with the app code and version. */
    @Test
    public void appInfoAnswersThePage() throws Exception {
        String reply = post("{\"callbackId\":\"c1\",\"name\":\"appInfo\",\"param\":{}}");
        assertTrue(reply, reply.startsWith("javascript:window.lb.callByNative("));
        assertTrue(reply, reply.contains("\"callbackId\":\"c1\"") && reply.contains("\"errorCode\":\"0\"")
                && reply.contains("\"appCode\":\"MongoToC\""));
    }

    /** The page sets the title, hides the bar, shows and hides the menu, and takes the back button. */
    @Test
    public void titleBarFollowsThePage() throws Exception {
        post("{\"callbackId\":\"c2\",\"name\":\"setTitle\",\"param\":{\"text\":\"订单\"}}");
        TextView title = activity.findViewById(R.id.common_activity_title_middle_tv);
        assertEquals("订单", title.getText().toString());

        post("{\"callbackId\":\"c3\",\"name\":\"cxjapp.setTitle\",\"param\":{\"isShow\":false}}");
        assertEquals(View.GONE, activity.findViewById(R.id.common_activity_title_rl).getVisibility());

        post("{\"callbackId\":\"c4\",\"name\":\"showMenu\",\"param\":{}}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.common_activity_title_right_iv).getVisibility());
        post("{\"callbackId\":\"c5\",\"name\":\"hideMenu\",\"param\":{}}");
        assertEquals(View.GONE, activity.findViewById(R.id.common_activity_title_right_iv).getVisibility());

        post("{\"callbackId\":\"c6\",\"name\":\"cxjapp.setNavLeftButton\",\"param\":{\"intercept\":true}}");
        activity.findViewById(R.id.common_activity_title_left_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String reply = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(reply, reply.contains("\"callbackId\":\"c6\"") && reply.contains("click"));
        assertTrue(!activity.isFinishing());
    }

    /** sms opens the SMS app with the number and the decoded text. */
    @Test
    public void smsOpensTheMessageApp() throws Exception {
        String reply = post("{\"callbackId\":\"c7\",\"name\":\"sms\",\"param\":{\"tel\":\"18400000000\",\"text\":\"hi%20there\"}}");
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("smsto:18400000000", sent.getDataString());
        assertEquals("hi there", sent.getStringExtra("sms_body"));
        assertTrue(reply, reply.contains("\"errorCode\":\"0\""));
    }

    /** email opens the mail app with the page's title as subject and its text as body. */
    @Test
    public void emailOpensTheMailAppWithTitleAndText() throws Exception {
        web.injectAction(new Email());
        String reply = post("{\"callbackId\":\"c12\",\"name\":\"email\",\"param\":{\"receiver\":[\"a@example.com\"],\"cc\":[],\"title\":\"订单\",\"text\":\"正文\"}}");
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("订单", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("正文", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(reply, reply.contains("\"callbackId\":\"c12\"") && reply.contains("\"errorCode\":\"0\""));
    }

    /** trace reports the page's event; one without an action is refused. */
    @Test
    @Config(application = CXApplication.class)
    public void traceReportsThePageEvent() throws Exception {
        String reply = post("{\"callbackId\":\"c9\",\"name\":\"cxjapp.trace\",\"param\":{\"action\":\"home_pv\"}}");
        assertTrue(reply, reply.contains("\"callbackId\":\"c9\"") && reply.contains("\"errorCode\":\"0\""));
        reply = post("{\"callbackId\":\"c10\",\"name\":\"cxjapp.trace\",\"param\":{\"page\":\"x\"}}");
        assertTrue(reply, reply.contains("\"callbackId\":\"c10\"") && reply.contains("\"errorCode\":\"-1\""));
    }

    /** logout tells the app (LogoutEvent on RxBus) and answers the page. */
    @Test
    public void logoutIsPostedToTheApp() throws Exception {
        List<LogoutEvent> seen = new ArrayList<>();
        Disposable d = RxBus.INSTANCE.toObservable(LogoutEvent.class).subscribe(seen::add);
        String reply = post("{\"callbackId\":\"c11\",\"name\":\"cxjapp.logout\",\"param\":{}}");
        d.dispose();
        assertEquals(1, seen.size());
        assertTrue(reply, reply.contains("\"callbackId\":\"c11\"") && reply.contains("\"errorCode\":\"0\""));
    }

    /** cxjapp.navigate: Gaode gets the whole destination name, "&" and all. */
    @Test
    @Config(application = CXApplication.class)
    public void navigateHandsGaodeTheWholeName() throws Exception {
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        shadowOf(activity.getPackageManager()).installPackage(gaode);
        web.injectAction(new MapNav());
        post("{\"callbackId\":\"c13\",\"name\":\"cxjapp.navigate\",\"param\":{\"destLongitude\":\"121.47\",\"destLatitude\":\"31.23\",\"destName\":\"M&G汽修店\"}}");
        Thread.sleep(510); // the app takes one tap in 500 ms
        ShadowDialog.getLatestDialog().findViewById(R.id.gaode_tv).performClick();
        assertEquals("M&G汽修店", shadowOf(activity.getApplication()).getNextStartedActivity().getData().getQueryParameter("dname"));
    }

    /** cxjapp.navigate: after a failed location the route can be asked for again. */
    @Test
    public void navigateRouteCanBeRetriedAfterAFailedLocation() throws Exception {
        web.injectAction(new MapNav());
        post("{\"callbackId\":\"c14\",\"name\":\"cxjapp.navigate\",\"param\":{\"destLongitude\":\"121.47\",\"destLatitude\":\"31.23\",\"destName\":\"店\"}}");
        TextView query = ShadowDialog.getLatestDialog().findViewById(R.id.query_lines);
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            query.performClick();
            RxBus.post(new LocationEvent(0));
            assertTrue(query.isEnabled());
        }
    }

    /** An action no handler takes is answered as unsupported. */
    @Test
    public void unknownActionIsUnsupported() throws Exception {
        String reply = post("{\"callbackId\":\"c8\",\"name\":\"nope\",\"param\":{}}");
        assertTrue(reply, reply.contains("\"callbackId\":\"c8\"") && reply.contains("\"errorCode\":\"-2\""));
    }

    /** A page that opens a bare lb:// (no call in it) has the url taken and nothing called. */
    @Test
    public void bareSchemeIsTakenWithoutACall() {
        assertTrue(new WebViewClientProxy(null).shouldOverrideUrlLoading(web, "lb://"));
    }
}
