package com.dravotix.android.mongo.controller.mycenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.controller.peccancy.CityChangeActivity;
import com.dravotix.android.mongo.service.MongoServiceMediator;
import com.dravotix.android.mongo.widget.ABBRDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stubserver.OldCarEndpoints;
import stubserver.StubServer;

/** Violation monitoring: from the hub's 我的爱车, a car is set up with the plate's province and a city from the synced city table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldMonitoringSetupTest {

    @SuppressWarnings("unchecked")
    @Test
    public void monitoringIsSetUpFromTheSyncedCities() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000366");
        CXBUserCenter.getInstance().getUser().rights.peccancyMonitor = "1";
        MongoApplication.initDB();
        MongoServiceMediator mediator = MongoServiceMediator.sharedInstance();
        mediator.syncPeccancyCitys();
        mediator.setVelModel(0, OldCarEndpoints.addModel("大众", "朗逸", "1.5L 舒适版"), account.userId, 0, "2021-06-01");
        CXBUserCenter.getInstance().setUserVelModelInfoLists(mediator.getUserVelModelInfo(account.userId).getResponse());

        MyCenterActivity hub = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        OldUser.tap(hub, R.id.my_center_my_car_rl, "我的爱车");
        MyCarListActivity list = Robolectric.buildActivity(MyCarListActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        ListView rows = list.findViewById(R.id.lv_my_car_list);
        OldMyCarsTest.tapRow(rows, 0, R.id.rl_setting, "违章提醒");
        MyCarActivity car = Robolectric.buildActivity(MyCarActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

        OldUser.tap(car, R.id.my_car_simple_name, "京");
        OldUser.await(() -> ShadowDialog.getLatestDialog() instanceof ABBRDialog);
        GridView abbrs = ((ABBRDialog) ShadowDialog.getLatestDialog()).gv_car_place_simple_choose;
        for (int i = 0; i < abbrs.getCount(); i++) {
            if ("沪".equals(abbrs.getItemAtPosition(i))) abbrs.performItemClick(null, i, i);
        }

        OldUser.tap(car, R.id.my_car_city, "查询城市");
        ShadowActivity.IntentForResult pick = shadowOf(car).getNextStartedActivityForResult();
        CityChangeActivity cities = Robolectric.buildActivity(CityChangeActivity.class, pick.intent).setup().get();
        ListView cityList = cities.findViewById(R.id.city_change_lv);
        OldUser.await(() -> cityList.getAdapter() != null);
        for (int i = 0; i < cityList.getCount(); i++) {
            if ("上海".equals(cityList.getItemAtPosition(i))) cityList.performItemClick(null, i, i);
        }
        shadowOf(car).receiveResult(pick.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());

        ((EditText) car.findViewById(R.id.my_car_car_number)).setText("A12345");
        ((EditText) car.findViewById(R.id.my_car_engine_number)).setText("E654321");
        ((EditText) car.findViewById(R.id.my_car_drive_number)).setText("F654321");
        OldUser.tap(car, R.id.my_car_save_peccany, "保存");
        Map<String, Object> info = (Map<String, Object>) ((List<Map<String, Object>>) account.data.get("cars")).get(0).get("vehicleInfo");
        OldUser.await(car::isFinishing);
        assertEquals("沪A12345", info.get("carNo"));
        assertEquals("310100", info.get("cityCode"));
        assertEquals("上海", info.get("cityName"));
    }
}
