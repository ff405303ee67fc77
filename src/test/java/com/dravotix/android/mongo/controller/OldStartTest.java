package com.dravotix.android.mongo.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.ViewModelManager;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.module.guide.GuideActivity;
import com.dravotix.android.mongo.controller.login.LoginActivity;
import com.dravotix.android.mongo.controller.rights.MemberMissionActivity;
import com.dravotix.android.mongo.dataaccess.MongoDataAccess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import stubserver.AccountEndpoints;
import stubserver.OldUserEndpoints;
import stubserver.ViolationCityEndpoints;
import stubserver.StubServer;

/** The old splash sets up the old framework (view models, database, header) and syncs the violation city table, then opens the guide once, which opens the tab shell and its dashboard. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldStartTest {

    @Test
    public void firstStartOpensTheGuideWhichLeadsToTheDashboard() throws Exception {
        StubServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNotNull(ViewModelManager.manager().newViewModel(MongoMainActivity.class.getName()));
        String synced = String.valueOf(ViolationCityEndpoints.version());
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

    /** The old start's version check compares versions part by part: the installed version written longer (1.0.0 for 1.0) asks for no upgrade. */
    @Test
    public void sameVersionWrittenLongerAsksForNoUpgrade() throws Exception {
        MongoApplication.getInstance().initConfig();
        StubServer.start();
        AccountEndpoints.VERSION.addProperty("verNo", MongoApplication.getInstance().getAppCode() + ".0");
        CXBUserCenter.getInstance().setIsNeedUpgrate(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        OldUser.await(() -> !CXBUserCenter.getInstance().getIsNeedUpgrate());
        assertFalse(CXBUserCenter.getInstance().getIsNeedUpgrate());
    }

    /** The dashboard shows the server's banners and the city's car-wash weather; a guest's 登录/注册 row and message icon open sign-in, and the points-missions tile opens sign-in, then the missions. */
    @Test
    public void tileOpensItsScreenAfterSigningIn() throws Exception {
        StubServer server = StubServer.start();
        server.register("13700000060", "abc12345");
        OldUserEndpoints.addBanner("冬季保养", "http://h/banner.html", "");
        OldUserEndpoints.WEATHER.put("上海", new String[]{"2", "18"});
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("fromSplashActivity", true);
        Route.route().nextController(splash, MongoMainActivity.class.getName(), params, Route.WITHOUT_RESULTCODE);
        MongoMainActivity main = Robolectric.buildActivity(MongoMainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ViewPager banners = main.findViewById(R.id.iv_brand);
        OldUser.await(() -> banners.getAdapter() != null);
        assertEquals(1, banners.getAdapter().getCount());
        TextView weather = main.findViewById(R.id.main_weather);
        OldUser.await(() -> "晴".contentEquals(weather.getText()));
        assertEquals("晴", weather.getText().toString());
        assertTrue(weather.isShown());

        OldUser.tap(main, R.id.main_login_layout, "登录/注册");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(((ImageView) main.findViewById(R.id.main_message)).getDrawable());
        OldUser.tap(main, R.id.main_message, "消息");
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ((GridView) main.findViewById(R.id.main_gv)).performItemClick(null, 4, 4);
        Intent signIn = shadowOf(main).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, signIn).setup().get();
        ((EditText) login.findViewById(R.id.input_account)).setText("13700000060");
        ((EditText) login.findViewById(R.id.input_password)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        OldUser.await(login::isFinishing);
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        assertEquals(MemberMissionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(server.account("13700000060").userId, CXBUserCenter.getInstance().getUser().userId);
    }
}
