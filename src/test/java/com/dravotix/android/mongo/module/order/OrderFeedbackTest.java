package com.dravotix.android.mongo.module.order;

import static com.dravotix.android.mongo.module.web.Page.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dravotix.android.app.CXActivity;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.managers.CXJReactNativeManager;
import com.dravotix.module.rn.ReactActivity;
import com.dravotix.module.rn.ReactBridge;
import com.dravotix.module.rn.ReactManager;
import com.facebook.react.bridge.Promise;
import com.dravotix.android.mongo.module.vehicle.TestAccount;
import com.dravotix.android.widget.titlebar.CXTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import stubserver.StubServer;

/** An order is rated (its service items too), and complained about, on the pages its RN order page opens ("order_evaluation", "advise"); the order page hears the outcome. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OrderFeedbackTest {
    private StubServer server;
    private Activity from;

    private void signIn(String mobile) throws Exception {
        server = StubServer.start();
        TestAccount.logIn(server, mobile);
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ReactActivity orderPage;
    private Intent requested;
    private final String[] answer = new String[1];

    /** The order's RN page asks the app (toNativeAction) and opens what it names. */
    private CXActivity openFromTheOrderPage(String action, String param) {
        CXJReactNativeManager.goTo(from, "OrderDetail");
        orderPage = Robolectric.buildActivity(ReactActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        ((ReactBridge) ReactManager.getInstanceManager().getNativeModule("ReactBridge")).callNative("toNativeAction",
                "{\"action\":\"" + action + "\",\"param\":" + param + "}", new Promise() {
                    public void resolve(Object value) { answer[0] = String.valueOf(value); }
                    public void reject(String code, String message) { answer[0] = "rejected: " + message; }
                });
        requested = shadowOf(orderPage).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CXActivity.class, requested).setup().get();
    }

    /** The page's result goes back to the order page, which hears success. */
    private void closedWithSuccess(CXActivity page) {
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        shadowOf(orderPage).receiveResult(requested, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(answer[0], answer[0].contains("\"resultCode\":0"));
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view of root that reads text (a user reads it there). */
    private static View shown(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) if (v.isShown()) return v;
        throw new AssertionError("no " + text + " shown");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void ratingIsSubmitted() throws Exception {
        signIn("13900000650");
        CXActivity page = openFromTheOrderPage("order_evaluation",
                "{\"orderNo\":\"O650\",\"detailList\":[{\"ssId\":\"1\",\"ssType\":\"1\",\"ssCode\":\"BY\",\"ssName\":\"小保养\",\"ssScore\":0}]}");
        shown(page.findViewById(R.id.title_bar), "订单评价");
        ((RatingBar) page.findViewById(R.id.rb_rating_total)).setRating(4f);
        RecyclerView items = page.findViewById(R.id.rv_eval_srv_list);
        items.measure(0, 0);
        items.layout(0, 0, 1080, 1000);
        ((RatingBar) items.getChildAt(0).findViewById(R.id.rb_rating_item)).setRating(5f);
        shown(page.findViewById(R.id.rl_submit), "提交");
        page.findViewById(R.id.rl_submit).performClick();
        await(() -> page.isFinishing() ? page : null);
        closedWithSuccess(page);
        com.google.gson.JsonObject sent = ((java.util.List<com.google.gson.JsonObject>) server.account("13900000650").data.get("reviews")).get(0);
        assertEquals("O650", sent.get("orderNo").getAsString());
        assertEquals(5, sent.getAsJsonArray("detailList").get(0).getAsJsonObject().get("ssScore").getAsInt());
    }

    @Test
    public void complaintIsSubmitted() throws Exception {
        signIn("13900000651");
        CXActivity page = openFromTheOrderPage("advise", "{\"orderNo\":\"O651\",\"storeId\":\"S1\"}");
        RecyclerView issues = page.findViewById(R.id.cxj_order_complaint_issue_rv);
        await(() -> issues.getAdapter().getItemCount() == 4 && issues.findViewHolderForAdapterPosition(1) != null ? true : null);
        issues.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cxj_order_complaint_issue_item_content_tv).performClick();
        ((EditText) page.findViewById(R.id.cxj_order_complaint_content_et)).setText("洗车后车身仍有明显的污渍没有洗干净");
        CXTitleBar bar = page.findViewById(R.id.cxj_order_complaint_title_bar);
        shown(bar, "订单反馈");
        View submit = shown(bar, "提交"); // the word over the title bar's right button: a tap there sends it
        tap(bar, submit.getLeft() + submit.getWidth() / 2f, submit.getTop() + submit.getHeight() / 2f);
        await(() -> page.isFinishing() ? page : null);
        closedWithSuccess(page);
        assertTrue(server.log().stream().anyMatch(l -> l.contains("洗车后车身仍有明显的污渍")));
    }
}
