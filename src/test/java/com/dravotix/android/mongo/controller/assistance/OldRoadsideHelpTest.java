package com.dravotix.android.mongo.controller.assistance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.spruce.util.FileUtil;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The insurance page picks the insurer from the app's database and shows and dials its hotline; the roadside line is dialled. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldRoadsideHelpTest {

    /** Taps a row the user sees by the name it shows. */
    private static void tap(View row, String name) {
        ArrayList<View> named = new ArrayList<>();
        row.findViewsWithText(named, name, View.FIND_VIEWS_WITH_TEXT);
        assertTrue(name, row.isShown() && !named.isEmpty());
        row.performClick();
    }

    @Test
    public void insurerPickedFromListShowsItsHotline() throws Exception {
        MongoApplication.getInstance().initConfig();
        MongoApplication.initDB();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(FileUtil.getDataBasePath(RuntimeEnvironment.getApplication()) + "/mongo.db", null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("insert into T_InsCorp values (?, ?, ?, ?)", new Object[]{7, "安心保险", "95500", ""});
        db.close();
        AssistanceActivity screen = Robolectric.buildActivity(AssistanceActivity.class).setup().visible().get();
        View insurer = screen.findViewById(R.id.inscorp_select);
        assertTrue(insurer.isShown() && insurer.findViewById(R.id.inscorp_name) != null);
        insurer.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();

        InsCorpActivity insurers = Robolectric.buildActivity(InsCorpActivity.class, pick.intent).setup().get();
        ListView list = insurers.findViewById(R.id.inscorp_list);
        OldUser.await(() -> list.getAdapter() != null);
        list.performItemClick(null, list.getAdapter().getCount() - 1, 0);
        Intent picked = shadowOf(insurers).getResultIntent();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, picked);

        assertEquals("安心保险", ((TextView) screen.findViewById(R.id.inscorp_name)).getText().toString());
        assertEquals("客服: 95500", ((TextView) screen.findViewById(R.id.inscorp_mobile)).getText().toString());
        // the insurer's hotline and the roadside help line go to the dialer
        tap(screen.findViewById(R.id.inscorp_dial), "拨打保险公司电话");
        assertEquals("tel:95500", shadowOf(screen).getNextStartedActivity().getDataString());
        tap(screen.findViewById(R.id.assis_checkDetail), "救援详情");
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notice_content)).getText().toString().contains("救援人员"));
        tap(screen.findViewById(R.id.assis_dial), "拨打道路救援电话");
        assertEquals("tel:4000000000", shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
