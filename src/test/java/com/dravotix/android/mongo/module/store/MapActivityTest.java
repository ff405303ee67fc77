package com.dravotix.android.mongo.module.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.app.CXActivity;
import com.dravotix.android.mongo.module.store.search.SearchFragment;
import com.dravotix.android.mongo.module.store.view.MapView;
import com.dravotix.android.mongo.module.vehicle.TestAccount;
import com.dravotix.android.util.cache.CXCacheManager;
import com.dravotix.android.mongo.module.web.WebActivity;
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The store map shows the city's stores as markers; tapping a store opens its detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class MapActivityTest {

    @Test
    public void storesShowOnTheMapAndATapOpensTheDetail() throws Exception {
        StubServer.start();
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        AMap map = ((MapView) activity.findViewById(R.id.map_view)).getMap();
        // the city's markers may show first, while the stores load: wait for a store's
        Marker store = null;
        for (int i = 0; i < 200 && store == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Marker m : map.getMapScreenMarkers()) if (store == null && m.getObject() instanceof ShopInfo) store = m;
            Thread.sleep(50);
        }
        assertNotNull("no store shows on the map", store);
        ShopInfo shop = (ShopInfo) store.getObject();
        Field tap = AMap.class.getDeclaredField("markerListener");
        tap.setAccessible(true);
        assertTrue(((AMap.OnMarkerClickListener) tap.get(map)).onMarkerClick(store));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(String.valueOf(next.getExtras()).contains("storeDetail?storeId=" + shop.getStoreId()));
    }

    /** Search: a store found by name is handed back and kept in the history, whose tag searches it again. */
    @Test
    public void aSearchedStoreIsHandedBackAndKeptInTheHistory() throws Exception {
        StubServer.start();
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        TestAccount.await(() -> !StoreManager.INSTANCE.getStoresFromCache().isEmpty());
        List<ShopInfo> chosen = new ArrayList<>();
        CXCacheManager.Callback<ShopInfo> back = new CXCacheManager.Callback<ShopInfo>() {
            public void onSuccess(ShopInfo shop) { chosen.add(shop); }
            public void onFailure(ShopInfo shop) { }
        };
        SearchFragment.goTo(activity, -1, back);
        CXActivity search = Robolectric.buildActivity(CXActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.shop_search_et_search)).setText("徐汇");
        RecyclerView found = search.findViewById(R.id.shop_search_rv_search_rslt);
        found.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        found.layout(0, 0, 1080, 1920);
        assertEquals(1, found.getChildCount());
        found.getChildAt(0).findViewById(R.id.ll_select).performClick();
        assertEquals("徐汇店", chosen.get(0).getStoreName());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());

        SearchFragment.goTo(activity, -1, back);
        search = Robolectric.buildActivity(CXActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewGroup tags = search.findViewById(R.id.shop_search_tag_flow);
        assertTrue(search.findViewById(R.id.shop_search_history_record).isShown());
        assertEquals("徐汇店", ((TextView) tags.getChildAt(0)).getText().toString());
        tags.getChildAt(0).performClick();
        assertEquals("徐汇店", ((EditText) search.findViewById(R.id.shop_search_et_search)).getText().toString());
        assertTrue(search.findViewById(R.id.shop_search_rv_search_rslt).isShown());
    }

    /** Closing the store map destroys it: the map view is released and its markers cleared. */
    @Test
    public void closingTheMapReleasesTheMapView() throws Exception {
        StubServer.start();
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).setup();
        AMap map = ((MapView) controller.get().findViewById(R.id.map_view)).getMap();
        TestAccount.await(() -> {
            for (Marker m : map.getMapScreenMarkers()) if (m.getObject() instanceof ShopInfo) return true;
            return false;
        });
        controller.pause().stop().destroy();
        assertTrue(map.getMapScreenMarkers().isEmpty());
    }

    /** The map's view made again (detach, attach) is set up; saving while it has no view works. */
    @Test
    public void aMapViewMadeAgainIsSetUpAndSavingWithoutOneWorks() throws Exception {
        StubServer.start();
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class).setup();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(MapFragment.class.getName());
        fm.beginTransaction().detach(fragment).commitNow();
        fm.beginTransaction().attach(fragment).commitNow();
        AMap map = ((MapView) controller.get().findViewById(R.id.map_view)).getMap();
        Field tap = AMap.class.getDeclaredField("markerListener");
        tap.setAccessible(true);
        assertNotNull("the new map has no marker listener", tap.get(map));
        fm.beginTransaction().detach(fragment).commitNow();
        controller.pause().stop().saveInstanceState(new Bundle());
    }
}
