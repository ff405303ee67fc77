package com.dravotix.android.mongo.module.grape.coupon;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;

import stubserver.BookingEndpoints;
import stubserver.StubServer;

/** Coupons: a maintenance coupon goes on the user's confirmed order and then waits for the dealer's check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldMaintCouponTest {

    private static String button(ListView list) {
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_use_coupon)).getText().toString();
    }

    @Test
    public void couponGoesOnConfirmedOrder() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000075");
        String order = OldUser.book(account, "13700000075", "2026-12-23");
        BookingEndpoints.setOrderStatus(order, "2");
        BookingEndpoints.giveCoupon(account.userId, "保养券", 100, "2000-01-01", "2099-12-31");

        GicCouponActivity coupons = Robolectric.buildActivity(GicCouponActivity.class).setup().get();
        ListView list = coupons.findViewById(R.id.gic_coupon_lv);
        OldUser.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("使用", button(list));
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_use_coupon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(order + " (查看)", ((TextView) dialog.findViewById(R.id.gic_tv_dig_coupon_order_code)).getText().toString());
        dialog.findViewById(R.id.gic_dialog_confirm).performClick();
        OldUser.await(() -> "待验证".equals(button(list)));
        assertEquals("待验证", button(list));
    }
}
