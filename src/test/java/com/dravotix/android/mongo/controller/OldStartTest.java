package com.dravotix.android.mongo.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dravotix.android.mcore.mvvm.taskpool.ViewModelManager;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.module.guide.GuideActivity;
import com.dravotix.android.mongo.dataaccess.MongoDataAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import stubserver.Part7hEndpoints;
import stubserver.StubServer;

/** J60: the old splash sets up the old framework (view models, database, header) and syncs the violation city table, then opens the guide once, which opens the tab shell and its dashboard. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldStartTest {

    @Test
    public void firstStartOpensTheGuideWhichLeadsToTheDashboard() throws Exception {
        StubServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(ViewModelManager.manager().newViewModel(MongoMainActivity.class.getName()));
        String synced = String.valueOf(Part7hEndpoints.version());
        OldUser.await(() -> synced.equals(new MongoDataAccess(true).getPeccancyCityVersion()));
        assertEquals(synced, new MongoDataAccess(true).getPeccancyCityVersion());

        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.findViewById(R.id.tv_skip).performClick();
        Intent shell = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), shell.getComponent().getClassName());
        assertFalse(CXBUserCenter.getInstance().isVeryFirstTime());

        MainTabActivity tabs = Robolectric.buildActivity(MainTabActivity.class, shell).setup().get();
        assertEquals("main", tabs.getTabHost().getCurrentTabTag());
    }
}
