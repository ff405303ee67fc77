package com.dravotix.android.mongo.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.city.CityManager;
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity;
import com.dravotix.android.mongo.module.contour.DispatchWebActivity;
import com.dravotix.cxj.repository.remote.model.response.citylist.City;
import com.dravotix.android.mongo.module.mine.info.CXMineInfoFragmentTest;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.module.user.UserManager;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubserver.HomeEndpoints;
import stubserver.StubServer;

/** The five-tab main screen opens, switches to the stores tab (the city's stores), and sends a guest who taps "mine" to log in.
 *  Its home title bar shows the city's sign-in entry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class MainTabActivityTest {

    private ActivityController<MainTabActivity> controller;
    private MainTabActivity main;
    private TabLayout tabs;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        if (CXBUserCenter.getInstance().isLogin()) CXBUserCenter.getInstance().logout(MongoApplication.getContext());
        shadowOf((android.app.Application) MongoApplication.getContext()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void open() throws Exception {
        controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        main = controller.get();
        tabs = main.findViewById(R.id.cx_main_tab_tl);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** The app's singletons outlive a test: a screen left open would still hear the next test's events. */
    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private TextView label(int tab) {
        return tabs.getTabAt(tab).getCustomView().findViewById(R.id.tab_label);
    }

    @Test
    public void opensAndSwitchesTabs() throws Exception {
        open();
        assertEquals(5, tabs.getTabCount());
        assertEquals("门店", label(1).getText().toString());
        assertEquals("我的", label(4).getText().toString());

        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.cx_main_tab_vp)).getCurrentItem());
        RecyclerView stores = main.findViewById(R.id.select_shop_list_rv);
        for (int i = 0; i < 200 && (stores.getAdapter() == null || stores.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(2, stores.getAdapter().getItemCount());

        View mine = (View) tabs.getTabAt(4).getCustomView().getParent();
        long t = SystemClock.uptimeMillis();
        mine.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        mine.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabs.getSelectedTabPosition());
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(QuickLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    /** A sign-in elsewhere (the user's request answered 11010) logs the user out on the main screen, which opens the login page. */
    @Test
    public void aSignInElsewhereLogsOut() throws Exception {
        CXMineInfoFragmentTest.logIn("13900000400");
        open();
        UserManager.handleGetUserInfoFailed(11010);
        for (int i = 0; i < 100 && shadowOf(main).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse(CXBUserCenter.getInstance().isLogin());
        assertEquals(QuickLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The server's skin (loaded as the screen opens) recolours the tab labels. */
    @Test
    public void theServersSkinRecoloursTheTabs() throws Exception {
        HomeEndpoints.SKIN_COLORS.put("", "#FF5722");
        open();
        for (int i = 0; i < 100 && MongoApplication.getInstance().getSkinInfo() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFFFF5722, label(0).getCurrentTextColor());
    }

    private View awaitSign(int visibility) throws Exception {
        View sign = main.findViewById(R.id.title_bar_sign_iv);
        for (int i = 0; i < 100 && sign.getVisibility() != visibility; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(visibility, sign.getVisibility());
        return sign;
    }

    /** The city's sign-in entry (the operator's title-bar entry, loaded as the screen opens) asks a guest to
     *  sign in first; signed in, it opens the entry's page. */
    @Test
    public void theTitleBarsSignInEntryOpensItsPage() throws Exception {
        open();
        awaitSign(View.VISIBLE);
        View entry = main.findViewById(R.id.title_bar_sign_btn_fl);
        entry.performClick();
        assertEquals(com.dravotix.android.mongo.module.uauth.QuickLoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        CXMineInfoFragmentTest.logIn("13900000412");
        Thread.sleep(600); // taps closer than 500 ms apart count once
        entry.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(DispatchWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(String.valueOf(page.getExtras()).contains("/cx/cxj/web/pages/sign/index"));
    }

    /** Choosing a city without an operator entry in the title bar hides the sign-in entry. */
    @Test
    public void aCityWithoutAnEntryHidesIt() throws Exception {
        open();
        awaitSign(View.VISIBLE);
        try {
            main.findViewById(R.id.title_bar_city_tv).performClick();
            Intent pick = shadowOf(main).getNextStartedActivity();
            shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().putExtra("intent_extra_key_selected_city", new City("320100", "南京市")));
            awaitSign(View.GONE);
        } finally {
            CityManager.setCurrentCity(CityManager.getDefaultCity());
        }
    }
}
