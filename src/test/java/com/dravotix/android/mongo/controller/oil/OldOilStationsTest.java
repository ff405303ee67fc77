package com.dravotix.android.mongo.controller.oil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.service.models.OilList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.OldCarEndpoints;
import stubserver.StubServer;

/** Choosing a fuel grade (93, "b93" outside Shanghai and Beijing) lists the stations that sell it, nearest first, and a station opens its details, which lead to the way there on the map. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldOilStationsTest {

    /** Opening the list asks for the stations at once, so its progress ends without a grade chosen. */
    @Test
    public void openingLoadsTheStationsAtOnce() throws Exception {
        MongoApplication.getInstance().initConfig();
        StubServer.start();
        Robolectric.buildActivity(OilListActivity.class).setup().visible();
        android.app.Dialog progress = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        OldUser.await(() -> !progress.isShowing());
        assertFalse(progress.isShowing());
    }

    @Test
    public void gradeListsNearestStationsAndOpensDetail() throws Exception {
        MongoApplication.getInstance().initConfig();
        StubServer.start();
        OldCarEndpoints.openStation("远站", "外环路 9 号", 0.05, 0.05, Map.of("b93", "7.10"));
        OldCarEndpoints.openStation("近站", "中山路 1 号", 0.01, 0.01, Map.of("b93", "7.30"));
        OldCarEndpoints.openStation("柴油站", "港口路 2 号", 0.001, 0.001, Map.of("b0", "6.90"));
        OilListActivity screen = Robolectric.buildActivity(OilListActivity.class).setup().visible().get();
        android.view.View grade = screen.findViewById(R.id.oil_category_layout);
        assertTrue(grade.isShown() && grade.findViewById(R.id.oil_category_tv) != null);
        grade.performClick();
        ListView grades = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_category_list);
        grades.performItemClick(null, 1, 1);
        ListView list = screen.findViewById(R.id.peccancy_list);
        OldUser.await(() -> list.getAdapter() != null);
        int first = list.getHeaderViewsCount();
        assertEquals(first + 2, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals("近站", ((OilList) list.getAdapter().getItem(first)).name);
        assertFalse(screen.findViewById(R.id.no_oil_station_tv).isShown());

        list.performItemClick(null, first, 0);
        android.content.Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(OilDetailActivity.class.getName(), detail.getComponent().getClassName());
        // the station's detail leads to the way there on the map
        OilDetailActivity station = Robolectric.buildActivity(OilDetailActivity.class, detail).setup().visible().get();
        android.view.View go = station.findViewById(R.id.go_to_map_layout);
        OldUser.await(() -> go.getHeight() > 0);
        assertTrue(go.isShown() && go.getHeight() > 0);
        go.performClick();
        com.dravotix.android.mongo.controller.map.NaviRouteActivity way = Robolectric.buildActivity(
                com.dravotix.android.mongo.controller.map.NaviRouteActivity.class, shadowOf(station).getNextStartedActivity()).setup().get();
        assertEquals("近站", ((android.widget.TextView) way.findViewById(R.id.navi_route_name)).getText().toString());
    }
}
