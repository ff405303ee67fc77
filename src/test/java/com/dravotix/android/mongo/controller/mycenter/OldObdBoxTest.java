package com.dravotix.android.mongo.controller.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.MongoCaptureActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.service.models.User;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.torque.broadcast.BTScanBroadcast;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import standins.ObdBoxStandIn;
import standins.ShadowObdBluetoothDevice;
import stubserver.StubServer;

/**
 * From the old start: my center's box row scans the box's code, the add-box screen finds, connects and
 * authenticates it and binds it to the user, the user binds it to a car, syncs its trips (taken off the box, up to
 * the server, whose summary the box page shows as mileage), calibrates its mileage, and unbinds it with an SMS code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class, shadows = ShadowObdBluetoothDevice.class)
public class OldObdBoxTest {
    private final ObdBoxStandIn box = new ObdBoxStandIn();

    /** The box's pairing code as printed on it: its SN, password and name, encrypted with the app's key placeholder. */
    private String pairingCode() throws Exception {
        byte[] key = new byte[16];
        System.arraycopy("AESCRYPT_KEY_PLACEHOLDER".getBytes(StandardCharsets.UTF_8), 0, key, 0, 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        byte[] text = (box.sn + "," + box.authCode + "," + ObdBoxStandIn.NAME).getBytes(StandardCharsets.UTF_8);
        return Base64.encodeToString(cipher.doFinal(text), Base64.NO_WRAP);
    }

    /** The phone's Bluetooth discovery sees the box. */
    private void boxInRange(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        BluetoothDevice seen = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:47:C7");
        shadowOf(seen).setName(ObdBoxStandIn.NAME);
        new BTScanBroadcast().onReceive(screen, new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, seen));
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) throws InterruptedException {
        OldUser.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void scannedBoxIsBoundSyncedCalibratedAndUnbound() throws Exception {
        StubServer server = StubServer.start();
        String mobile = "13700000075";
        StubServer.Account account = OldUser.signIn(server, mobile);
        User user = CXBUserCenter.getInstance().getUser();
        user.mobile = user.bindMobile = mobile;
        CXBUserCenter.getInstance().setUser(user);
        Map<String, Object> velModels = new HashMap<>();
        velModels.put("velAssetId", 75);
        account.data.put("cars", new CopyOnWriteArrayList<>(Collections.singletonList(Collections.singletonMap("velModels", velModels))));
        UserVelModelInfo car = new UserVelModelInfo();
        car.velModels.velAssetId = 75;
        car.vehicleInfo.frameNo = box.vin;
        CXBUserCenter.getInstance().setUserVelModelInfoLists(Collections.singletonList(car));
        MongoApplication.getInstance().autoLogin();
        box.record("20261216 080000", "20261216 083000", "60", "2.0", "30", "12.5", "0.1", "1.2", "3000", "90", "1", "0", "0");
        ShadowObdBluetoothDevice.box = box;
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        MyCenterActivity hub = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        OldUser.tap(hub, R.id.my_center_obd_rl, "我的宝盒");
        MongoCaptureActivity scan = open(hub, MongoCaptureActivity.class);
        assertFalse(scan.onCapture(3, "not a box"));
        assertTrue(scan.onCapture(3, pairingCode()));
        AddBoxesActivity add = open(scan, AddBoxesActivity.class);
        Button next = add.findViewById(R.id.bottom_btn);
        next.performClick();
        boxInRange(add);
        OldUser.await(() -> add.getString(R.string.connected_and_next).contentEquals(next.getText()));
        assertEquals(add.getString(R.string.connected_and_next), next.getText().toString());
        assertEquals("宝盒连接成功，请校正爱车的当前里程", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notice_content)).getText().toString());
        assertEquals("AT+AUTH=" + box.authCode, box.commands.get(0));
        assertEquals("发动机怠速中", ShadowToast.getTextOfLatestToast());

        next.performClick();
        BindCarsActivity bind = open(add, BindCarsActivity.class);
        ListView cars = bind.findViewById(R.id.bind_cars_lv);
        cars.performItemClick(cars.getAdapter().getView(0, null, cars), 0, 0);
        OBDBoxActivity boxPage = open(bind, OBDBoxActivity.class);
        assertEquals("75/" + box.vin, account.data.get("obdCar"));
        assertEquals(box.vin, box.lastVin);

        boxPage.findViewById(R.id.common_activity_title_Right_linLayout).performClick();
        boxInRange(boxPage);
        for (int i = 0; i < 4 && !"同步成功".equals(ShadowToast.getTextOfLatestToast()); i++) {
            OldUser.await(() -> "同步成功".equals(ShadowToast.getTextOfLatestToast()));
        }
        List<?> synced = (List<?>) account.data.get("torque.trips");
        assertEquals(1, synced.size());
        assertEquals(box.vin, ((JsonObject) synced.get(0)).get("vin_code").getAsString());
        assertEquals(0, box.tripCount());
        assertEquals("12.5 km", ((TextView) boxPage.findViewById(R.id.obd_box_km_tv)).getText().toString());

        AdjustKmActivity adjust = Robolectric.buildActivity(AdjustKmActivity.class).setup().get();
        ((EditText) adjust.findViewById(R.id.km_et)).setText("23456");
        adjust.findViewById(R.id.bottom_btn).performClick();
        OldUser.await(adjust::isFinishing);
        assertEquals("23456", box.live[9]);
        OldUser.await(() -> account.data.containsKey("torque.mileage." + box.vin));
        assertEquals("23456", account.data.get("torque.mileage." + box.vin));

        UnbindObdVerifyActivity unbind = Robolectric.buildActivity(UnbindObdVerifyActivity.class).setup().get();
        unbind.findViewById(R.id.register_getcode).performClick();
        OldUser.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) unbind.findViewById(R.id.input_smscode)).setText(server.smsCode(mobile, "torque-unbind"));
        unbind.findViewById(R.id.btn_unbind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        OldUser.await(unbind::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(null, CXBUserCenter.getInstance().getOBDDevice());
    }
}
