package com.dravotix.android.mongo.module.shop.serviceable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dravotix.android.app.CXActivity;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.shop.util.ShopUtil;
import com.dravotix.android.mongo.module.vehicle.TestAccount;
import com.dravotix.android.util.cache.CXCacheManager;
import com.dravotix.cxj.repository.remote.model.response.shop.CityDistrict;
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import stubserver.StubServer;

/** The stores that serve a service are listed for the city, narrowed by area; choosing one hands it back to the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class ShopSelectServiceableActivityTest {
    private final TimeZone machineZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(machineZone);
    }

    @Test
    public void choosingAServiceableStoreHandsItBack() throws Exception {
        StubServer.start();
        // a machine 12 hours off Shanghai: the stores' 12-hour day there is its night
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-04:00"));
        HashMap<String, Object> params = new HashMap<>();
        params.put("param", "{\"skuCode\":\"SKU1\",\"isAll\":false}");
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), ShopSelectServiceableActivity.class)
                .putExtra("ShopSelectServiceableActivity", params);
        ShopSelectServiceableActivity page = Robolectric.buildActivity(ShopSelectServiceableActivity.class, open).setup().get();
        RecyclerView list = null;
        View row = null;
        for (int i = 0; i < 200 && row == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list = page.findViewById(R.id.select_shop_list_rv);
            if (list != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 4000);
                if (list.getChildCount() > 0) row = list.getChildAt(0);
            }
            Thread.sleep(50);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        // 浦东店 opens 08:00-20:00 in Shanghai: without the "暂不营业" tag exactly while it is that time there
        SimpleDateFormat shanghai = new SimpleDateFormat("HH:mm");
        shanghai.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String now = shanghai.format(new Date());
        assertEquals("浦东店", ((TextView) row.findViewById(R.id.item_shop_name)).getText().toString());
        assertEquals(now.compareTo("08:00") >= 0 && now.compareTo("20:00") < 0 ? View.GONE : View.VISIBLE,
                row.findViewById(R.id.item_shop_status).getVisibility());
        // by area: the filter's popup lists the city's districts after "all"; picking one keeps its stores
        page.findViewById(R.id.select_shop_filter_area_rl).performClick();
        ShopSelectServiceableFragment shops = (ShopSelectServiceableFragment) page.getSupportFragmentManager().findFragmentByTag(ShopSelectServiceableFragment.class.getName());
        ListView areas = shops.getMPopupShopAreaWindow().getMRootView().findViewById(R.id.city_area_list_view);
        for (int i = 0; i < 200 && areas.getCount() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("徐汇区", ((CityDistrict) areas.getItemAtPosition(2)).districtName);
        areas.getAdapter().getView(2, null, areas).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("徐汇区", ((TextView) page.findViewById(R.id.select_shop_filter_btn_tv)).getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        list.layout(0, 0, 1080, 4000);
        row = list.getChildAt(0);
        String name = ((TextView) row.findViewById(R.id.item_shop_name)).getText().toString();
        assertEquals("徐汇店", name);
        // open round the clock, it carries no "暂不营业" tag
        assertEquals(View.GONE, row.findViewById(R.id.item_shop_status).getVisibility());
        row.findViewById(R.id.rl_shop_item).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        ShopInfo chosen = (ShopInfo) shadowOf(page).getResultIntent().getSerializableExtra(ShopSelectServiceableFragment.INTENT_EXTRA_KEY_SELECTED_SHOP);
        assertNotNull(chosen);
        assertEquals(name, chosen.getStoreName());
    }

    /** A caller that gave a callback closes the page without choosing; a store chosen later on a page opened without one reaches no callback. */
    @Test
    public void aStoreChosenLaterReachesNoEarlierCallersCallback() throws Exception {
        StubServer.start();
        String param = "{\"skuCode\":\"SKU1\",\"isAll\":false}";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        List<ShopInfo> earlier = new ArrayList<>();
        ShopUtil.INSTANCE.goToServiceableShops(caller, param, 1, new CXCacheManager.Callback<ShopInfo>() {
            public void onSuccess(ShopInfo shop) { earlier.add(shop); }
        });
        ActivityController<CXActivity> first = Robolectric.buildActivity(CXActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        first.get().finish();
        first.pause().stop().destroy();

        ShopUtil.INSTANCE.goToServiceableShops(caller, param, 2, null);
        CXActivity page = Robolectric.buildActivity(CXActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.select_shop_list_rv);
        TestAccount.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.getChildCount() > 0;
        });
        list.getChildAt(0).findViewById(R.id.rl_shop_item).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(earlier.isEmpty());
    }
}
