package com.dravotix.android.mongo.module.obdmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.module.obdmodule.activities.ConfirmAddCarActivity;
import com.dravotix.android.mongo.module.obdmodule.activities.ObdHomeWebActivity;
import com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel;
import com.dravotix.android.mongo.module.vehicle.CarModule;
import com.dravotix.android.spruce.a.ActivityRouter;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import stubserver.GprsBoxEndpoints;
import stubserver.StubServer;

/** Bind the box to a car: "add a car" opens the car module for request 301; the car it returns is bound to the box, then the box's home page opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class ConfirmAddCarActivityTest {

    /** The confirm screen opened as the box's screens open it: the boxes under "obd_info_list". */
    private ConfirmAddCarActivity open(String sn) {
        ObdInfoModel box = new ObdInfoModel();
        box.setSn(sn);
        ArrayList<ObdInfoModel> boxes = new ArrayList<>();
        boxes.add(box);
        HashMap<String, Object> params = new HashMap<>();
        params.put("obd_info_list", boxes);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.xNext(host, ConfirmAddCarActivity.class, params, Integer.MIN_VALUE);
        return Robolectric.buildActivity(ConfirmAddCarActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Adds a car in the car module (its result is handed back as the module returns it) and waits for the next screen. */
    private Intent addCar(ConfirmAddCarActivity page, int assetId) throws InterruptedException {
        page.findViewById(R.id.btn_add_car).performClick();
        ShadowActivity.IntentForResult carModule = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(CarModule.class.getName(), carModule.intent.getComponent().getClassName());
        assertEquals(301, carModule.requestCode);
        shadowOf(page).getNextStartedActivity();
        Car car = new Car();
        car.assetId = assetId;
        shadowOf(page).receiveResult(carModule.intent, Activity.RESULT_OK,
                new Intent().putExtra(CarModule.INTENT_EXTRA_KEY_BIZ_PARAM_CAR, car));
        OldUser.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void addedCarIsBoundAndHomePageOpens() throws InterruptedException {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000081");
        Map<String, Object> box = GprsBoxEndpoints.makeBox("CXB8100001");
        box.put("userId", account.userId);
        ConfirmAddCarActivity page = open("CXB8100001");

        Intent home = addCar(page, 81);
        assertEquals("81", box.get("carId"));
        assertEquals(ObdHomeWebActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /** A box the server does not give this user: the bind is refused with a toast, and the home page opens all the same; "next time" opens it without binding. */
    @Test
    public void refusedBindStillOpensHomePage() throws InterruptedException {
        OldUser.signIn(StubServer.start(), "13700000082");
        Map<String, Object> box = GprsBoxEndpoints.makeBox("CXB8200001");
        ConfirmAddCarActivity page = open("CXB8200001");

        Intent home = addCar(page, 82);
        assertEquals("", box.get("carId"));
        assertEquals(page.getString(R.string.str_change_car_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(ObdHomeWebActivity.class.getName(), home.getComponent().getClassName());

        ConfirmAddCarActivity later = open("CXB8200001");
        later.findViewById(R.id.btn_do_next_time).performClick();
        assertEquals(ObdHomeWebActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }
}
