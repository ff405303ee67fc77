/*
 * Reacts to auto-focus results by scheduling another focus attempt through the owning activity's
 * handler.
 */
package com.dravotix.android.mongo.controller.rights;

import android.hardware.Camera;

/**
 * Callback method for auto focus when framing
 */
class CameraActivity$2 implements Camera.AutoFocusCallback {

    final CameraActivity activity;

    CameraActivity$2(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            // The delay is 4000 ms. A failed focus schedules nothing, which ends the repeat.
            CameraActivity.getHandler(activity).postDelayed(CameraActivity.getFocusRetryRunnable(activity), 4000L);
        }
    }
}
