package com.dravotix.android.mongo.module.city.citylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dravotix.android.app.CXActivity;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.city.CityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The city list shows the server's cities and the located city; choosing one, or one found by search, makes it the current city. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class CityListFragmentTest {

    @Test
    public void choosingACityMakesItCurrent() throws Exception {
        StubServer.start();
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), CXActivity.class)
                .putExtra(CXActivity.KEY_FRAGMENT_CLASS, CityListFragment.class.getName());
        CXActivity host = Robolectric.buildActivity(CXActivity.class, start).setup().get();
        RecyclerView list = host.findViewById(R.id.city_list_more_city_rv);
        View nanjing = null;
        for (int i = 0; i < 200 && nanjing == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            for (int c = 0; c < list.getChildCount(); c++) {
                TextView name = list.getChildAt(c).findViewById(R.id.item_city_name);
                if (name != null && "南京市".equals(name.getText().toString())) nanjing = list.getChildAt(c);
            }
            Thread.sleep(50);
        }
        nanjing.performClick();
        assertEquals("320100", CityManager.getCurrentCity().cityCode);
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
    }

    /** The located row names the city the device's fix lies in (the location stand-in places it), open when the server serves it; the search box finds a city by its pinyin's initials. */
    @Test
    public void locatedRowAndSearch() throws Exception {
        StubServer.start();
        Application app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(32.06);
        fix.setLongitude(118.79);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Intent start = new Intent(app, CXActivity.class).putExtra(CXActivity.KEY_FRAGMENT_CLASS, CityListFragment.class.getName());
        CXActivity host = Robolectric.buildActivity(CXActivity.class, start).setup().get();
        TextView located = host.findViewById(R.id.city_list_location_city_name_tv);
        View row = host.findViewById(R.id.city_list_location_city_ll);
        for (int i = 0; i < 200 && !("南京市".equals(located.getText().toString()) && row.isClickable()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("南京市", located.getText().toString());
        assertTrue(row.isClickable());
        assertEquals(View.GONE, host.findViewById(R.id.city_list_location_no_servise_tv).getVisibility());

        host.findViewById(R.id.city_list_btn_to_search_rl).performClick();
        CXActivity search = Robolectric.buildActivity(CXActivity.class, shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("nj");
        RecyclerView found = search.findViewById(R.id.rv_search_rslt);
        found.measure(0, 0);
        found.layout(0, 0, 1080, 1000);
        assertEquals(1, found.getAdapter().getItemCount());
        found.getChildAt(0).performClick();
        assertEquals("320100", CityManager.getCurrentCity().cityCode);
    }
}
