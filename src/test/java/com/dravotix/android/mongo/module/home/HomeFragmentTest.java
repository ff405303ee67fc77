package com.dravotix.android.mongo.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.contour.MainTabActivity;
import com.dravotix.android.mongo.module.home.adapter.FrameAdapter;
import com.dravotix.android.mongo.module.home.layout.ColumnAreaLayout;
import com.dravotix.android.mongo.module.message.NotifyInfoActivity;
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.module.user.UserManager;
import com.dravotix.android.mongo.module.vehicle.TestAccount;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.android.mongo.module.web.WebActivity;
import com.dravotix.module.rn.ReactActivity;
import com.dravotix.cxj.repository.remote.model.response.home.HomeColumn;
import com.dravotix.cxj.repository.remote.model.response.home.RecommendSet;
import com.dravotix.cxj.repository.remote.model.response.home.ServiceSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

/** The home page in the main tab shows the city's service and hot cards from the server; the title bar shows the city and opens the messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class HomeFragmentTest {

    private MainTabActivity main;
    private HomeFragment home;
    private FrameAdapter.HeaderHolder header;

    private void open() throws Exception {
        StubServer.start();
        main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        home = new HomeFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        header = (FrameAdapter.HeaderHolder) home.mFrameAdapter.getHeadViewHolder();
        for (int i = 0; i < 200 && (header.mServiceLayout.getData() == null || header.mHotLayout.getData() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void homeShowsTheCitysCardsAndTheTitleBarCity() throws Exception {
        open();
        List<String> services = new ArrayList<>();
        for (ServiceSet.Service s : header.mServiceLayout.getData()) services.add(s.title);
        assertEquals(List.of("保养", "洗车", "轮胎"), services);
        assertEquals(View.VISIBLE, header.mServiceLayout.getVisibility());
        List<RecommendSet.CZRM> hots = header.mHotLayout.getData();
        assertNotNull(hots);
        assertEquals("保养·" + home.mStore.getStoreId(), hots.get(0).title);
        RecyclerView hotCards = header.mHotLayout.mRvHot;
        hotCards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        hotCards.layout(0, 0, 1080, 1920);
        assertEquals("¥ 298", ((TextView) hotCards.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());
        assertEquals(View.GONE, header.mAdLayout.getVisibility());
        assertEquals("上海市", ((TextView) home.mTitle.findViewById(R.id.title_bar_city_tv)).getText().toString());
        // the cards are laid out in the page's list
        home.mContent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        home.mContent.layout(0, 0, 1080, 1920);
        assertEquals(header.itemView, home.mContent.getChildAt(0));

        // the title bar's messages: a guest is asked to sign in; signed in, the message centre opens
        if (CXBUserCenter.getInstance().isLogin()) CXBUserCenter.getInstance().logout(main); // the other test signs in
        home.mTitle.findViewById(R.id.title_bar_msg_btn_fl).performClick();
        assertEquals(QuickLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TestAccount.logIn(StubServer.start(), "13900000411");
        UserManager.handleGetUserInfoSuccessed(TestAccount.now(CXRepository.INSTANCE::requestUserInfo));
        home.mTitle.findViewById(R.id.title_bar_msg_btn_fl).performClick();
        assertEquals(NotifyInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // offline, the page shows the no-network view (white) with its reload button, which reloads the page
        home.callAbnormal(true);
        View reload = home.mAlAbnormal.findViewById(R.id.btn_no_net_refresh);
        assertTrue(reload.isShown());
        assertEquals(Color.WHITE, ((ColorDrawable) ((View) reload.getParent()).getBackground()).getColor());
        reload.performClick();
        assertEquals(View.INVISIBLE, home.mAlAbnormal.getVisibility());
    }

    /** A tapped card: entering the store opens the nearest store's page; a service tile asks a guest to sign in, then opens the service picker. */
    @Test
    public void cardTapsGoToTheNearestStoreOrToSignIn() throws Exception {
        open();
        home.pickup("EnterStore", "0", "1", new HashMap<>());
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), store.getComponent().getClassName());
        assertTrue(String.valueOf(store.getExtras()).contains("storeDetail?storeId=" + home.mStore.getStoreId()));

        if (CXBUserCenter.getInstance().isLogin()) CXBUserCenter.getInstance().logout(main); // the other test signs in
        RecyclerView tiles = header.mServiceLayout.mRecyclerView;
        tiles.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        tiles.layout(0, 0, 1080, 1920);
        tiles.getChildAt(0).performClick();
        assertEquals(QuickLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TestAccount.logIn(StubServer.start(), "13900000412");
        UserManager.handleGetUserInfoSuccessed(TestAccount.now(CXRepository.INSTANCE::requestUserInfo));
        Thread.sleep(600); // the app takes no second tap within 500 ms
        tiles.getChildAt(0).performClick();
        Intent service = shadowOf(main).getNextStartedActivity();
        assertEquals(ReactActivity.class.getName(), service.getComponent().getClassName());
        assertTrue(String.valueOf(service.getExtras()).contains("page=SelectService"));
    }

    /** The column list shows a column of a type letter it has no layout of its own for, under its title. */
    @Test
    public void aColumnOfAnotherTypeShowsInTheColumnList() throws Exception {
        ColumnAreaLayout columns = new ColumnAreaLayout(Robolectric.buildActivity(Activity.class).setup().get());
        columns.bind(List.of(new HomeColumn("E", "养车攻略", "", "", "", "0", "", "", "310100", new ArrayList<>())));
        columns.mRecyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        columns.mRecyclerView.layout(0, 0, 1080, 1920);
        assertEquals("养车攻略", ((TextView) columns.mRecyclerView.getChildAt(0).findViewById(R.id.viewpager_tv_top_head)).getText().toString());
    }
}
