package com.dravotix.android.mongo.controller.mycenter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.torque.database.OBDDevice;
import com.dravotix.torque.database.OBDUser;
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.Torque;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;
import com.dravotix.torque.torque.torquedevice.TorqueDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.Part3Endpoints;
import stubserver.StubServer;

/** J76: the firmware screen shows the user's box and, asked to upgrade, learns from the server that the box runs the newest firmware. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldFirmwareTest {

    /** A torque call's answer has come. */
    static class Done extends Completion {
        private final AtomicBoolean done = new AtomicBoolean();

        boolean get() {
            return done.get();
        }

        @Override public void onResult(TorqueResponse r) { done.set(true); }

        @Override public void onError(TorqueError e) { done.set(true); }
    }

    @Test
    public void boxOnTheNewestFirmwareIsNotUpgraded() throws Exception {
        StubServer server = StubServer.start();
        StubServer.Account account = OldUser.signIn(server, "13700000076");
        OBDUser user = new OBDUser();
        user.setUser_id(String.valueOf(account.userId));
        Torque.initTorque(server.url() + "/torque", user, "app", account.token);
        Part3Endpoints.publishFirmware("1.0.3", server.url() + "/fw/b.bin");
        OBDDevice box = new OBDDevice();
        box.setSn("53000000H7C76");
        box.setName("EST530_H7C7");
        OBDDevice.setCurrentDevice(box);
        Done registered = new Done();
        TorqueDevice.getInstance().registerDevice(ApplicationProvider.getApplicationContext(), box, registered);
        OldUser.await(registered::get);
        Done reported = new Done();
        TorqueDevice.getInstance().UpdateOtaResult(ApplicationProvider.getApplicationContext(), box.getSn(), "EST530", "1.0.3",
                user.getUser_id(), reported);
        OldUser.await(reported::get);

        UpdateOtaActivity screen = Robolectric.buildActivity(UpdateOtaActivity.class).setup().get();
        TextView sn = screen.findViewById(R.id.device_sn_textview);
        OldUser.await(() -> "53000000H7C76".contentEquals(sn.getText()));
        screen.findViewById(R.id.device_software_upgrade_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        View latest = screen.findViewById(R.id.device_software_upgrade_textview);
        OldUser.await(() -> latest.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, latest.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.device_software_upgrade_button).getVisibility());
    }
}
