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

import stubserver.BookingEndpoints;
import stubserver.StubServer;

/** Orders: the current order's actions (done, cancel, rebook) and the past orders' tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldOrderTabsTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a button the user sees: it must be shown, with its name. */
    private static void tap(Activity screen, int id, String name) {
        View button = screen.findViewById(id);
        assertTrue(name, button.isShown());
        assertEquals(name, ((TextView) button).getText().toString());
        button.performClick();
    }

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).isShown();
    }

    private static OrderActivity open(String order) throws InterruptedException {
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().visible().get();
        OldUser.await(() -> text(orders.getWindow().getDecorView(), R.id.order_number).endsWith(order));
        return orders;
    }

    @Test
    public void confirmedDoneMovesOrderToHistory() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000081");
        String order = OldUser.book(account, "13700000081", "2026-12-24");
        BookingEndpoints.setOrderStatus(order, "15");
        OrderActivity orders = open(order);
        tap(orders, R.id.order_bt_rebook, "确认完工");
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
        BookingEndpoints.setOrderStatus(order, "2");
        String coupon = BookingEndpoints.giveCoupon(account.userId, "保养券", 80, "2000-01-01", "2099-12-31");
        OrderActivity orders = open(order);
        assertEquals("1", text(orders.getWindow().getDecorView(), R.id.user_coupon_number));
        tap(orders, R.id.user_check_coupon, "查看优惠券");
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
        assertFalse(shown(orders, R.id.user_check_coupon));
    }

    @Test
    public void cancelEmptiesCurrentTab() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000082");
        MongoServiceMediator.sharedInstance().setVelModel(0, stubserver.OldCarEndpoints.addModel("丰田", "卡罗拉", "1.2T 精英版"), account.userId, 0, "2018-05-01");
        String order = OldUser.book(account, "13700000082", "2026-12-25");
        OrderActivity orders = open(order);
        // A waiting order offers only its cancel: no refusal's buttons, no "book now".
        assertFalse(shown(orders, R.id.order_bt_rebook) || shown(orders, R.id.order_bt_know) || shown(orders, R.id.book_now));
        tap(orders, R.id.order_bt_cancel, "取消预约");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您真的要取消订单吗？", text(dialog.getWindow().getDecorView(), R.id.gic_tv_message));
        dialog.findViewById(R.id.gic_dialog_confirm).performClick();
        OldUser.await(() -> shown(orders, R.id.book_now));
        assertFalse(shown(orders, R.id.order_bt_cancel));
        OrderForCXB past = MongoServiceMediator.sharedInstance().getOrderList(String.valueOf(account.userId), "0", "1", "10").getResponse().get(0);
        assertEquals("6", past.statusIndex);
        // With no current order, "book now" goes through the booking's entry to the booking.
        tap(orders, R.id.book_now, "立即预约");
        GicStartActivity entry = Robolectric.buildActivity(GicStartActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        OldUser.await(entry::isFinishing);
        assertEquals(BookOneActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void refusedOrderSeenOpensBooking() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000083");
        String order = OldUser.book(account, "13700000083", "2026-12-26");
        BookingEndpoints.setOrderStatus(order, "5");
        OrderActivity orders = open(order);
        assertFalse(shown(orders, R.id.order_bt_cancel) || shown(orders, R.id.user_check_coupon));
        assertTrue(shown(orders, R.id.order_bt_know));
        tap(orders, R.id.order_bt_rebook, "重新预约");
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

    /** The past orders asked for while the current order is still coming: each tab shows its own. */
    @Test
    public void historyAskedWhileCurrentIsComingShowsEachInItsTab() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000091");
        String done = OldUser.book(account, "13700000091", "2026-12-20");
        BookingEndpoints.setOrderStatus(done, "3");
        String order = OldUser.book(account, "13700000091", "2026-12-30");
        org.robolectric.android.controller.ActivityController<OrderActivity> screen = Robolectric.buildActivity(OrderActivity.class).create().start();
        OrderActivity orders = screen.get();
        orders.findViewById(R.id.tv_history_order).performClick(); // before the current orders come
        screen.resume().visible();
        OldUser.await(() -> orders.pressedNetwork && orders.historyNetwork);
        assertTrue(text(orders.getWindow().getDecorView(), R.id.order_number).endsWith(order));
        ListView history = orders.findViewById(R.id.gic_order_lv);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals(done, ((OrderForCXB) history.getAdapter().getItem(0)).orderCode);
    }

    /** Back on the orders from another screen, the current orders show under their own tab. */
    @Test
    public void returningShowsCurrentOrdersUnderTheirTab() throws Exception {
        OldUser.signIn(StubServer.start(), "13700000088");
        org.robolectric.android.controller.ActivityController<OrderActivity> screen = Robolectric.buildActivity(OrderActivity.class).setup().visible();
        OrderActivity orders = screen.get();
        orders.findViewById(R.id.tv_history_order).performClick();
        screen.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(orders.getSupportFragmentManager().findFragmentByTag("0").isHidden());
        assertTrue(shown(orders, R.id.underline_pressed));
    }
}
