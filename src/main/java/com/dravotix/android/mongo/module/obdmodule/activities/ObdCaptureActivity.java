/*
 * Wraps a scan result in a ScanCodeEvent, posts it on the default EventBus and then closes the
 * capture screen.
 */
package com.dravotix.android.mongo.module.obdmodule.activities;

import com.dravotix.android.mongo.module.a.ScanCodeEvent;

import de.greenrobot.event.EventBus;

/**
 * @Description 扫描二维码
 */
public class ObdCaptureActivity extends com.dravotix.android.mongo.base.MongoCaptureActivity {
    private ScanCodeEvent mCodeResultEvent;

    @Override
    public boolean onCapture(int type, String msg) {
        mCodeResultEvent = new ScanCodeEvent();
        mCodeResultEvent.type = ScanCodeEvent.CodeType.CHARACTER;
        mCodeResultEvent.code = msg;
        EventBus.getDefault().post(mCodeResultEvent);
        finish();
        // The posted event carries msg unchanged as its code, with type set to CHARACTER.
        return true;
    }
}
