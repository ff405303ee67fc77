/*
 * Reacts to a popup closing by posting message 13 to the activity's handler, but only while the
 * activity's openBleStatus flag is false.
 */
package com.dravotix.android.mongo.controller.mycenter;

import android.widget.PopupWindow;

import com.umeng.socialize.utils.Log;

class UpdateOtaDismissListener implements PopupWindow.OnDismissListener {
    final UpdateOtaActivity activity;

    UpdateOtaDismissListener(UpdateOtaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (!activity.openBleStatus)
            activity.handler.sendEmptyMessage(13);
        // Logged on every dismiss, whether or not the message was posted.
        Log.d("obdTest", "Dismiss");
    }
}
