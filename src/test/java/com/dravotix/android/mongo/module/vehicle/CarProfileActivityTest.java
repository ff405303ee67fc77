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

import android.widget.GridView;
import androidx.recyclerview.widget.RecyclerView;
import com.dravotix.android.mongo.module.vehicle.editor.PlateProvinceActivity;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;
import org.robolectric.shadows.ShadowActivity;
import static com.dravotix.android.mongo.controller.OldUser.await;
import static com.dravotix.android.mongo.controller.OldUser.tap;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** The car profile saves an edited mileage to the server and keeps the plate; its model, year, plate and insurer pickers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class CarProfileActivityTest {

    /** Signs in a new user with one car (the plate given) and opens the profile with that car in its parameters. */
    private static CarProfileActivity openProfile(String mobile, String plate) throws Exception {
        TestAccount.logIn(StubServer.start(), mobile);
        Car car = TestAccount.now(() -> CXRepository.INSTANCE.addVehicle(1, 11, 111, "2020", "", "", "", plate, "", "1000", 1));
        HashMap<String, Object> params = new HashMap<>();
        params.put("intent_extra_key_param_car", car);
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), CarProfileActivity.class).putExtra("CarProfileActivity", params);
        return Robolectric.buildActivity(CarProfileActivity.class, open).setup().get();
    }

    @Test
    public void savingTheProfileModifiesTheCar() throws Exception {
        CXRepository repo = CXRepository.INSTANCE;
        CarProfileActivity page = openProfile("13900000635", "沪A10035");
        ((EditText) page.findViewById(R.id.car_summary_mileage)).setText("23000");
        tap(page, R.id.car_summary_save, "保存");

        Car saved = null;
        for (int i = 0; i < 100 && (saved == null || !"23000".equals(saved.totalMileage)); i++) {
            TimeUnit.MILLISECONDS.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            saved = TestAccount.now(repo::getVehicleList).get(0);
        }
        assertEquals("23000", saved.totalMileage);
        assertEquals("沪A10035", saved.licensePlate);
        // the app keeps the saved car as its current car once its save callback has run
        TestAccount.await(() -> CarModule.manager().getCurrentCar() != null && "23000".equals(CarModule.manager().getCurrentCar().totalMileage));
    }

    /** Opens the picker the profile row starts, picks with pick, and hands the picker's result back to the profile. */
    private interface Pick {
        void on(android.app.Activity picker) throws Exception;
    }

    private static void pickFor(CarProfileActivity page, int row, Pick pick) throws Exception {
        page.findViewById(row).performClick();
        ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
        android.app.Activity picker = Robolectric.buildActivity(classOf(next.intent), next.intent).setup().get();
        pick.on(picker);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(page).receiveResult(next.intent, android.app.Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private static Class<android.app.Activity> classOf(Intent intent) {
        try {
            return (Class<android.app.Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The profile's model, year, plate (with its province grid) and insurer pickers each hand their pick back, and saving keeps them all. */
    @Test
    public void pickersFillTheProfile() throws Exception {
        CXRepository repo = CXRepository.INSTANCE;
        CarProfileActivity page = openProfile("13900000634", "沪A10034");

        pickFor(page, R.id.car_summary_model, a -> {
            GrapePullToRefreshOrLoadMoreListView list = a.findViewById(R.id.car_model_list_list_view);
            await(() -> list.getAdapter().getCount() > 2);
            list.performItemClick(null, 2, 0); // the list's first row is its header
        });
        pickFor(page, R.id.car_summary_year, a -> {
            GrapePullToRefreshOrLoadMoreListView list = a.findViewById(R.id.car_year_list_list_view);
            await(() -> list.getAdapter().getCount() > 1);
            list.performItemClick(null, 1, 0);
        });
        pickFor(page, R.id.car_summary_plate, a -> {
            a.findViewById(R.id.car_details_num_province).performClick();
            Intent grid = shadowOf(a).getNextStartedActivityForResult().intent;
            PlateProvinceActivity provinces = Robolectric.buildActivity(PlateProvinceActivity.class, grid).setup().get();
            GridView cells = provinces.findViewById(R.id.car_license_plate_grid_view);
            cells.performItemClick(null, 0, 0); // 京
            shadowOf(a).receiveResult(grid, android.app.Activity.RESULT_OK, shadowOf(provinces).getResultIntent());
            ((EditText) a.findViewById(R.id.car_details_num_edit)).setText("b12345");
            a.findViewById(R.id.common_activity_title_right_tv).performClick();
        });
        pickFor(page, R.id.car_summary_insurance_company, a -> {
            RecyclerView list = a.findViewById(R.id.rv_insurance_company);
            await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            list.getChildAt(0).performClick();
        });
        page.findViewById(R.id.car_summary_save).performClick();

        TestAccount.await(() -> "京B12345".equals(TestAccount.now(repo::getVehicleList).get(0).licensePlate));
        Car saved = TestAccount.now(repo::getVehicleList).get(0);
        assertEquals(112, saved.velModelId);
        assertEquals("2019", saved.carYear);
        assertEquals("平安保险", saved.insuranceCompany);
    }

    /** Typing in the insurer picker before its list has come does not crash it; the search works once the list is there. */
    @Test
    public void typingBeforeTheInsurersComeKeepsThePickerOpen() throws Exception {
        CarProfileActivity page = openProfile("13900000633", "沪A10033");
        page.findViewById(R.id.car_summary_insurance_company).performClick();
        Intent next = shadowOf(page).getNextStartedActivityForResult().intent;
        // resumed, but the main looper not yet idled: the list's answer has not been handed to the screen
        android.app.Activity picker = Robolectric.buildActivity(classOf(next), next).create().start().resume().get();
        EditText search = picker.findViewById(R.id.et_search);
        search.setText("平");
        RecyclerView list = picker.findViewById(R.id.rv_insurance_company);
        TestAccount.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        search.setText("平安");
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
