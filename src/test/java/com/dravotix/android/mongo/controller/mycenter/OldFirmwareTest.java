package com.dravotix.android.mongo.controller.mycenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.torque.broadcast.BTScanBroadcast;
import com.dravotix.torque.constants.TorqueDefineType;
import com.dravotix.torque.database.OBDDevice;
import com.dravotix.torque.database.OBDUser;
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;
import com.dravotix.torque.torque.torquedevice.TorqueDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import standins.ObdBoxStandIn;
import standins.ShadowObdBluetoothDevice;
import stubserver.TorqueEndpoints;
import stubserver.StubServer;

/**
 * From the old start: the firmware screen shows the user's box and its versions, sends it the newer firmware the
 * server offers on a phone with no torque folder yet, connects it again after it restarts and reports the update, so
 * the screen shows the new version, then and when opened again; a later firmware whose file cannot be fetched fails
 * the upgrade (升级失败) and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class, shadows = ShadowObdBluetoothDevice.class)
public class OldFirmwareTest {

    /** The answer of a torque call. */
    static class Answer extends Completion {
        final AtomicReference<Object> value = new AtomicReference<>();

        Object get() throws InterruptedException {
            OldUser.await(() -> value.get() != null);
            return value.get();
        }

        @Override public void onResult(TorqueResponse r) { value.set(r); }

        @Override public void onError(TorqueError e) { value.set(e); }
    }

    @Test
    public void boxGetsTheNewerFirmware() throws Exception {
        StubServer server = StubServer.start();
        OldUser.signIn(server, "13700000076");
        MongoApplication.getInstance().autoLogin();
        Context context = ApplicationProvider.getApplicationContext();
        ObdBoxStandIn box = new ObdBoxStandIn();
        ShadowObdBluetoothDevice.box = box;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        OBDDevice device = new OBDDevice();
        device.setSn(box.sn);
        device.setName(ObdBoxStandIn.NAME);
        device.setPassword(box.authCode);
        device.setMode(TorqueDefineType.Model.BT);
        Answer registered = new Answer();
        TorqueDevice.getInstance().registerDevice(context, device, registered);
        assertEquals(0, ((TorqueResponse) registered.get()).getCode());
        Answer found = new Answer();
        TorqueDevice.getInstance().matchDeviceWithMode(context, device, found);
        BluetoothDevice seen = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:47:C7");
        shadowOf(seen).setName(ObdBoxStandIn.NAME);
        new BTScanBroadcast().onReceive(context, new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, seen));
        Answer connected = new Answer();
        TorqueDevice.getInstance().connectDevice((OBDDevice) ((TorqueResponse) found.get()).getObject(), connected);
        assertEquals(1, ((TorqueResponse) connected.get()).getCode());
        byte[] firmware = new byte[300];
        for (int i = 0; i < firmware.length; i++) firmware[i] = (byte) (i * 3);
        TorqueEndpoints.publishFirmware(server, "1.0.4", firmware);
        // a new phone: its storage is mounted and has no torque folder yet
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "torque").exists());

        UpdateOtaActivity screen = Robolectric.buildActivity(UpdateOtaActivity.class).setup().get();
        TextView sn = screen.findViewById(R.id.device_sn_textview);
        OldUser.await(() -> box.sn.contentEquals(sn.getText()));
        assertEquals(box.sn, sn.getText().toString());
        assertEquals(box.software, ((TextView) screen.findViewById(R.id.device_software_version)).getText().toString());
        assertEquals("EST530", ((TextView) screen.findViewById(R.id.device_hardware_version)).getText().toString());
        screen.findViewById(R.id.device_software_upgrade_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        for (int i = 0; i < 24 && !box.upgraded; i++) OldUser.await(() -> box.upgraded);
        assertTrue(box.upgraded);
        assertArrayEquals(firmware, box.firmware.toByteArray());
        // the box restarts, the screen connects it again and reports the update
        for (int i = 0; i < 14 && !"升级成功！".equals(ShadowToast.getTextOfLatestToast()); i++) {
            OldUser.await(() -> "升级成功！".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals("1.0.4", ((TextView) screen.findViewById(R.id.device_software_version)).getText().toString());

        UpdateOtaActivity again = Robolectric.buildActivity(UpdateOtaActivity.class).setup().get();
        TextView version = again.findViewById(R.id.device_software_version);
        OldUser.await(() -> "1.0.4".contentEquals(version.getText()));
        assertEquals("1.0.4", version.getText().toString());
        assertEquals("EST530", ((TextView) again.findViewById(R.id.device_hardware_version)).getText().toString());

        TorqueEndpoints.publishFirmware("1.0.5", server.url() + "/torque/gone/1.0.5.bin");
        again.findViewById(R.id.device_software_upgrade_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        OldUser.await(() -> "升级失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("升级失败", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(again.isFinishing());
    }
}
