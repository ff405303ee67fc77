package com.dravotix.android.mongo.module.obdmodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.obdmodule.activities.PageDeviceInfoActivity;
import com.dravotix.android.mongo.module.obdmodule.activities.PageQRCode;
import com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Bind by QR: the box's device screen opens its QR page, which shows its SN over a QR code of it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class PageQRCodeTest {

    @Test
    public void boxSnIsShownWithItsQrCode() {
        ObdInfoModel box = new ObdInfoModel();
        box.setSn("CXB7700001");
        com.dravotix.android.mongo.module.obdmodule.a.ObdInfoHolder.obdInfoModel = box;
        Activity info = Robolectric.buildActivity(PageDeviceInfoActivity.class).setup().get();
        info.findViewById(R.id.rl_device_qrcode).performClick();
        PageQRCode page = Robolectric.buildActivity(PageQRCode.class, shadowOf(info).getNextStartedActivity()).setup().get();

        TextView sn = page.findViewById(R.id.page_qrcode_tv);
        assertEquals(page.getString(R.string.str_page_add_device_sn_code, "CXB7700001"), sn.getText().toString());
        BitmapDrawable qr = (BitmapDrawable) sn.getCompoundDrawables()[3];
        assertEquals(600, qr.getBitmap().getWidth());
    }
}
