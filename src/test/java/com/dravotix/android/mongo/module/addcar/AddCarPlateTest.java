package com.dravotix.android.mongo.module.addcar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.module.grape.GicStartActivity;
import com.dravotix.android.mongo.service.MongoServiceMediator;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

/** A user with no car opens the booking, picks a brand and series and types the plate: the car is saved on the server and kept in the user's car list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class AddCarPlateTest {

    @Test
    public void plateSavesTheCar() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000366");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Route.route().nextController(caller, GicStartActivity.class.getName(), Route.WITHOUT_RESULTCODE);
        GicStartActivity start = Robolectric.buildActivity(GicStartActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        OldUser.await(() -> shadowOf(start).peekNextStartedActivity() != null);
        SelectCarModelActivity picker = Robolectric.buildActivity(SelectCarModelActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        ListView brands = picker.findViewById(R.id.listview);
        OldUser.await(() -> brands.getAdapter() != null && brands.getAdapter().getCount() > 0);
        brands.performItemClick(null, 0, 0);
        ListView series = picker.findViewById(R.id.listview_01);
        OldUser.await(() -> series.getAdapter() != null && series.getAdapter().getCount() > 0);
        series.performItemClick(null, 0, 0);

        WriteLicensePlateActivity plate = Robolectric.buildActivity(WriteLicensePlateActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        ((EditText) plate.findViewById(R.id.my_car_btn_03_tv3)).setText("a12345");
        plate.findViewById(R.id.btn_become).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        OldUser.await(() -> shadowOf(plate).peekNextStartedActivity() != null);
        assertEquals(ComplementCarInfoActivity.class.getName(), shadowOf(plate).getNextStartedActivity().getComponent().getClassName());

        List<UserVelModelInfo> saved = MongoServiceMediator.sharedInstance().getUserVelModelInfo(account.userId).getResponse();
        assertEquals(1, saved.size());
        assertEquals("沪A12345", saved.get(0).velModels.licensePlate);
        assertEquals("MG ZS", saved.get(0).velModels.velSeriesName);
        assertEquals(saved.get(0).velModels.velAssetId, CXBUserCenter.getInstance().getUserVelModelInfoLists().get(0).velModels.velAssetId);
    }

    /** Back from the car picker with no car added, the booking's entry closes: the picker does not open again. */
    @Test
    public void backFromThePickerLeavesTheBooking() throws Exception {
        OldUser.signIn(StubServer.start(), "13700000367");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Route.route().nextController(caller, GicStartActivity.class.getName(), Route.WITHOUT_RESULTCODE);
        org.robolectric.android.controller.ActivityController<GicStartActivity> entry =
                Robolectric.buildActivity(GicStartActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        GicStartActivity start = entry.get();
        OldUser.await(() -> shadowOf(start).peekNextStartedActivity() != null);
        assertEquals(SelectCarModelActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        entry.pause().resume();
        OldUser.await(start::isFinishing);
        org.junit.Assert.assertTrue(start.isFinishing());
        org.junit.Assert.assertNull(shadowOf(start).getNextStartedActivity());
    }
}
