package com.dravotix.android.mongo.module.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

/** My cars: the list from the server, choosing a car makes it the default, deleting another, adding one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class CarListActivityTest {

    private static int row(SwipeMenuListView list, int assetId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Car) list.getAdapter().getItem(i)).assetId == assetId) return i;
        }
        return -1;
    }

    @Test
    public void listChooseDefaultAndDelete() throws Exception {
        StubServer server = StubServer.start();
        final CXRepository repo = CXRepository.INSTANCE;
        TestAccount.logIn(server, "13900000633");
        final Car first = TestAccount.now(() -> repo.addVehicle(1, 11, 111, "2020", "", "", "", "沪A10001", "", "", 1));
        final Car second = TestAccount.now(() -> repo.addVehicle(2, 21, 211, "2021", "", "", "", "沪A10002", "", "", 2));

        Intent open = new Intent(ApplicationProvider.getApplicationContext(), CarListActivity.class)
                .putExtra("CarListActivity", new HashMap<String, Object>());
        CarListActivity page = Robolectric.buildActivity(CarListActivity.class, open).setup().get();
        final SwipeMenuListView list = page.findViewById(R.id.page_car_list_list_view);
        TestAccount.await(() -> list.getAdapter().getCount() == 2);

        // choosing the second car goes through CarModule (type 103), which hands the complete car back
        list.performItemClick(null, row(list, second.assetId), 0);
        Intent module = shadowOf(page).getNextStartedActivityForResult().intent;
        Robolectric.buildActivity(CarModule.class, module).setup();
        TestAccount.await(() -> TestAccount.now(repo::getVehicleList).stream().anyMatch(c -> c.assetId == second.assetId && c.isDefault == 1));

        // on the list as the server now has it, the first car is no longer the default and can be deleted
        CarListActivity again = Robolectric.buildActivity(CarListActivity.class, open).setup().get();
        final SwipeMenuListView list2 = again.findViewById(R.id.page_car_list_list_view);
        TestAccount.await(() -> list2.getAdapter().getCount() == 2);
        // the default car's mark looks different from the other car's
        TextView chosen = list2.getAdapter().getView(row(list2, second.assetId), null, list2).findViewById(R.id.adapter_car_list_item_radio_btn);
        TextView other = list2.getAdapter().getView(row(list2, first.assetId), null, list2).findViewById(R.id.adapter_car_list_item_radio_btn);
        assertNotEquals(chosen.getCurrentTextColor(), other.getCurrentTextColor());
        list2.performMenuItemClick(row(list2, first.assetId), 0);
        TestAccount.await(() -> TestAccount.now(repo::getVehicleList).size() == 1);
        List<Car> left = TestAccount.now(repo::getVehicleList);
        assertEquals(second.assetId, left.get(0).assetId);
    }

    /** The title bar's add button (the server allows another car) walks CarModule's steps, saves the car and shows it on the list. */
    @Test
    public void addFromTheList() throws Exception {
        TestAccount.logIn(StubServer.start(), "13900000637");
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), CarListActivity.class)
                .putExtra("CarListActivity", new HashMap<String, Object>());
        CarListActivity page = Robolectric.buildActivity(CarListActivity.class, open).setup().get();
        page.findViewById(R.id.common_activity_title_right_tv).performClick();
        TestAccount.await(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        CarModule module = Robolectric.buildActivity(CarModule.class, shadowOf(page).getNextStartedActivityForResult().intent).setup().get();
        Car car = new Car();
        car.velBrandId = 1;
        car.velSeriesId = 11;
        car.velModelId = 111;
        car.carYear = "2020";
        shadowOf(module).receiveResult(shadowOf(module).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(CarModule.INTENT_EXTRA_KEY_BIZ_PARAM_CAR, car));

        SwipeMenuListView list = page.findViewById(R.id.page_car_list_list_view);
        TestAccount.await(() -> list.getAdapter().getCount() == 1);
        assertEquals(1, ((Car) list.getAdapter().getItem(0)).isDefault);
    }
}
