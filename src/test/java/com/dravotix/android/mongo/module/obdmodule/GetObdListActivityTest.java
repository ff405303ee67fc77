package com.dravotix.android.mongo.module.obdmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.obdmodule.activities.GetObdListActivity;
import com.dravotix.android.mongo.module.obdmodule.activities.ObdHomeWebActivity;
import com.dravotix.android.mongo.module.obdmodule.activities.PageAddDeviceActivity;
import com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** Choose a box: the user's boxes are listed; a box added on the add screen joins the list once; a deleted box leaves it, and with the last one gone the add screen opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class GetObdListActivityTest {

    private static ObdInfoModel box(String sn) {
        ObdInfoModel box = new ObdInfoModel();
        box.setSn(sn);
        return box;
    }

    private static Intent with(String key, ObdInfoModel box) {
        return new Intent().putExtra(key, box);
    }

    @Test
    public void boxesAreAddedOnceAndTheLastDeletedOpensTheAddScreen() {
        ArrayList<ObdInfoModel> boxes = new ArrayList<>();
        boxes.add(box("CXB8300001"));
        Intent open = new Intent(MongoApplication.getInstance(), GetObdListActivity.class).putExtra("obd_info_list", boxes);
        GetObdListActivity page = Robolectric.buildActivity(GetObdListActivity.class, open).setup().get();
        ListView list = (ListView) page.findViewById(R.id.obd_list_view);
        assertEquals(1, list.getAdapter().getCount());

        page.findViewById(R.id.common_activity_title_right_tv).performClick();
        ShadowActivity.IntentForResult add = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PageAddDeviceActivity.class.getName(), add.intent.getComponent().getClassName());
        shadowOf(page).getNextStartedActivity();
        shadowOf(page).receiveResult(add.intent, Activity.RESULT_OK, with("intent_extra_key_obd_model_info", box("CXB8300002")));
        shadowOf(page).receiveResult(add.intent, Activity.RESULT_OK, with("intent_extra_key_obd_model_info", box("CXB8300002")));
        assertEquals(2, list.getAdapter().getCount());

        Intent setting = new Intent("box setting");
        page.startActivityForResult(setting, GetObdListActivity.REQUEST_CODE_JUMP_TO_SETTING);
        shadowOf(page).getNextStartedActivity();
        shadowOf(page).receiveResult(setting, 201, with("intent_extra_key_obd_info", box("CXB8300001")));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("CXB8300002", ((ObdInfoModel) list.getAdapter().getItem(0)).getSn());

        shadowOf(page).receiveResult(setting, 201, with("intent_extra_key_obd_info", box("CXB8300002")));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(PageAddDeviceActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    /** A box that comes back from the bind-car screen (whatever its result code) stays listed once and its home page opens. */
    @Test
    public void boxBoundToCarOpensItsHomePage() {
        ArrayList<ObdInfoModel> boxes = new ArrayList<>();
        boxes.add(box("CXB8400001"));
        boxes.add(box("CXB8400002"));
        Intent open = new Intent(MongoApplication.getInstance(), GetObdListActivity.class).putExtra("obd_info_list", boxes);
        GetObdListActivity page = Robolectric.buildActivity(GetObdListActivity.class, open).setup().get();
        Intent bind = new Intent("bind car");
        page.startActivityForResult(bind, GetObdListActivity.REQUEST_CODE_JUMP_TO_BIND_CAR);
        shadowOf(page).getNextStartedActivity();

        shadowOf(page).receiveResult(bind, Activity.RESULT_CANCELED, with("intent_extra_key_obd_info_model", box("CXB8400001")));
        ListView list = (ListView) page.findViewById(R.id.obd_list_view);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(ObdHomeWebActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
