package com.dravotix.android.mongo.module.grape.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.module.grape.coupon.GicCouponActivity;
import com.dravotix.android.mongo.module.grape.GicStartActivity;
import com.dravotix.android.mongo.module.grape.book.BookOneActivity;
import com.dravotix.android.mongo.service.MongoServiceMediator;
import com.dravotix.android.mongo.service.models.OrderForCXB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import stubserver.Part7gEndpoints;
import stubserver.StubServer;

/** J72 orders: the current order's actions (done, cancel, rebook) and the past orders' tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldOrderTabsTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static OrderActivity open(String order) throws InterruptedException {
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        OldUser.await(() -> text(orders.getWindow().getDecorView(), R.id.order_number).endsWith(order));
        return orders;
    }

    @Test
    public void confirmedDoneMovesOrderToHistory() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000081");
        String order = OldUser.book(account, "13700000081", "2026-12-24");
        Part7gEndpoints.setOrderStatus(order, "15");
        OrderActivity orders = open(order);
        assertEquals("确认完工", text(orders.getWindow().getDecorView(), R.id.order_bt_rebook));
        orders.findViewById(R.id.order_bt_rebook).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否确认完工？", text(dialog.getWindow().getDecorView(), R.id.gic_tv_message));
        dialog.findViewById(R.id.gic_dialog_confirm).performClick();

        ListView history = orders.findViewById(R.id.gic_order_lv);
        OldUser.await(() -> history.getAdapter().getCount() == 1);
        assertFalse(orders.getSupportFragmentManager().findFragmentByTag("1").isHidden());
        View row = history.getAdapter().getView(0, null, history);
        assertEquals("已完工", text(row, R.id.order_history_status));
        row.findViewById(R.id.order_history_eval).performClick();
        Intent review = shadowOf(orders).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(order, ((java.util.HashMap<?, ?>) review.getSerializableExtra("CommentActivity")).get("orderCode"));
    }

    @Test
    public void couponPickedForConfirmedOrderShowsOnIt() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000089");
        String order = OldUser.book(account, "13700000089", "2026-12-29");
        Part7gEndpoints.setOrderStatus(order, "2");
        String coupon = Part7gEndpoints.giveCoupon(account.userId, "保养券", 80, "2000-01-01", "2099-12-31");
        OrderActivity orders = open(order);
        assertEquals(View.VISIBLE, orders.findViewById(R.id.order_coupon_layout).getVisibility());
        assertEquals("1", text(orders.getWindow().getDecorView(), R.id.user_coupon_number));
        orders.findViewById(R.id.user_check_coupon).performClick();
        Intent pick = shadowOf(orders).getNextStartedActivity();
        GicCouponActivity coupons = Robolectric.buildActivity(GicCouponActivity.class, pick).setup().get();
        ListView list = coupons.findViewById(R.id.gic_coupon_lv);
        OldUser.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_use_coupon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gic_dialog_confirm).performClick();
        OldUser.await(() -> shadowOf(coupons).getResultCode() == Activity.RESULT_OK);
        shadowOf(orders).receiveResult(pick, shadowOf(coupons).getResultCode(), null);
        OldUser.await(() -> orders.findViewById(R.id.order_invol_coupon).getVisibility() == View.VISIBLE);
        assertEquals(coupon, text(orders.getWindow().getDecorView(), R.id.tv_coupon_verify_code));
        assertEquals("80", text(orders.getWindow().getDecorView(), R.id.tv_coupon_money));
        assertEquals(View.GONE, orders.findViewById(R.id.order_coupon_layout).getVisibility());
    }

    @Test
    public void cancelEmptiesCurrentTab() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000082");
        MongoServiceMediator.sharedInstance().setVelModel(0, stubserver.Part7bEndpoints.addModel("丰田", "卡罗拉", "1.2T 精英版"), account.userId, 0, "2018-05-01");
        String order = OldUser.book(account, "13700000082", "2026-12-25");
        OrderActivity orders = open(order);
        orders.findViewById(R.id.order_bt_cancel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您真的要取消订单吗？", text(dialog.getWindow().getDecorView(), R.id.gic_tv_message));
        dialog.findViewById(R.id.gic_dialog_confirm).performClick();
        OldUser.await(() -> orders.findViewById(R.id.no_order_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, orders.findViewById(R.id.scroll_view).getVisibility());
        OrderForCXB past = MongoServiceMediator.sharedInstance().getOrderList(String.valueOf(account.userId), "0", "1", "10").getResponse().get(0);
        assertEquals("6", past.statusIndex);
        // With no current order, "book now" goes through the booking's entry to the booking.
        orders.findViewById(R.id.book_now).performClick();
        GicStartActivity entry = Robolectric.buildActivity(GicStartActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        OldUser.await(entry::isFinishing);
        assertEquals(BookOneActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void refusedOrderSeenOpensBooking() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000083");
        String order = OldUser.book(account, "13700000083", "2026-12-26");
        Part7gEndpoints.setOrderStatus(order, "5");
        OrderActivity orders = open(order);
        assertEquals(View.GONE, orders.findViewById(R.id.order_bt_cancel).getVisibility());
        orders.findViewById(R.id.order_bt_rebook).performClick();
        OldUser.await(orders::isFinishing);
        assertEquals(BookOneActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
        // The refusal is seen (14): the user may book again.
        assertEquals("14", MongoServiceMediator.sharedInstance().getOrderList(String.valueOf(account.userId), "0", "1", "10").getResponse().get(0).statusIndex);
    }

    @Test
    public void couponsOrderNotCurrentOpensHistory() throws Exception {
        OldUser.signIn(StubServer.start(), "13700000084");
        java.util.HashMap<String, Object> params = new java.util.HashMap<>();
        params.put("GIC_COUPON_TO_ORDER_INTENT_FLG", "GIC_COUPON_TO_ORDER_INTENT_WITH_ORDER_CODE");
        params.put("GIC_COUPON_TO_ORDER_INTENT_WITH_ORDER_CODE", "GO0");
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class,
                new Intent().putExtra("OrderActivity", params)).setup().get();
        OldUser.await(() -> orders.findViewById(R.id.no_order_layout).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        OldUser.await(() -> orders.findViewById(R.id.order_history_empty).getVisibility() == View.VISIBLE);
        assertFalse(orders.getSupportFragmentManager().findFragmentByTag("1").isHidden());
        assertTrue(orders.historyNetwork);
    }
}
