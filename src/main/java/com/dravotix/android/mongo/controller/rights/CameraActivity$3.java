/*
 * Starts another auto-focus pass on the activity's camera and reports the result to the activity's
 * autoFocusCallback.
 */
package com.dravotix.android.mongo.controller.rights;

/**
 * Restarts auto focus while the preview is running
 */
class CameraActivity$3 implements Runnable {

    final CameraActivity activity;

    CameraActivity$3(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // While the preview is stopped nothing happens and no further focus is requested.
        if (CameraActivity.isPreviewRunning(activity)) {
            CameraActivity.getCamera(activity).autoFocus(activity.autoFocusCallback);
        }
    }
}
