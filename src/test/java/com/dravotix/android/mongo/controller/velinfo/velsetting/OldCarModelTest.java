package com.dravotix.android.mongo.controller.velinfo.velsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import stubserver.Part7bEndpoints;
import stubserver.StubServer;

/** J66: the user picks brand, series and model from the server's catalogue and saves it as a car. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldCarModelTest {

    @SuppressWarnings("unchecked")
    @Test
    public void chosenModelIsSavedAsTheUsersCar() throws Exception {
        MongoApplication.getInstance().initConfig();
        StubServer server = StubServer.start();
        StubServer.Account account = OldUser.signIn(server, "13700000066");
        int modelId = Part7bEndpoints.addModel("大众", "朗逸", "1.6L 自动舒适版");

        VelSettingActivity setting = Robolectric.buildActivity(VelSettingActivity.class).setup().get();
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
}
