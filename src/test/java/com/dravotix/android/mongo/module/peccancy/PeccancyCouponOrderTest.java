package com.dravotix.android.mongo.module.peccancy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.ViolationEndpoints;
import stubserver.StubServer;

/** A coupon worth more than the fine and charge makes the order free, so it is paid without Alipay and shows in the orders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class PeccancyCouponOrderTest {

    @Test
    public void couponCoveringTheFinePaysTheOrder() throws InterruptedException {
        StubServer.Account account = PeccancyPayTest.driverWithCar("13700000068", "沪A67002");
        ViolationEndpoints.recordViolation("沪A67002", "310100", "2026-12-02", "中山路", "违停", 100, 0);
        ViolationEndpoints.issueCoupon(account, 200, "代缴券");
        final PeccancyReservationActivity reservation = PeccancyPayTest.reserveOnlyViolation();

        ListView rows = reservation.findViewById(R.id.listview);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_btn).performClick();
        Intent pick = shadowOf(reservation).getNextStartedActivity();
        PeccancyCouponActivity coupons = Robolectric.buildActivity(PeccancyCouponActivity.class, pick).setup().get();
        ListView couponList = coupons.findViewById(R.id.listview);
        couponList.performItemClick(null, 1, 1);
        shadowOf(reservation).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        final TextView due = reservation.findViewById(R.id.peccancy_pay_text_02);
        OldUser.await(() -> "￥0".equals(due.getText().toString()));
        assertEquals("￥0", due.getText().toString());

        reservation.payBtn(null);
        OldUser.await(() -> shadowOf(reservation).peekNextStartedActivity() != null);
        PeccancyResultActivity result = Robolectric.buildActivity(PeccancyResultActivity.class,
                shadowOf(reservation).getNextStartedActivity()).setup().get();
        assertEquals("支付成功", ((TextView) result.findViewById(R.id.error_title)).getText().toString());

        result.findViewById(R.id.error_btn).performClick();
        PeccancyOrderActivity orders = Robolectric.buildActivity(PeccancyOrderActivity.class,
                shadowOf(result).getNextStartedActivity()).setup().get();
        final ListView orderList = orders.findViewById(R.id.listview);
        OldUser.await(() -> orderList.getAdapter() != null && orderList.getAdapter().getCount() > orderList.getHeaderViewsCount() + orderList.getFooterViewsCount());
        assertEquals("PO" + account.userId + "-1", orders.datas.get(0).orderCode);
    }
}
