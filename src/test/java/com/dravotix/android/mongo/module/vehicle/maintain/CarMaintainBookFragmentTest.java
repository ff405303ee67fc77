package com.dravotix.android.mongo.module.vehicle.maintain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.module.vehicle.TestAccount;
import com.dravotix.android.widget.titlebar.CXTitleBar;
import com.dravotix.cxj.library.utils.CXJRouter;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import stubserver.StubServer;

/** Opened as the old redirect opens it, the manual of the asked car (not the current one) lists its service stops; a stop marks the services due; the parts fit the engine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class CarMaintainBookFragmentTest {

    private static String tip(RecyclerView grid, int position) {
        View cell = grid.getChildAt(position);
        return ((TextView) cell.findViewById(R.id.name_tv)).getText() + (cell.findViewById(R.id.tip_tv).getVisibility() == View.VISIBLE ? "!" : "");
    }

    @Test
    public void manualMarksTheServicesDueAtEachStop() throws Exception {
        Car car = TestAccount.logInWithCar(StubServer.start(), "13900000638", 112, "沪A10038");
        // another car (a 1.5T) is the current car: the page still shows the car it was opened for (a 2.0T)
        com.dravotix.android.mongo.module.vehicle.CarModule.manager().storeCar(TestAccount.now(() -> com.dravotix.cxj.repository.CXRepository.INSTANCE
                .addVehicle(1, 11, 111, "2019", "", "", "", "沪A20038", "", "", 1)));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("assetId", String.valueOf(car.assetId));
        params.put("title", car.velBrandName + car.velSeriesName);
        CXJRouter.xNext(host, CarMaintainBookActivity.class, params, CXJRouter.REQUEST_WITHOUT);
        CarMaintainBookActivity page = Robolectric.buildActivity(CarMaintainBookActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView stops = page.findViewById(R.id.maintain_top_rv), grid = page.findViewById(R.id.maintain_bottom_rv);
        OldUser.await(() -> stops.getAdapter() != null);
        assertEquals(12, stops.getAdapter().getItemCount());
        assertFalse(page.findViewById(R.id.no_net_view).isShown()); // online: no 重新加载 over the manual
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 4000);
        assertEquals("更换机油!", tip(grid, 0));
        assertEquals("更换空气滤清器", tip(grid, 3));

        stops.measure(0, 0);
        stops.layout(0, 0, 4000, 200);
        stops.getChildAt(3).performClick(); // 20000 km
        shadowOf(Looper.getMainLooper()).idle();
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 4000);
        assertEquals("更换空气滤清器!", tip(grid, 3));

        ((CXTitleBar) page.findViewById(R.id.title_bar)).getRight0BgView().performClick();
        OldUser.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view) != null);
        Dialog parts = ShadowDialog.getLatestDialog();
        RecyclerView partList = parts.findViewById(R.id.recycler_view);
        assertEquals(5, partList.getAdapter().getItemCount());
        partList.measure(0, 0);
        partList.layout(0, 0, 1080, 2000);
        assertEquals("5W-40 SN", ((TextView) partList.getChildAt(0).findViewById(R.id.type_tv)).getText().toString());
        assertEquals(car.velBrandName + car.velSeriesName, ((CXTitleBar) page.findViewById(R.id.title_bar)).getTitleText().getText().toString().trim());
    }
}
