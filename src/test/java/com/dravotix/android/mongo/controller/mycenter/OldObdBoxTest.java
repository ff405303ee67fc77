package com.dravotix.android.mongo.controller.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.torque.broadcast.BTScanBroadcast;
import com.dravotix.torque.constants.TorqueDefineType;
import com.dravotix.torque.database.OBDCar;
import com.dravotix.torque.database.OBDDevice;
import com.dravotix.torque.database.OBDUser;
import com.dravotix.torque.torque.Torque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import part3.ObdBoxStandIn;
import part3.ShadowObdBluetoothDevice;
import stubserver.StubServer;

/** J75: the box screen's sync finds the user's box, connects, and reads its trips into the phone; a connected box is bound to a car. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class, shadows = ShadowObdBluetoothDevice.class)
public class OldObdBoxTest {

    @Test
    public void syncSendsTheBoxTripsToTheServer() throws Exception {
        StubServer server = StubServer.start();
        StubServer.Account account = OldUser.signIn(server, "13700000075");
        ObdBoxStandIn box = new ObdBoxStandIn();
        box.trips.add(new String[] {"1", "12.5", "20261216 080000", "20261216 083000", "60", "2.0", "30", "0.1", "1.2", "3000", "90", "1", "0", "0"});
        ShadowObdBluetoothDevice.box = box;
        OBDUser user = new OBDUser();
        user.setUser_id(String.valueOf(account.userId));
        Torque.initTorque(server.url() + "/torque", user, "app", account.token);
        OBDDevice device = new OBDDevice();
        device.setName(ObdBoxStandIn.NAME);
        device.setPassword(box.authCode);
        device.setMode(TorqueDefineType.Model.BT);
        device.setDevice_id("1");
        device.setSn(box.sn);
        CXBUserCenter.getInstance().setOBDDevice(device);
        OBDCar car = new OBDCar();
        car.setVin(box.vin);
        OBDCar.setCurrentCar(car);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);

        OBDBoxActivity screen = Robolectric.buildActivity(OBDBoxActivity.class).setup().get();
        screen.findViewById(R.id.common_activity_title_Right_linLayout).performClick();
        BluetoothDevice seen = adapter.getRemoteDevice("00:11:22:33:47:C7");
        shadowOf(seen).setName(ObdBoxStandIn.NAME);
        new BTScanBroadcast().onReceive(screen, new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, seen));
        OldUser.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("同步成功", ShadowToast.getTextOfLatestToast());
        assertTrue(box.commands.toString(), box.commands.stream().anyMatch(c -> c.startsWith("AT+TRIP=")));
    }

    @Test
    public void connectedBoxIsBoundToThePickedCar() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000175");
        java.util.Map<String, Object> velModels = new java.util.HashMap<>();
        velModels.put("velAssetId", 75);
        account.data.put("cars", new java.util.concurrent.CopyOnWriteArrayList<>(
                java.util.Collections.singletonList(java.util.Collections.singletonMap("velModels", velModels))));
        UserVelModelInfo car = new UserVelModelInfo();
        car.velModels.velAssetId = 75;
        car.vehicleInfo.frameNo = "LSV175";
        CXBUserCenter.getInstance().setUserVelModelInfoLists(java.util.Collections.singletonList(car));

        AddBoxesActivity add = Robolectric.buildActivity(AddBoxesActivity.class).setup().get();
        add.findViewById(R.id.bottom_btn).performClick();
        OldUser.await(() -> add.getString(R.string.connected_and_next).equals(((android.widget.Button) add.findViewById(R.id.bottom_btn)).getText().toString()));
        add.findViewById(R.id.bottom_btn).performClick();
        BindCarsActivity bind = Robolectric.buildActivity(BindCarsActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        android.widget.ListView cars = bind.findViewById(R.id.bind_cars_lv);
        cars.performItemClick(cars.getAdapter().getView(0, null, cars), 0, 0);
        OldUser.await(() -> shadowOf(bind).peekNextStartedActivity() != null);
        assertEquals(OBDBoxActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        assertEquals("75/LSV175", account.data.get("obdCar"));
    }
}
