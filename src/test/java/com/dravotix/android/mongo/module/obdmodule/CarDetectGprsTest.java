package com.dravotix.android.mongo.module.obdmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.UserCenter;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.module.obdmodule.activities.CarDetectGprsActivity;
import com.dravotix.android.mongo.module.obdmodule.activities.CarDetectGprsHistoryActivity;
import com.dravotix.android.mongo.module.obdmodule.activities.CarDetectGprsProgressActivity;
import com.dravotix.android.mongo.module.obdmodule.activities.CarDetectGprsResultActivity;
import com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import stubserver.GprsDiagnosisEndpoints;
import stubserver.StubServer;

/** Remote diagnosis: the box of the car reads it on the server's request, the progress screen opens the result, which shows the box's fault codes and opens the history. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class CarDetectGprsTest {

    @Test
    public void diagnosisOfTheBoxesCarOpensTheResult() throws InterruptedException {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000078");
        UserCenter.getInstance().setUser(CXBUserCenter.getInstance().getUser());
        GprsDiagnosisEndpoints.connectBox(account, "SN0078", "C78", "P0301");
        ObdInfoModel box = new ObdInfoModel();
        box.setSn("SN0078");
        box.setCarId("C78");
        Intent open = new Intent(MongoApplication.getInstance(), CarDetectGprsActivity.class).putExtra("obd_info_model", box);
        CarDetectGprsActivity home = Robolectric.buildActivity(CarDetectGprsActivity.class, open).setup().get();
        home.findViewById(R.id.car_detect_button_begin).performClick();

        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(CarDetectGprsProgressActivity.class.getName(), next.getComponent().getClassName());
        CarDetectGprsProgressActivity progress = Robolectric.buildActivity(CarDetectGprsProgressActivity.class, next).setup().get();
        OldUser.await(() -> shadowOf(progress).peekNextStartedActivity() != null);
        Intent result = shadowOf(progress).getNextStartedActivity();
        assertEquals(CarDetectGprsResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(Collections.singletonList("P0301"), progress.myModel().checkDetectFinishModel.getFaultCodes());

        CarDetectGprsResultActivity shown = Robolectric.buildActivity(CarDetectGprsResultActivity.class, result).setup().get();
        assertEquals("P0301", ((android.widget.TextView) shown.findViewById(R.id.car_detect_result_codes_tv)).getText().toString());
        shown.findViewById(R.id.car_detect_result_button).performClick();
        Intent history = shadowOf(shown).getNextStartedActivity();
        assertEquals(CarDetectGprsHistoryActivity.class.getName(), history.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(CarDetectGprsHistoryActivity.class, history).setup().get()
                .findViewById(R.id.car_detect_history_list_view));
    }

    /** Back from the result (which answers OK), the progress screen closes too. */
    @Test
    public void resultClosesTheProgress() throws InterruptedException {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000077");
        UserCenter.getInstance().setUser(CXBUserCenter.getInstance().getUser());
        GprsDiagnosisEndpoints.connectBox(account, "SN0077", "C77", "P0300");
        ObdInfoModel box = new ObdInfoModel();
        box.setSn("SN0077");
        box.setCarId("C77");
        CarDetectGprsProgressActivity progress = Robolectric.buildActivity(CarDetectGprsProgressActivity.class,
                new Intent(MongoApplication.getInstance(), CarDetectGprsProgressActivity.class).putExtra("obd_info_model", box)).setup().get();
        OldUser.await(() -> shadowOf(progress).peekNextStartedActivityForResult() != null);
        shadowOf(progress).receiveResult(shadowOf(progress).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(progress.isFinishing());
    }
}
