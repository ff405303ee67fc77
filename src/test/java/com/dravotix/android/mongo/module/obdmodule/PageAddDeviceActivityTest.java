package com.dravotix.android.mongo.module.obdmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.UserCenter;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.module.obdmodule.a.i;
import com.dravotix.android.mongo.module.obdmodule.activities.ObdCaptureActivity;
import com.dravotix.android.mongo.module.obdmodule.activities.PageAddDeviceActivity;
import com.dravotix.android.mongo.module.obdmodule.activities.PageAddDeviceFailedActivity;
import com.dravotix.android.mongo.module.obdmodule.activities.PageAddDeviceSuccessActivity;
import com.dravotix.android.spruce.a.e;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import stubserver.Part6dEndpoints;
import stubserver.StubServer;

/** J77 (bind by QR): the add screen opens the scanner; a box's code registers the box to the user and the success screen shows its SN; an unknown box opens the failure page. */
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
        Map<String, Object> box = Part6dEndpoints.makeBox("CXB7800001");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        e.xNext(home, PageAddDeviceActivity.class, null, Integer.MIN_VALUE);
        Intent open = shadowOf(home).getNextStartedActivity();
        PageAddDeviceActivity page = Robolectric.buildActivity(PageAddDeviceActivity.class, open).setup().get();

        Intent failed = scan(page, "GPRS_CXBH:NOSUCHBOX");
        assertEquals(PageAddDeviceFailedActivity.class.getName(), failed.getComponent().getClassName());

        i.obdInfoModel = null;
        Intent success = scan(page, "GPRS_CXBH:CXB7800001");
        assertEquals(PageAddDeviceSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(account.userId, box.get("userId"));
        assertEquals("DCXB7800001", i.obdInfoModel.getDeviceId());
        PageAddDeviceSuccessActivity done = Robolectric.buildActivity(PageAddDeviceSuccessActivity.class, success).setup().get();
        assertEquals(done.getString(R.string.str_page_add_device_sn_code, "CXB7800001"),
                ((TextView) done.findViewById(R.id.page_add_device_sn_code)).getText().toString());
    }
}
