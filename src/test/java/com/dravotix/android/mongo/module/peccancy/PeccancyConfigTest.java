package com.dravotix.android.mongo.module.peccancy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.UserCenter;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.module.peccancy.remind.PeccancyConfigActivity;
import com.dravotix.android.mongo.module.peccancy.remind.PeccancyWriteLicensePlateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import stubserver.ViolationEndpoints;
import stubserver.StubServer;

/** Set up the query: a car without engine number, VIN and city gets them on the setup screen and its city picker, and the server keeps them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class PeccancyConfigTest {

    @Test
    @SuppressWarnings("unchecked")
    public void carIsCompletedForTheQuery() throws InterruptedException {
        StubServer.Account account = PeccancyPayTest.driverWithCar("13700000069", "沪A67003");
        UserCenter.getInstance().setUser(CXBUserCenter.getInstance().getUser());
        Map<String, Object> car = ((List<Map<String, Object>>) account.data.get("cars")).get(0);
        final Map<String, Object> velModels = (Map<String, Object>) car.get("velModels");
        velModels.put("engineNumber", "");
        velModels.put("vin", "");
        car.remove("cityCode");
        car.remove("cityName");
        ViolationEndpoints.openCity("320100", "南京", true);
        final PeccancyActivity query = PeccancyPayTest.open(Robolectric.buildActivity(Activity.class).setup().get(), PeccancyActivity.class, null);
        OldUser.await(() -> query.presentModel.userVelModelInfoList != null && !query.presentModel.userVelModelInfoList.isEmpty());
        query.complateCarInfo(query.findViewById(R.id.viewpager).getRootView().findViewWithTag(0));
        final PeccancyConfigActivity config = Robolectric.buildActivity(PeccancyConfigActivity.class,
                shadowOf(query).getNextStartedActivity()).setup().get();

        config.selectCity(null);
        Intent pick = shadowOf(config).getNextStartedActivity();
        final PeccancyCityActivity cities = Robolectric.buildActivity(PeccancyCityActivity.class, pick).setup().get();
        final GridView hot = cities.findViewById(R.id.gridview);
        OldUser.await(() -> hot.getAdapter() != null);
        hot.performItemClick(null, 0, 0);
        shadowOf(config).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals("南京", ((TextView) config.findViewById(R.id.peccancy_text_01)).getText().toString());

        ((TextView) config.findViewById(R.id.peccancy_text_02)).setText("e9900");
        ((TextView) config.findViewById(R.id.peccancy_text_03)).setText("LSVAB2BD5CN654321");
        config.peccancySaveBtn(null);
        config.onPositiveClick(11);
        OldUser.await(() -> shadowOf(config).getResultCode() == 34);
        assertEquals("E9900", velModels.get("engineNumber"));
        assertEquals("320100", car.get("cityCode"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void carWithoutPlateGetsOneFirst() throws InterruptedException {
        StubServer.Account account = PeccancyPayTest.driverWithCar("13700000066", "");
        UserCenter.getInstance().setUser(CXBUserCenter.getInstance().getUser());
        final Map<String, Object> velModels = (Map<String, Object>) ((List<Map<String, Object>>) account.data.get("cars")).get(0).get("velModels");
        final PeccancyActivity query = PeccancyPayTest.open(Robolectric.buildActivity(Activity.class).setup().get(), PeccancyActivity.class, null);
        OldUser.await(() -> query.presentModel.userVelModelInfoList != null && !query.presentModel.userVelModelInfoList.isEmpty());
        query.complateCarInfo(query.findViewById(R.id.viewpager).getRootView().findViewWithTag(0));
        Intent next = shadowOf(query).getNextStartedActivity();
        assertEquals(PeccancyWriteLicensePlateActivity.class.getName(), next.getComponent().getClassName());
        final PeccancyWriteLicensePlateActivity plate = Robolectric.buildActivity(PeccancyWriteLicensePlateActivity.class, next).setup().get();

        ((TextView) plate.findViewById(R.id.my_car_btn_03_tv3)).setText("b12345");
        plate.findViewById(R.id.btn_become).performClick();
        plate.onPositiveClick(11);
        OldUser.await(() -> shadowOf(plate).peekNextStartedActivity() != null);
        assertEquals("沪B12345", velModels.get("licensePlate"));
        assertEquals(PeccancyConfigActivity.class.getName(), shadowOf(plate).getNextStartedActivity().getComponent().getClassName());
    }
}
