package com.dravotix.android.mongo.module.obdmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.UserCenter;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.module.obdmodule.activities.GetObdListActivity;
import com.dravotix.android.mongo.module.obdmodule.activities.ObdOtaActivity;
import com.dravotix.android.mongo.module.obdmodule.activities.PageAddDeviceActivity;
import com.dravotix.android.mongo.module.obdmodule.activities.PageDeviceInfoActivity;
import com.dravotix.android.mongo.module.obdmodule.activities.PageUnbindDeviceActivity;
import com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import stubserver.TorqueEndpoints;
import stubserver.GprsBoxEndpoints;
import stubserver.GprsDiagnosisEndpoints;
import stubserver.StubServer;

/** Device screens: from the list of GPRS boxes, a box's device screen shows it, updates its firmware over the air, and unbinds it with an SMS code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class GprsDeviceScreensTest {

    private static <T extends Activity> T open(Activity from, Class<T> type, int requestCode) throws InterruptedException {
        OldUser.await(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    @Test
    public void boxIsShownUpdatedAndUnbound() throws Exception {
        StubServer server = StubServer.start();
        String mobile = "13700000079";
        StubServer.Account account = OldUser.signIn(server, mobile);
        UserCenter.getInstance().setUser(CXBUserCenter.getInstance().getUser());
        Map<String, Object> gprs = GprsBoxEndpoints.makeBox("SN0079");
        gprs.put("userId", account.userId);
        gprs.put("firmwareVersion", "1.0.3");
        GprsDiagnosisEndpoints.connectBox(account, "SN0079", "C79");
        TorqueEndpoints.publishFirmware("1.0.4", server.url() + "/fw/gprs.bin");
        ObdInfoModel box = new ObdInfoModel();
        box.setSn("SN0079");
        box.setFirmwareVersion("1.0.3");
        ArrayList<ObdInfoModel> boxes = new ArrayList<>();
        boxes.add(box);
        GetObdListActivity list = Robolectric.buildActivity(GetObdListActivity.class,
                new Intent(MongoApplication.getInstance(), GetObdListActivity.class).putExtra("obd_info_list", boxes)).setup().get();
        ListView rows = list.findViewById(R.id.obd_list_view);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.obd_list_item_setting).performClick();

        PageDeviceInfoActivity info = open(list, PageDeviceInfoActivity.class, GetObdListActivity.REQUEST_CODE_JUMP_TO_SETTING);
        assertEquals("SN0079", ((TextView) info.findViewById(R.id.device_sn_tv)).getText().toString());
        assertEquals("V1.0.3", ((TextView) info.findViewById(R.id.device_version_code)).getText().toString());
        info.findViewById(R.id.rl_device_version).performClick();
        ObdOtaActivity ota = open(info, ObdOtaActivity.class, 105);
        assertEquals(ota.getString(R.string.str_ota_upadate_latest_version, "V1.0.4"),
                ((TextView) ota.findViewById(R.id.newest_version)).getText().toString());
        ota.findViewById(R.id.page_ota_update_btn).performClick();
        OldUser.await(() -> ota.myModel().upgradeResult != 0);
        OldUser.await(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7)); return ota.myModel().checkUpgradeResultModel != null; });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ota.getString(R.string.str_page_ota_update_success), ShadowToast.getTextOfLatestToast());
        assertEquals("1.0.4", gprs.get("firmwareVersion"));

        info.findViewById(R.id.rl_device_sc).performClick();
        PageUnbindDeviceActivity unbind = open(info, PageUnbindDeviceActivity.class, 103);
        TextView tip = unbind.findViewById(R.id.page_unbind_device_tip_tv);
        OldUser.await(() -> tip.getText().toString().contains("137****0079"));
        unbind.findViewById(R.id.page_unbind_device_get_verificode_btn).performClick();
        OldUser.await(() -> server.smsCode(mobile, "obd-unbind") != null);
        ((EditText) unbind.findViewById(R.id.page_unbind_device_et)).setText(server.smsCode(mobile, "obd-unbind"));
        unbind.findViewById(R.id.page_unbind_device_unbind_btn).performClick();
        OldUser.await(unbind::isFinishing);
        assertEquals("解绑设备成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, gprs.get("userId"));

        shadowOf(info).receiveResult(new Intent(info, PageUnbindDeviceActivity.class), shadowOf(unbind).getResultCode(), null);
        assertTrue(info.isFinishing());
        shadowOf(list).receiveResult(new Intent(list, PageDeviceInfoActivity.class), shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertEquals(0, rows.getAdapter().getCount());
        assertEquals(PageAddDeviceActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** Once the box's upgrade has succeeded, back leaves the upgrade screen. */
    @Test
    public void upgradedBoxLetsTheUserLeave() throws Exception {
        StubServer server = StubServer.start();
        StubServer.Account account = OldUser.signIn(server, "13700000080");
        Map<String, Object> gprs = GprsBoxEndpoints.makeBox("SN0080");
        gprs.put("userId", account.userId);
        gprs.put("firmwareVersion", "1.0.3");
        GprsDiagnosisEndpoints.connectBox(account, "SN0080", "C80");
        TorqueEndpoints.publishFirmware("1.0.4", server.url() + "/fw/gprs.bin");
        com.dravotix.android.mongo.module.obdmodule.a.ObdInfoHolder.obdInfoModel = new ObdInfoModel();
        com.dravotix.android.mongo.module.obdmodule.a.ObdInfoHolder.obdInfoModel.setSn("SN0080");
        PageDeviceInfoActivity info = Robolectric.buildActivity(PageDeviceInfoActivity.class).setup().get();
        info.findViewById(R.id.rl_device_version).performClick();
        ObdOtaActivity ota = open(info, ObdOtaActivity.class, 105);
        ota.findViewById(R.id.page_ota_update_btn).performClick();
        OldUser.await(() -> ota.myModel().upgradeResult != 0);
        OldUser.await(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7)); return ota.myModel().checkUpgradeResultModel != null; });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1.0.4", gprs.get("firmwareVersion"));
        ota.onBackPressed();
        assertTrue(ota.isFinishing());
    }
}
