package com.dravotix.torque;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import androidx.test.core.app.ApplicationProvider;

import com.dravotix.torque.broadcast.BTScanBroadcast;
import com.dravotix.torque.constants.TorqueDefineType;
import com.dravotix.torque.database.OBDDevice;
import com.dravotix.torque.database.OBDUser;
import com.dravotix.torque.obd.OBDDeviceController;
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.Torque;
import com.dravotix.torque.torque.dashboard.TorqueDashboard;
import com.dravotix.torque.torque.dashboard.WorkStatus;
import com.dravotix.torque.torque.model.Firmware;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;
import com.dravotix.torque.torque.torquedevice.TorqueDevice;
import com.dravotix.torque.torque.torquedevice.VINCode;
import com.dravotix.torque.torque.torquesync.DataSync;
import com.dravotix.torque.torque.torquesync.TorqueDataSync;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standins.ObdBoxStandIn;
import standins.ShadowObdBluetoothDevice;
import stubserver.TorqueEndpoints;
import stubserver.StubServer;
import stubserver.StubServer.Account;

/** At the SDK level: find the box, bind (connect, authenticate, set clock, read info), read data, sync info. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowObdBluetoothDevice.class)
public class ObdBoxTest {

    /** Completion whose outcome the test waits for: a TorqueResponse or a TorqueError. */
    static class Waiter extends Completion {
        final BlockingQueue<Object> results = new LinkedBlockingQueue<>();

        @Override public void onError(TorqueError error) { results.add(error); }

        @Override public void onResult(TorqueResponse object) { results.add(object); }

        TorqueResponse response() throws InterruptedException {
            Object o = null;
            for (int i = 0; i < 800 && o == null; i++) {
                o = results.poll(50, TimeUnit.MILLISECONDS);
                ShadowLooper.idleMainLooper(); // server replies come through the main looper
            }
            assertTrue("got " + (o instanceof TorqueError ? ((TorqueError) o).getmCode() : o), o instanceof TorqueResponse);
            return (TorqueResponse) o;
        }
    }

    private final ObdBoxStandIn box = new ObdBoxStandIn();
    private final Context context = ApplicationProvider.getApplicationContext();

    /** Finds the box by its name in discovery and binds it; returns the bind code (1 bound). */
    private int findAndBind() throws Exception {
        ShadowObdBluetoothDevice.box = box;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        OBDDevice device = new OBDDevice();
        device.setName(ObdBoxStandIn.NAME);
        device.setPassword("049080");
        device.setMode(TorqueDefineType.Model.BT);

        Waiter found = new Waiter();
        TorqueDevice.getInstance().matchDeviceWithMode(context, device, found);
        BluetoothDevice seen = adapter.getRemoteDevice("00:11:22:33:47:C7");
        shadowOf(seen).setName(ObdBoxStandIn.NAME);
        new BTScanBroadcast().onReceive(context, new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, seen));
        TorqueResponse match = found.response();
        assertEquals(1, match.getCode());
        device = (OBDDevice) match.getObject();
        assertEquals("00:11:22:33:47:C7", device.getAddress());

        Waiter bound = new Waiter();
        TorqueDevice.getInstance().connectDevice(device, bound);
        return bound.response().getCode();
    }

    @Test
    public void aWrongAuthCodeIsRefusedAndNothingIsReadWithoutALink() throws Exception {
        box.authCode = "111111";
        assertEquals(2, findAndBind());
        assertTrue(!TorqueDevice.getInstance().isConnected());
        assertEquals("AT+AUTH=049080", box.commands.get(0));
        assertEquals(1, box.commands.size());
        TorqueDevice.getInstance().disconnect();
        Waiter vin = new Waiter();
        OBDDeviceController.getInstance().readVinCode(vin);
        assertEquals("601", ((TorqueError) vin.results.poll(1, TimeUnit.SECONDS)).getmCode());
    }

    @Test
    public void findBindReadDataAndSyncInfo() throws Exception {
        box.record("20261216 080000", "20261216 083000", "60", "2.0", "30", "12.5", "0.1", "1.2", "3000", "90", "1", "0", "0");
        assertEquals(1, findAndBind());
        assertTrue(TorqueDevice.getInstance().isConnected());
        assertEquals("AT+AUTH=049080", box.commands.get(0));
        assertEquals(box.clock, box.commands.get(1).substring("AT+SETRTC=".length()));
        assertEquals("1.0.3", OBDDevice.getCurrentDevice().getFirmwareVersion());

        Waiter live = new Waiter();
        TorqueDashboard.getInstance().obtainRealTimeWorkStatus(live);
        WorkStatus status = (WorkStatus) live.response().getObject();
        assertEquals(800, status.getmRotationSpeed());

        Waiter vin = new Waiter();
        OBDDeviceController.getInstance().readVinCode(vin);
        assertEquals(box.vin, ((VINCode) vin.response().getObject()).getVin_code());

        Waiter sync = new Waiter();
        TorqueDataSync.getInstance().getDataSyncInfo(sync);
        DataSync info = (DataSync) sync.response().getObject();
        assertEquals(1, info.getCount());
        TorqueDevice.getInstance().disconnect();
    }

    /**
     * At the SDK level: the server offers a newer firmware, it goes to the box package by package after the
     * box restarts in upgrade mode, and the server learns the new version.
     */
    @Test
    public void firmwareUpgradeSendsTheFileToTheBox() throws Exception {
        StubServer server = StubServer.start();
        Account account = server.logIn(server.register("13800000076", "pwd"));
        OBDUser user = new OBDUser();
        user.setUser_id(String.valueOf(account.userId));
        assertTrue(Torque.initTorque(server.url() + "/torque", user, "app", account.token));
        TorqueEndpoints.publishFirmware("1.0.4", server.url() + "/fw/a.bin");
        assertEquals(1, findAndBind());
        assertTrue(TorqueDevice.getInstance().isConnected());
        Waiter check = new Waiter();
        TorqueDevice.getInstance().checkFirmwareUpdate(context, box.sn, "1", check);
        Firmware firmware = (Firmware) check.response().getObject();
        assertEquals(1, firmware.getResultCode());
        assertEquals("1.0.4", firmware.getVersion());

        File dir = new File(Environment.getExternalStorageDirectory(), "torque/fw");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        byte[] bin = new byte[500];
        for (int i = 0; i < bin.length; i++) bin[i] = (byte) (i * 7);
        File file = new File(dir, "a.bin");
        Files.write(file.toPath(), bin);

        Waiter upgrade = new Waiter();
        TorqueDevice.getInstance().upgrade(file.getAbsolutePath(), upgrade);
        String progress = "";
        while (!progress.startsWith("[90%]")) {
            progress = upgrade.response().getResult();
        }
        assertTrue(box.upgraded);
        assertArrayEquals(bin, box.firmware.toByteArray());
        TorqueDevice.getInstance().disconnect();

        Waiter reported = new Waiter();
        TorqueDevice.getInstance().UpdateOtaResult(context, box.sn, "EST530", "1.0.4", user.getUser_id(), reported);
        assertEquals(0, reported.response().getCode());
        Waiter again = new Waiter();
        TorqueDevice.getInstance().checkFirmwareUpdate(context, box.sn, "1", again);
        assertEquals(0, ((Firmware) again.response().getObject()).getResultCode());
    }

    /** A firmware of whole 94-byte packages reaches the box in full. */
    @Test
    public void firmwareOfWholePackagesReachesTheBox() throws Exception {
        assertEquals(1, findAndBind());
        File dir = new File(Environment.getExternalStorageDirectory(), "torque/fw");
        assertTrue(dir.mkdirs() || dir.isDirectory());
        byte[] bin = new byte[2 * 94];
        File file = new File(dir, "b.bin");
        Files.write(file.toPath(), bin);
        Waiter upgrade = new Waiter();
        TorqueDevice.getInstance().upgrade(file.getAbsolutePath(), upgrade);
        while (!upgrade.response().getResult().startsWith("[90%]")) { }
        assertArrayEquals(bin, box.firmware.toByteArray());
        TorqueDevice.getInstance().disconnect();
    }
}
