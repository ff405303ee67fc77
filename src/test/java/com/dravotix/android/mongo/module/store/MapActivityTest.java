package com.dravotix.android.mongo.module.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.store.view.MapView;
import com.dravotix.android.mongo.module.web.WebActivity;
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.StubServer;

/** J44: the store map shows the city's stores as markers; tapping a store opens its detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class MapActivityTest {

    @Test
    public void storesShowOnTheMapAndATapOpensTheDetail() throws Exception {
        StubServer.start();
        MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        AMap map = ((MapView) activity.findViewById(R.id.map_view)).getMap();
        List<Marker> markers = null;
        for (int i = 0; i < 200 && (markers == null || markers.isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            markers = map.getMapScreenMarkers();
            Thread.sleep(50);
        }
        assertTrue(!markers.isEmpty());
        ShopInfo shop = (ShopInfo) markers.get(0).getObject();
        Field tap = AMap.class.getDeclaredField("markerListener");
        tap.setAccessible(true);
        assertTrue(((AMap.OnMarkerClickListener) tap.get(map)).onMarkerClick(markers.get(0)));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(String.valueOf(next.getExtras()).contains("storeDetail?storeId=" + shop.getStoreId()));
    }
}
