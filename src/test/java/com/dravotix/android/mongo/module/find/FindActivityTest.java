package com.dravotix.android.mongo.module.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.event.PageMoveReqEvent;
import com.dravotix.android.mongo.module.contour.DispatchWebActivity;
import com.dravotix.android.mongo.module.web.Page;
import com.dravotix.android.mongo.module.web.WebActivity;
import com.dravotix.cxj.repository.remote.model.response.find.FindCategoryInfo;
import com.dravotix.cxj.repository.remote.model.response.home.HomeServiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

/** The discover tab lists the city's services, each opening its page, and opens the city's article page; a scanned link opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class FindActivityTest {

    private FindFragment open(int waits) throws Exception {
        StubServer.start();
        com.dravotix.android.mongo.module.vehicle.TestAccount.awaitStart();
        FindActivity activity = Robolectric.buildActivity(FindActivity.class).setup().get();
        FindFragment find = null;
        for (Object f : activity.getSupportFragmentManager().getFragments()) if (f instanceof FindFragment) find = (FindFragment) f;
        for (int i = 0; i < waits && find.mLayoutFindCategory.getData() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return find;
    }

    @Test
    public void discoverTabListsTheCitysServices() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        FindFragment find = open(200);
        List<String> names = new ArrayList<>();
        for (FindCategoryInfo c : find.mLayoutFindCategory.getData().get(0)) names.add(c.getIconName());
        assertEquals(List.of("全部服务", "加油", "违章查询"), names);
        assertEquals(android.view.View.VISIBLE, find.mLayoutFindCategory.getVisibility());
        String url = Page.await(() -> shadowOf(find.mWebView).getLastLoadedUrl());
        assertTrue(url, url.contains("/service/dispacher/0") && url.contains("id=discovery-") && url.contains("cityCode=310100"));
    }

    /** A category's tile opens its page. */
    @Test
    public void aCategoryTileOpensItsPage() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        FindFragment find = open(200);
        RecyclerView grid = (RecyclerView) find.mLayoutFindCategory.mViewPager.getChildAt(0);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 400);
        grid.getChildAt(1).performClick(); // 加油
        Intent page = Page.await(() -> { // past the tab's own permission request
            Intent next = shadowOf(find.getActivity()).getNextStartedActivity();
            return next != null && next.getComponent() != null ? next : null;
        });
        assertEquals(DispatchWebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains("pages/oil/index"));
    }

    /** The request carries the device id: without the phone-state permission the tab asks for nothing. */
    @Test
    public void withoutThePhoneStatePermissionNothingLoads() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        assertNull(open(100).mLayoutFindCategory.getData());
    }

    private static HomeServiceInfo service(String name, String kindId, String kind, int order, String shown) {
        HomeServiceInfo s = new HomeServiceInfo();
        s.iconName = name;
        s.serviceKindId = kindId;
        s.serviceKindName = kind;
        s.detailOrder = order;
        s.moreServiceShowStatus = shown;
        return s;
    }

    /** All services, opened by the ALL_SERVICE move with a page's list: one tab a kind, the first kind's services in order, hidden ones left out. */
    @Test
    public void allServicesListsTheFirstKindsServices() throws Exception {
        StubServer.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Page.await(() -> EventBus.getDefault().hasSubscriberForEvent(PageMoveReqEvent.class) ? true : null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("allservice", new ArrayList<>(List.of(service("洗车", "2", "美容", 1, "1"),
                service("小保养", "1", "保养", 2, "1"), service("大保养", "1", "保养", 1, "1"), service("空调", "1", "保养", 3, "0"))));
        // as a page's JSON gives them: the services as maps
        params = new com.google.gson.Gson().fromJson(new com.google.gson.Gson().toJson(params), HashMap.class);
        MongoApplication.getInstance().postMoveEvent("1", "ALL_SERVICE", false, true, params, from, Integer.MIN_VALUE);
        Intent opened = Page.await(() -> shadowOf(from).getNextStartedActivity());

        AllServiceActivity all = Robolectric.buildActivity(AllServiceActivity.class, opened).setup().get();
        RecyclerView tabs = all.findViewById(R.id.rv_tab), list = all.findViewById(R.id.rv_list);
        assertEquals(2, tabs.getAdapter().getItemCount());
        assertEquals("保养", ((TextView) tabs.getChildAt(0).findViewById(R.id.tv_tab)).getText().toString());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        assertEquals(List.of("大保养", "小保养"), names);
    }

    @Test
    public void aScannedLinkOpensItsPage() {
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class).create().get();
        assertTrue(scan.onCapture(3, "https://m.example.com/activity/1"));
        Intent page = shadowOf(scan).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(String.valueOf(page.getExtras()).contains("https://m.example.com/activity/1"));
        assertTrue(scan.isFinishing());
    }
}
