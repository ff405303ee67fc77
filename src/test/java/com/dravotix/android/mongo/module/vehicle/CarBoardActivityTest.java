package com.dravotix.android.mongo.module.vehicle;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;
import com.dravotix.cxj.repository.remote.model.response.vehicle.CarMaintenance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import stubserver.Part6Endpoints;
import stubserver.StubServer;

/** J36: the car board shows the current car, its examination reports (none yet) and the store visits recorded for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class CarBoardActivityTest {

    @Test
    public void boardShowsTheCurrentCarAndItsMaintenanceRecords() throws Exception {
        Car car = TestAccount.logInWithCar(StubServer.start(), "13900000636", 111, "沪A10036");
        Part6Endpoints.recordMaintenance(car.assetId, "2026-12-01", "上海一店", "12000", "更换机油");

        HashMap<String, Object> params = new HashMap<>();
        params.put(CarModule.INTENT_EXTRA_KEY_BIZ_PARAM_CAR, car);
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), CarBoardActivity.class).putExtra("CarBoardActivity", params);
        CarBoardActivity board = Robolectric.buildActivity(CarBoardActivity.class, open).setup().get();
        assertEquals("沪A10036", ((TextView) board.findViewById(R.id.car_mark_licencePlate)).getText().toString());

        OldUser.await(() -> board.mMaintenanceLayout.mAdapter.getItemCount() > 0);
        CarMaintenance visit = board.mMaintenanceLayout.mAdapter.getDataList().get(0);
        assertEquals("更换机油", visit.content);
        assertEquals(0, board.mExaminingReportLayout.mAdapter.getItemCount());
    }
}
