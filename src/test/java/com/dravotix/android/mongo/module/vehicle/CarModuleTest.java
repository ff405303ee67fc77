package com.dravotix.android.mongo.module.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.event.PageMoveReqEvent;
import com.dravotix.android.mongo.module.web.Page;
import com.dravotix.android.mongo.module.vehicle.editor.CarBrandSeriesActivity;
import com.dravotix.android.mongo.module.vehicle.editor.CarModelListActivity;
import com.dravotix.android.mongo.module.vehicle.editor.CarYearListActivity;
import com.dravotix.android.mongo.module.vehicle.examining.CarExaminingReportActivity;
import com.dravotix.android.util.cache.CXCacheManager;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

/** CarModule.request(type) sends each type to its screen, adding a car chains brand, model and year, and 101 hands back the current car (100: its board). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class CarModuleTest {

    private StubServer server;
    private final Object[] result = new Object[1];

    @Before
    public void setUp() {
        server = StubServer.start();
        CarModule.manager().storeCar(null); // each test starts with no current car
    }

    /** Starts CarModule from a host screen as the callers do, and answers the screen it opens. */
    private CarModule request(int type) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CarModule.request(host, type, null, 7, new CXCacheManager.Callback<Object>() {
            public void onSuccess(Object car) { result[0] = car; }
            public void onFailure(Object error) { result[0] = error; }
        });
        Intent open = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CarModule.class, open).setup().get();
    }

    private static ShadowActivity.IntentForResult next(CarModule module, Class<?> screen) {
        ShadowActivity.IntentForResult next = shadowOf(module).getNextStartedActivityForResult();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        return next;
    }

    @Test
    public void eachTypeOpensItsScreen() {
        next(request(60), CarExaminingReportActivity.class);
        next(request(102), CarListActivity.class);
        next(request(106), CarProfileActivity.class);
        next(request(101), CarBrandSeriesActivity.class); // no current car yet
        next(request(100), CarBrandSeriesActivity.class); // the board of no car adds one first
    }

    @Test
    public void addingACarWalksTheStepsAndSavesIt() throws Exception {
        CXRepository repo = CXRepository.INSTANCE;
        TestAccount.logIn(server, "13900000610");
        CarModule module = request(105);
        Car car = new Car();
        car.velBrandId = 1;
        car.velSeriesId = 11;
        shadowOf(module).receiveResult(next(module, CarBrandSeriesActivity.class).intent, Activity.RESULT_OK,
                new Intent().putExtra(CarModule.INTENT_EXTRA_KEY_BIZ_PARAM_CAR, car));
        car.velModelId = 111;
        shadowOf(module).receiveResult(next(module, CarModelListActivity.class).intent, Activity.RESULT_OK,
                new Intent().putExtra(CarModule.INTENT_EXTRA_KEY_BIZ_PARAM_CAR, car));
        car.carYear = "2020";
        shadowOf(module).receiveResult(next(module, CarYearListActivity.class).intent, Activity.RESULT_OK,
                new Intent().putExtra(CarModule.INTENT_EXTRA_KEY_BIZ_PARAM_CAR, car));

        for (int i = 0; i < 100 && result[0] == null; i++) {
            TimeUnit.MILLISECONDS.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Car saved = (Car) result[0];
        assertEquals("RX5", saved.velSeriesName);
        assertEquals(saved.assetId, TestAccount.now(repo::getVehicleList).get(0).assetId);

        // with a current car, type 101 hands that car back without opening a screen
        CarModule.manager().storeCar(saved);
        result[0] = null;
        assertTrue(request(101).isFinishing());
        assertEquals(saved.assetId, ((Car) result[0]).assetId);
        next(request(100), CarBoardActivity.class);
    }

    /** Taps the row of the screen's list that reads name, once it shows. */
    private static void tapRow(Activity screen, int listId, String name) throws Exception {
        ListView list = screen.findViewById(listId);
        View row = Page.await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                ArrayList<View> found = new ArrayList<>();
                list.getChildAt(i).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
                if (!found.isEmpty() && list.getChildAt(i).isShown() && list.getChildAt(i).getHeight() > 0) return list.getChildAt(i);
            }
            return null;
        });
        list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** Opens the step screen the module asked for; answer() hands the screen's result back. */
    private static Activity step(CarModule module, Class<? extends Activity> screen) {
        return Robolectric.buildActivity(screen, next(module, screen).intent).setup().get();
    }

    private static void answer(CarModule module, Activity step) {
        shadowOf(module).receiveResult(step.getIntent(), shadowOf(step).getResultCode(), shadowOf(step).getResultIntent());
    }

    /** 我的爱车 (the route's favorit_vehicle) of a signed-in user with no car adds one, which becomes the current car and its board opens; the next tap opens the board. */
    @Test
    public void myCarWithNoneAddsTheCurrentCarAndOpensItsBoard() throws Exception {
        TestAccount.logIn(server, "13900000612");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Page.await(() -> EventBus.getDefault().hasSubscriberForEvent(PageMoveReqEvent.class) ? true : null);
        MongoApplication.getInstance().postMoveEvent("1", "favorit_vehicle", false, false, null, host, Integer.MIN_VALUE);
        CarModule module = Robolectric.buildActivity(CarModule.class, Page.await(() -> shadowOf(host).getNextStartedActivityForResult()).intent).setup().get();
        Activity brand = step(module, CarBrandSeriesActivity.class);
        tapRow(brand, R.id.listview, "荣威");
        tapRow(brand, R.id.listview_01, "RX5");
        answer(module, brand);
        Activity model = step(module, CarModelListActivity.class);
        tapRow(model, R.id.car_model_list_list_view, "1.5T 自动豪华版");
        answer(module, model);
        Activity year = step(module, CarYearListActivity.class);
        tapRow(year, R.id.car_year_list_list_view, "2020");
        answer(module, year);

        TestAccount.await(() -> shadowOf(module).peekNextStartedActivityForResult() != null);
        Car board = (Car) ((HashMap<?, ?>) next(module, CarBoardActivity.class).intent.getSerializableExtra("CarBoardActivity")).get(CarModule.INTENT_EXTRA_KEY_BIZ_PARAM_CAR);
        Car added = TestAccount.now(CXRepository.INSTANCE::getVehicleList).get(0);
        assertEquals(added.assetId, CarModule.manager().getCurrentCar().assetId);
        assertEquals(added.assetId, board.assetId);

        MongoApplication.getInstance().postMoveEvent("1", "favorit_vehicle", false, false, null, host, Integer.MIN_VALUE);
        next(Robolectric.buildActivity(CarModule.class, Page.await(() -> shadowOf(host).getNextStartedActivityForResult()).intent).setup().get(), CarBoardActivity.class);
        assertEquals(1, TestAccount.now(CXRepository.INSTANCE::getVehicleList).size());
    }
}
