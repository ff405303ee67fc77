package com.dravotix.android.mongo.module.assistance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.service.models.InsSheet;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.spruce.a.ActivityRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Module screen: a car's insurance sheet shows its insurer and dials it; edited (a new date from the picker), it is saved over the old one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class InsCorpActivityTest {

    @Test
    public void sheetOfTheCarDialsItsInsurerAndIsSavedInPlace() {
        MongoApplication.getInstance().initConfig();
        List<InsSheet> sheets = new ArrayList<>();
        for (int car = 1; car <= 2; car++) {
            InsSheet sheet = new InsSheet();
            sheet.velAssetId = car;
            sheet.insCode = "P00" + car;
            sheet.insTime = "2099-01-0" + car;
            sheet.insCorp.insCorpName = "安心保险";
            sheet.insCorp.contactPhone = "9550" + car;
            sheets.add(sheet);
        }
        CXBUserCenter.getInstance().setInsSheetList(sheets);
        UserVelModelInfo car = new UserVelModelInfo();
        car.velModels.velAssetId = 2;
        car.velModels.licensePlate = "沪A10069";
        InsCorpActivity screen = openFor(car);

        assertEquals("P002", ((TextView) screen.findViewById(R.id.ins_number)).getText().toString());
        screen.findViewById(R.id.inscorp_dial).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95502", dial.getDataString());

        screen.findViewById(R.id.common_activity_title_right_tv).performClick();
        ((TextView) screen.findViewById(R.id.ins_number)).setText("P009");
        screen.findViewById(R.id.ins_time_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        java.util.Calendar today = java.util.Calendar.getInstance();
        assertEquals(String.format("%d-%02d-%02d", today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH)), ((TextView) screen.findViewById(R.id.ins_time)).getText().toString());
        screen.findViewById(R.id.inscorp_dial).performClick();
        List<InsSheet> saved = CXBUserCenter.getInstance().getInsSheetList();
        assertEquals(2, saved.size());
        assertEquals("P009", saved.get(1).insCode);
        assertEquals("P001", saved.get(0).insCode);
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.common_activity_title_Right_linLayout).getVisibility());
    }

    /** A sheet newly added for a car without one, saved a second time, replaces itself, not the first car's sheet. */
    @Test
    public void newSheetSavedTwiceKeepsTheOtherCarsSheet() {
        MongoApplication.getInstance().initConfig();
        InsSheet first = new InsSheet();
        first.velAssetId = 1;
        first.insCode = "P001";
        first.insTime = "2099-01-01";
        first.insCorp.insCorpName = "安心保险";
        List<InsSheet> sheets = new ArrayList<>();
        sheets.add(first);
        CXBUserCenter.getInstance().setInsSheetList(sheets);
        UserVelModelInfo car = new UserVelModelInfo();
        car.velModels.velAssetId = 2;
        InsCorpActivity screen = openFor(car);

        screen.onActivityResult(1002, Activity.RESULT_OK, new Intent().putExtra(AddInsCorpActivity.INSCORP, first.insCorp));
        ((TextView) screen.findViewById(R.id.ins_number)).setText("P002");
        screen.findViewById(R.id.ins_time_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        screen.findViewById(R.id.inscorp_dial).performClick();
        screen.findViewById(R.id.common_activity_title_right_tv).performClick();
        ((TextView) screen.findViewById(R.id.ins_number)).setText("P003");
        screen.findViewById(R.id.inscorp_dial).performClick();
        List<InsSheet> saved = CXBUserCenter.getInstance().getInsSheetList();
        assertEquals(2, saved.size());
        assertEquals("P001", saved.get(0).insCode);
        assertEquals("P003", saved.get(1).insCode);
    }

    /** The insurance screen opened by the router for the given car, as the car's page opens it. */
    private static InsCorpActivity openFor(UserVelModelInfo car) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userVelModelInfo", car);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.xNext(host, InsCorpActivity.class, params, 1);
        return Robolectric.buildActivity(InsCorpActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
    }
}
