package com.dravotix.android.mongo.module.vehicle.editor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.vehicle.TestAccount;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

/** Picking a brand loads its series from the server; picking a series hands the car back with both. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class CarBrandSeriesActivityTest {

    private static int indexOf(ListView list, String name) {
        List<CarModel> rows = ((CarBrandOrSeriesAdapter) list.getAdapter()).getCarModelList();
        for (int i = 0; i < rows.size(); i++) if (name.equals(rows.get(i).name)) return i;
        return -1;
    }

    @Test
    public void brandThenSeries() throws Exception {
        StubServer.start();
        HashMap<String, Object> params = new HashMap<>();
        params.put("intent_extra_key_param_car", new Car());
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), CarBrandSeriesActivity.class)
                .putExtra("CarBrandSeriesActivity", params);
        CarBrandSeriesActivity page = Robolectric.buildActivity(CarBrandSeriesActivity.class, open).setup().get();
        ListView brands = page.findViewById(R.id.listview);
        ListView series = page.findViewById(R.id.listview_01);
        TestAccount.await(() -> brands.getAdapter() != null && brands.getAdapter().getCount() == 2);

        brands.performItemClick(null, indexOf(brands, "荣威"), 0);
        TestAccount.await(() -> series.getAdapter() != null && indexOf(series, "RX5") >= 0);
        series.performItemClick(null, indexOf(series, "RX5"), 0);

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Car car = (Car) shadowOf(page).getResultIntent().getSerializableExtra("intent_extra_key_param_car");
        assertEquals(1, car.velBrandId);
        assertEquals(11, car.velSeriesId);
        assertEquals("荣威", car.velBrandName);
    }
}
