package com.dravotix.android.mongo.controller.grape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The coupon page opens for the user (the stand-in lists their coupons), and its promotion link opens the promotion screen on that page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldCouponTest {

    @Test
    public void couponPageOpensPromotion() throws Exception {
        StubServer server = StubServer.start();
        StubServer.Account account = OldUser.signIn(server, "13700000071");
        stubserver.BookingEndpoints.giveCoupon(account.userId, "小保养券", 100, "2026-12-01", "2027-06-30");
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        WebView web = coupons.findViewById(R.id.coupon_web);
        String page = server.url() + "/app/bygj/byq.htm?userCode=" + account.userId;
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertTrue(OldUser.page(page).contains("小保养券 100元"));
        String promotion = server.url() + "/app/bygj/activity.htm";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, promotion));
        Intent next = shadowOf(coupons).getNextStartedActivity();
        assertEquals(CouponActiveActivity.class.getName(), next.getComponent().getClassName());
        CouponActiveActivity active = Robolectric.buildActivity(CouponActiveActivity.class, next).setup().get();
        assertEquals(promotion, shadowOf((WebView) active.findViewById(R.id.active_web)).getLastLoadedUrl());
        assertTrue(OldUser.page(promotion).contains("保养优惠活动"));
    }
}
