package com.dravotix.android.mongo.module.obdmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.UserCenter;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.module.obdmodule.activities.ConnectGprsDeviceActivity;
import com.dravotix.android.mongo.module.obdmodule.activities.ConnectingGprsDeviceActivity;
import com.dravotix.android.mongo.module.obdmodule.activities.UpdateObdServerActivity;
import com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.GprsDiagnosisEndpoints;
import stubserver.StubServer;

/** Connect the GPRS box: the connect screen opens the connecting screen, which polls the box's online status. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class ConnectGprsDeviceTest {

    @Test
    public void retryFromTheQuestionDialogConnectsAnOnlineBox() throws InterruptedException {
        StubServer.Account account = signIn("13700000177");
        GprsDiagnosisEndpoints.connectBox(account, "SN0177", "C177");
        Intent open = new Intent(MongoApplication.getInstance(), ConnectGprsDeviceActivity.class).putExtra("obd_info_model", box("SN0177"));
        ConnectGprsDeviceActivity connect = Robolectric.buildActivity(ConnectGprsDeviceActivity.class, open).setup().get();
        connect.findViewById(R.id.page_connect_car_link_question).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        findButton((ViewGroup) dialog.getWindow().getDecorView(), connect.getString(R.string.button_right_connect_info)).performClick();
        assertFalse(dialog.isShowing());

        ConnectingGprsDeviceActivity connecting = open(connect, ConnectingGprsDeviceActivity.class);
        TextView label = connecting.findViewById(R.id.page_connect_car_label);
        awaitWithClock(() -> connecting.getString(R.string.str_connect_device_success).equals(label.getText().toString()));
        assertEquals("100", ((TextView) connecting.findViewById(R.id.number)).getText().toString());
        assertEquals(View.GONE, connecting.findViewById(R.id.page_connect_car_btn).getVisibility());
    }

    @Test
    public void offlineBoxFailsAfterThreePollsAndServerSettingsConnectAgain() throws InterruptedException {
        StubServer.Account account = signIn("13700000277");
        Intent open = new Intent(MongoApplication.getInstance(), ConnectGprsDeviceActivity.class).putExtra("obd_info_model", box("SN0277"));
        ConnectGprsDeviceActivity connect = Robolectric.buildActivity(ConnectGprsDeviceActivity.class, open).setup().get();
        connect.findViewById(R.id.page_connect_car_btn).performClick();
        ConnectingGprsDeviceActivity connecting = open(connect, ConnectingGprsDeviceActivity.class);
        View settings = connecting.findViewById(R.id.page_connect_car_btn);
        awaitWithClock(() -> settings.getVisibility() == View.VISIBLE);
        assertEquals(connecting.getString(R.string.str_connect_device_failed), ((TextView) connecting.findViewById(R.id.page_connect_car_label)).getText().toString());
        assertEquals("90", ((TextView) connecting.findViewById(R.id.number)).getText().toString());

        settings.performClick();
        UpdateObdServerActivity server = open(connecting, UpdateObdServerActivity.class);
        assertEquals(server.getString(R.string.str_page_add_device_sn_code, "SN0277"), ((TextView) server.findViewById(R.id.update_obd_server_sn)).getText().toString());
        GprsDiagnosisEndpoints.connectBox(account, "SN0277", "C277");
        server.findViewById(R.id.update_obd_server_btn).performClick();
        ConnectingGprsDeviceActivity again = open(server, ConnectingGprsDeviceActivity.class);
        TextView label = again.findViewById(R.id.page_connect_car_label);
        awaitWithClock(() -> again.getString(R.string.str_connect_device_success).equals(label.getText().toString()));
    }

    private static StubServer.Account signIn(String mobile) {
        StubServer.Account account = OldUser.signIn(StubServer.start(), mobile);
        UserCenter.getInstance().setUser(CXBUserCenter.getInstance().getUser());
        return account;
    }

    private static ObdInfoModel box(String sn) {
        ObdInfoModel box = new ObdInfoModel();
        box.setSn(sn);
        return box;
    }

    /** The screen from opened as the app opened it. */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Runs the main looper, its clock moving 100 ms a step, until done holds (the screen's animations and delayed tasks). */
    private static void awaitWithClock(java.util.function.BooleanSupplier done) throws InterruptedException {
        OldUser.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    private static Button findButton(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && text.equals(((Button) child).getText().toString())) {
                return (Button) child;
            }
            if (child instanceof ViewGroup && findButton((ViewGroup) child, text) != null) {
                return findButton((ViewGroup) child, text);
            }
        }
        return null;
    }
}
