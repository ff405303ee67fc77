package com.dravotix.android.mongo.module.vehicle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.module.user.UserManager;
import com.dravotix.android.mongo.module.vehicle.maintain.CarMaintainBookFragment;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;
import com.dravotix.cxj.repository.remote.model.response.vehicle.CarMaintenance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import stubserver.CheckoutEndpoints;
import stubserver.ExaminationEndpoints;
import stubserver.StubServer;

/** The car board shows the current car, the store visits recorded for it and its examination report, which opens from its row; the manual opens from the board. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class CarBoardActivityTest {

    @Test
    public void boardShowsTheCurrentCarAndItsMaintenanceRecords() throws Exception {
        StubServer server = StubServer.start();
        Car car = TestAccount.logInWithCar(server, "13900000636", 111, "沪A10036");
        UserManager.handleGetUserInfoSuccessed(TestAccount.now(CXRepository.INSTANCE::requestUserInfo));
        CheckoutEndpoints.recordMaintenance(car.assetId, "2026-12-01", "上海一店", "12000", "更换机油");
        int detectId = ExaminationEndpoints.recordExamination(server, car.assetId, "2026-12-10", "上海一店", "15000",
                new String[]{"底盘", "刹车片", "2", "磨损过半"});

        HashMap<String, Object> params = new HashMap<>();
        params.put(CarModule.INTENT_EXTRA_KEY_BIZ_PARAM_CAR, car);
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), CarBoardActivity.class).putExtra("CarBoardActivity", params);
        CarBoardActivity board = Robolectric.buildActivity(CarBoardActivity.class, open).setup().get();
        assertEquals("沪A10036", ((TextView) board.findViewById(R.id.car_mark_licencePlate)).getText().toString());

        OldUser.await(() -> board.mMaintenanceLayout.mAdapter.getItemCount() > 0);
        CarMaintenance visit = board.mMaintenanceLayout.mAdapter.getDataList().get(0);
        assertEquals("更换机油", visit.content);

        // the report's row opens it through CarModule (type 60); the manual's entry opens the manual
        OldUser.await(() -> board.mExaminingReportLayout.mAdapter.getItemCount() == 1);
        RecyclerView reports = board.mExaminingReportLayout.mRecyclerView;
        reports.measure(0, 0);
        reports.layout(0, 0, 1080, 1920);
        reports.getChildAt(0).performClick();
        HashMap<?, ?> request = (HashMap<?, ?>) shadowOf(board).getNextStartedActivityForResult().intent.getSerializableExtra("CarModule");
        assertEquals(60, request.get(CarModule.INTENT_EXTRA_KEY_BIZ_TYPE));
        assertEquals(detectId, request.get("orderId"));
        board.findViewById(R.id.layout_car_maintance_book).performClick();
        assertEquals(CarMaintainBookFragment.class.getName(), shadowOf(board).getNextStartedActivity().getStringExtra("cx_fragment_class"));
    }

    /** A second pull-up while the first page is still loading still brings the next page: 12 reports show, not 10. */
    @Test
    public void aSecondLoadMoreStillBringsTheNextPage() throws Exception {
        StubServer server = StubServer.start();
        Car car = TestAccount.logInWithCar(server, "13900000639", 111, "沪A10039");
        for (int i = 0; i < 12; i++) ExaminationEndpoints.recordExamination(server, car.assetId, "2026-12-10", "上海一店", "15000");

        HashMap<String, Object> params = new HashMap<>();
        params.put(CarModule.INTENT_EXTRA_KEY_BIZ_PARAM_CAR, car);
        Intent open = new Intent(ApplicationProvider.getApplicationContext(), CarBoardActivity.class).putExtra("CarBoardActivity", params);
        CarExaminingLayout reports = Robolectric.buildActivity(CarBoardActivity.class, open).setup().get().mExaminingReportLayout;
        TestAccount.await(() -> reports.mAdapter.getItemCount() == 10);
        reports.mContainer.getListener().onLoadmore();
        reports.mContainer.getListener().onLoadmore();
        TestAccount.await(() -> reports.mAdapter.getItemCount() == 12);
    }
}
