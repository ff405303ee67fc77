package com.dravotix.android.mongo.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** An SMS's cxb link opens the old tab shell, which follows it (1 the maintenance coupons, 2 the orders) and switches its tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldTabShellTest {

    @Test
    public void tabShellFollowsSmsLinksAndSwitchesTabs() {
        OldUser.signIn(StubServer.start(), "13700000060");
        // the SMS app opens the link: Android finds the tab shell by its manifest entry
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("cxb://gic?status=1"));
        android.content.pm.ResolveInfo opener = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(MainTabActivity.class.getName(), opener.activityInfo.name);
        org.robolectric.android.controller.ActivityController<MainTabActivity> shell = Robolectric.buildActivity(MainTabActivity.class,
                link.setClassName(opener.activityInfo.packageName, opener.activityInfo.name)).setup();
        MainTabActivity tabs = shell.get();
        assertEquals(com.dravotix.android.mongo.module.grape.coupon.GicCouponActivity.class.getName(),
                shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        shell.newIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("cxb://gic?status=2"))).pause().resume();
        assertEquals(com.dravotix.android.mongo.module.grape.order.OrderActivity.class.getName(),
                shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        assertEquals("main", tabs.getTabHost().getCurrentTabTag());
        tabs.findViewById(R.id.my_btn).performClick();
        assertEquals("my", tabs.getTabHost().getCurrentTabTag());
    }

    /** A tab picked within the shell's first second stays picked. */
    @Test
    public void aTabPickedAtOnceStays() {
        StubServer.start();
        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        tabs.findViewById(R.id.my_btn).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals("my", tabs.getTabHost().getCurrentTabTag());
    }
}
