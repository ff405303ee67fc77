package com.dravotix.android.mongo.module.obdmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.UserCenter;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mongo.module.obdmodule.a.ObdInfoHolder;
import com.dravotix.android.mongo.module.obdmodule.activities.ObdCaptureActivity;
import com.dravotix.android.mongo.module.obdmodule.activities.ObdHomeWebActivity;
import com.dravotix.android.mongo.module.obdmodule.activities.PageAddDeviceActivity;
import com.dravotix.android.mongo.module.obdmodule.activities.PageAddDeviceFailedActivity;
import com.dravotix.android.mongo.module.obdmodule.activities.PageAddDeviceSuccessActivity;
import com.dravotix.android.spruce.a.ActivityRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.GprsBoxEndpoints;
import stubserver.StubServer;

/** Bind by QR: the add screen opens the scanner; a box's code registers the box to the user and the success screen shows its SN; an unknown box opens the failure page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class PageAddDeviceActivityTest {

    private Intent scan(PageAddDeviceActivity page, String code) throws InterruptedException {
        page.findViewById(R.id.page_add_device_bottom_btn).performClick();
        Intent capture = shadowOf(page).getNextStartedActivity();
        assertEquals(ObdCaptureActivity.class.getName(), capture.getComponent().getClassName());
        Robolectric.buildActivity(ObdCaptureActivity.class, capture).create().get().onCapture(3, code);
        OldUser.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void scannedBoxIsRegisteredAndUnknownBoxFails() throws InterruptedException {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000078");
        UserCenter.getInstance().setUser(CXBUserCenter.getInstance().getUser());
        Map<String, Object> box = GprsBoxEndpoints.makeBox("CXB7800001");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.xNext(home, PageAddDeviceActivity.class, null, Integer.MIN_VALUE);
        Intent open = shadowOf(home).getNextStartedActivity();
        PageAddDeviceActivity page = Robolectric.buildActivity(PageAddDeviceActivity.class, open).setup().get();

        Intent failed = scan(page, "GPRS_CXBH:NOSUCHBOX");
        assertEquals(PageAddDeviceFailedActivity.class.getName(), failed.getComponent().getClassName());

        ObdInfoHolder.obdInfoModel = null;
        Intent success = scan(page, "GPRS_CXBH:CXB7800001");
        assertEquals(PageAddDeviceSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(account.userId, box.get("userId"));
        assertEquals("DCXB7800001", ObdInfoHolder.obdInfoModel.getDeviceId());
        PageAddDeviceSuccessActivity done = Robolectric.buildActivity(PageAddDeviceSuccessActivity.class, success).setup().get();
        assertEquals(done.getString(R.string.str_page_add_device_sn_code, "CXB7800001"),
                ((TextView) done.findViewById(R.id.page_add_device_sn_code)).getText().toString());
    }

    /** The success screen binds the box to the user's default car, then opens the box's home page for the signed-in user, and its trips page. */
    @Test
    public void successBindsDefaultCarAndOpensHomePage() throws Exception {
        OldUser.signIn(StubServer.start(), "13700000079");
        UserCenter.getInstance().setUser(CXBUserCenter.getInstance().getUser());
        Map<String, Object> box = GprsBoxEndpoints.makeBox("CXB7900001");
        box.put("userId", CXBUserCenter.getInstance().getUser().userId);
        UserVelModelInfo car = new UserVelModelInfo();
        car.isDefault = "1";
        car.velModels.velAssetId = 79;
        car.velModels.velBrandId = 5;
        CXBUserCenter.getInstance().setUserVelModelInfoLists(Collections.singletonList(car));
        ObdInfoHolder.obdInfoModel = new com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel();
        ObdInfoHolder.obdInfoModel.setSn("CXB7900001");
        ObdInfoHolder.obdInfoModel.setDeviceId("DCXB7900001");

        PageAddDeviceSuccessActivity done = Robolectric.buildActivity(PageAddDeviceSuccessActivity.class).setup().get();
        done.findViewById(R.id.page_add_device_success_bottom_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        OldUser.await(() -> shadowOf(done).peekNextStartedActivity() != null);
        assertEquals("79", box.get("carId"));
        Intent home = shadowOf(done).getNextStartedActivity();
        assertEquals(ObdHomeWebActivity.class.getName(), home.getComponent().getClassName());
        ObdHomeWebActivity page = Robolectric.buildActivity(ObdHomeWebActivity.class, home).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.hybrid_webview)).getLastLoadedUrl();
        assertEquals(MongoNetworkAccessor.CXBH_URL + "/v2/index/0?token=" + CXBUserCenter.getInstance().getUser().token,
                url.substring(0, url.indexOf("&userId=")));
        // the served page shows the user's box on its car; its trips icon opens the trips page, served too
        assertTrue(OldUser.page(url).contains("盒子 CXB7900001 车辆 79"));
        page.findViewById(R.id.common_activity_title_right_iv).performClick();
        Intent trips = shadowOf(page).getNextStartedActivity();
        assertTrue(String.valueOf(trips.getExtras()).contains(MongoNetworkAccessor.CXBH_URL + "/v2/trips"));
        assertTrue(OldUser.page(MongoNetworkAccessor.CXBH_URL + "/v2/trips").contains("我的行程"));
    }
}
