package com.dravotix.android.mongo.module.vehicle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** J35: the car profile saves an edited mileage to the server and keeps the plate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class CarProfileActivityTest {

    @Test
    public void savingTheProfileModifiesTheCar() throws Exception {
        StubServer server = StubServer.start();
        CXRepository repo = CXRepository.INSTANCE;
        TestAccount.logIn(server, "13900000635");
        Car car = TestAccount.now(() -> repo.addVehicle(1, 11, 111, "2020", "", "", "", "沪A10035", "", "1000", 1));

        HashMap<String, Object> params = new HashMap<>();
        params.put("intent_extra_key_param_car", car);
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), CarProfileActivity.class).putExtra("CarProfileActivity", params);
        CarProfileActivity page = Robolectric.buildActivity(CarProfileActivity.class, open).setup().get();
        ((EditText) page.findViewById(R.id.car_summary_mileage)).setText("23000");
        page.findViewById(R.id.car_summary_save).performClick();

        Car saved = null;
        for (int i = 0; i < 100 && (saved == null || !"23000".equals(saved.totalMileage)); i++) {
            TimeUnit.MILLISECONDS.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            saved = TestAccount.now(repo::getVehicleList).get(0);
        }
        assertEquals("23000", saved.totalMileage);
        assertEquals("沪A10035", saved.licensePlate);
        assertEquals("23000", CarModule.manager().getCurrentCar().totalMileage);
    }
}
