package com.dravotix.android.mongo.controller.grape;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TabWidget;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.MongoCaptureActivity;
import com.dravotix.android.mongo.controller.OldUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** 我的优惠券 (tabbed form): the maintenance coupons' page of the user, the tabs, and the scanner. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldMyCouponTabsTest {

    @Test
    public void couponPageOfUserAndScanner() {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000088");
        CouponFragmentActivity coupons = Robolectric.buildActivity(CouponFragmentActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = coupons.findViewById(R.id.maint_web);
        assertEquals("http://web.example/app/bygj/byq.htm?userCode=" + account.userId, shadowOf(page).getLastLoadedUrl());
        TabWidget tabs = coupons.findViewById(R.id.coupon_tab);
        assertEquals("保养劵", ((Button) tabs.getChildAt(0)).getText().toString());
        assertEquals(0, ((ViewPager) coupons.findViewById(R.id.coupon_vp)).getCurrentItem());
        coupons.findViewById(R.id.common_activity_title_Right_linLayout).performClick();
        assertEquals(MongoCaptureActivity.class.getName(), shadowOf(coupons).getNextStartedActivity().getComponent().getClassName());
    }
}
