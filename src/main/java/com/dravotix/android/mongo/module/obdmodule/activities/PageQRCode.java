/*
 * Shows the device serial passed in the viewport map as text, with a QR code image drawn below it;
 * the code holds a fixed prefix plus that serial and is built once in onCreate.
 */
package com.dravotix.android.mongo.module.obdmodule.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.dravotix.android.mongo.R;

import java.util.HashMap;

/**
 * 生成二维码页面
 */
public class PageQRCode extends com.dravotix.android.mongo.base.PanelActivity {

    public static final String PAGE_QRCODE = "OBD_SN";
    public static final String TAG = PageQRCode.class.getSimpleName();

    private final int GET_QRCODE = 0x0100;
    private String mSn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_qrcode);
        initTitleBar(R.string.str_page_qrcode_titile, defaultLeftClickListener);
        // The QR code is drawn only here, from mSn as set by initViewport. If mSn is still null at
        // this point, string concatenation puts the word null after the prefix.
        generalQRImg();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void initViewport(HashMap map, com.dravotix.android.mongo.base.PanelViewModel model) {
        super.initViewport(map, model);
        // The literal key equals PageDeviceInfoActivity.INTENT_EXTRA_KEY_OBD_INFO, under which the
        // device page passes its model.
        com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel data = (com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel) map.get("intent_extra_key_obd_info");
        if (data != null) {
            mSn = data.getSn();
        }
        if (TextUtils.isEmpty(mSn)) {
        }
    }

    private void generalQRImg() {
        try {
            // 600 is passed as the size, and the encoded text is the fixed prefix joined directly
            // to the serial.
            Bitmap qrImg = com.zbar.b.QRCodeGenerator.createQRCode("GPRS_CXBH:" + mSn, 600);
            TextView sn = (TextView) findViewById(R.id.page_qrcode_tv);
            sn.setText(getResources().getString(R.string.str_page_add_device_sn_code, mSn));
            Drawable img = new BitmapDrawable(getResources(), qrImg);
            // setCompoundDrawables draws with the drawable's own bounds, so without this the image
            // would have no size and would not appear.
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            sn.setCompoundDrawables(null, null, null, img);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
