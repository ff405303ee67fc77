package com.dravotix.android.mongo.controller.velinfo.velsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.module.addcar.CarListItem;
import com.dravotix.android.mongo.module.addcar.SelectCarModelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stubserver.OldCarEndpoints;
import stubserver.StubServer;

/** The user picks brand, series and model from the server's catalogue and saves it as a car (not before a model is picked). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldCarModelTest {

    @SuppressWarnings("unchecked")
    @Test
    public void chosenModelIsSavedAsTheUsersCar() throws Exception {
        MongoApplication.getInstance().initConfig();
        StubServer server = StubServer.start();
        StubServer.Account account = OldUser.signIn(server, "13700000066");
        int modelId = OldCarEndpoints.addModel("大众", "朗逸", "1.6L 自动舒适版");

        VelSettingActivity setting = Robolectric.buildActivity(VelSettingActivity.class).setup().get();
        setting.findViewById(R.id.vel_setting_save).performClick();
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        setting.findViewById(R.id.velsetting_layout).performClick();
        ShadowActivity.IntentForResult choose = shadowOf(setting).getNextStartedActivityForResult();
        ChooseVelActivity chooser = Robolectric.buildActivity(ChooseVelActivity.class, choose.intent).setup().get();
        ListView brands = chooser.findViewById(R.id.velBrand_list);
        OldUser.await(() -> brands.getAdapter() != null);
        brands.performItemClick(null, 0, 0);
        ((ListView) chooser.findViewById(R.id.velSeries_list)).performItemClick(null, 0, 0);
        ((ListView) chooser.findViewById(R.id.velModel_List)).performItemClick(null, 0, 0);
        shadowOf(setting).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());

        setting.findViewById(R.id.vel_setting_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        OldUser.await(setting::isFinishing);
        assertTrue(setting.isFinishing());
        List<Map<String, Object>> cars = (List<Map<String, Object>>) account.data.get("cars");
        assertEquals(modelId, ((Map<String, Object>) cars.get(0).get("velModels")).get("velModelId"));
    }

    /** The booking's car picker: a picked brand's series come from the server, listed under the brand. */
    @Test
    public void pickerListsTheBrandsSeries() throws Exception {
        MongoApplication.getInstance().initConfig();
        StubServer.start();
        SelectCarModelActivity picker = Robolectric.buildActivity(SelectCarModelActivity.class).setup().get();
        ListView brands = picker.findViewById(R.id.listview);
        OldUser.await(() -> brands.getAdapter() != null);
        brands.performItemClick(null, 0, 0);
        ListView series = picker.findViewById(R.id.listview_01);
        OldUser.await(() -> series.getAdapter() != null);
        CarListItem first = (CarListItem) series.getAdapter().getItem(0);
        assertEquals("名爵 MG ZS", first.group + " " + first.name);
        assertEquals(2, series.getAdapter().getCount());
    }
}
