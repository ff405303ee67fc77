package com.dravotix.android.mongo.module.grape.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.service.MongoServiceMediator;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

import stubserver.BookingEndpoints;
import stubserver.StubServer;

/** Coupons: the unused and history tabs of the maintenance coupons, the history's pages and its empty state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldCouponHistoryTest {

    private static String text(GicCouponActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void couponUsedOnDoneOrderMovesToHistory() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000085");
        String order = OldUser.book(account, "13700000085", "2026-12-28");
        BookingEndpoints.setOrderStatus(order, "2");
        String used = BookingEndpoints.giveCoupon(account.userId, "保养券<br>", 100, "2000-01-01", "2099-12-31");
        BookingEndpoints.giveCoupon(account.userId, "保养券", 50, "2000-01-01", "2099-12-31");
        MongoServiceMediator.sharedInstance().activeUserCouponForCXB(account.userId, used);
        BookingEndpoints.setOrderStatus(order, "3");

        GicCouponActivity coupons = Robolectric.buildActivity(GicCouponActivity.class).setup().get();
        ListView history = coupons.findViewById(R.id.lv_coupon_list);
        OldUser.await(() -> history.getAdapter() != null);
        assertEquals("未使用  （1）", text(coupons, R.id.tv_unused_title));
        assertEquals("历史  （1）", text(coupons, R.id.tv_history_title));
        coupons.findViewById(R.id.tv_history_title).performClick();
        coupons.getSupportFragmentManager().executePendingTransactions();
        assertFalse(coupons.getSupportFragmentManager().findFragmentByTag("1").isHidden());
        assertTrue(coupons.getSupportFragmentManager().findFragmentByTag("0").isHidden());
        // Row 0 is the list's pull-to-refresh header.
        View row = history.getAdapter().getView(1, null, history);
        assertEquals("100", ((TextView) row.findViewById(R.id.tv_coupon_money)).getText().toString());
        assertEquals("保养券", ((TextView) row.findViewById(R.id.tv_coupon_content_01)).getText().toString());
    }

    @Test
    public void historyLoadsMorePagesUntilAllAreIn() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000086");
        for (int i = 0; i < 11; i++) {
            BookingEndpoints.setCouponStatus(BookingEndpoints.giveCoupon(account.userId, "保养券", 10 + i, "2000-01-01", "2001-01-01"), "7");
        }
        GicCouponActivity coupons = Robolectric.buildActivity(GicCouponActivity.class).setup().get();
        GrapePullToRefreshOrLoadMoreListView history = coupons.findViewById(R.id.lv_coupon_list);
        OldUser.await(() -> history.getAdapter() != null);
        assertEquals(10 + 1, history.getAdapter().getCount());
        history.onScroll(history, 1, 10, 11);
        OldUser.await(() -> history.getAdapter().getCount() == 11 + 1);
        assertEquals(11 + 1, history.getAdapter().getCount());
        assertFalse(history.isCanLoadMore());
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.gic_coupon_empty_tv).getVisibility());
    }

    /** Back on the page, the unused list is asked again; the history pulled down before it answers keeps each list in its own tab. */
    @Test
    public void eachListAnswersInItsOwnTab() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000090");
        BookingEndpoints.setCouponStatus(BookingEndpoints.giveCoupon(account.userId, "保养券", 30, "2000-01-01", "2001-01-01"), "7");
        BookingEndpoints.giveCoupon(account.userId, "保养券", 100, "2000-01-01", "2099-12-31");
        ActivityController<GicCouponActivity> screen = Robolectric.buildActivity(GicCouponActivity.class).setup();
        GicCouponActivity coupons = screen.get();
        GrapePullToRefreshOrLoadMoreListView history = coupons.findViewById(R.id.lv_coupon_list);
        ListView unused = coupons.findViewById(R.id.gic_coupon_lv);
        OldUser.await(() -> history.getAdapter() != null);
        assertEquals("未使用  （1）", text(coupons, R.id.tv_unused_title));

        coupons.findViewById(R.id.tv_history_title).performClick();
        BookingEndpoints.giveCoupon(account.userId, "保养券", 60, "2000-01-01", "2099-12-31");
        screen.pause().resume();
        Method pull = GrapePullToRefreshOrLoadMoreListView.class.getDeclaredMethod("overScrollBy",
                int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, boolean.class);
        pull.setAccessible(true);
        pull.invoke(history, 0, -50, 0, 0, 0, 0, 0, 0, true);
        OldUser.await(() -> unused.getAdapter().getCount() == 2);
        OldUser.await(() -> "30".equals(((TextView) history.getAdapter().getView(1, null, history).findViewById(R.id.tv_coupon_money)).getText().toString()));
        assertEquals(2, unused.getAdapter().getCount());
        assertEquals("未使用  （2）", text(coupons, R.id.tv_unused_title));
        assertEquals(1 + 1, history.getAdapter().getCount());
        assertEquals("30", ((TextView) history.getAdapter().getView(1, null, history).findViewById(R.id.tv_coupon_money)).getText().toString());
    }

    @Test
    public void noHistoryShowsEmptyNote() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000087");
        BookingEndpoints.giveCoupon(account.userId, "保养券", 100, "2000-01-01", "2099-12-31");
        GicCouponActivity coupons = Robolectric.buildActivity(GicCouponActivity.class).setup().get();
        ListView history = coupons.findViewById(R.id.lv_coupon_list);
        OldUser.await(() -> history.getAdapter() != null);
        assertEquals(View.VISIBLE, coupons.findViewById(R.id.gic_no_coupon_layout).getVisibility());
        assertEquals("历史", text(coupons, R.id.tv_history_title));
    }
}
