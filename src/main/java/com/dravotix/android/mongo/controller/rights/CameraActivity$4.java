/*
 * Handles a tap on the capture button. It marks the activity as not safe to take another picture
 * and starts a capture. Then it swaps the take button for retake and save.
 */
package com.dravotix.android.mongo.controller.rights;

import android.view.View;

/**
 * When clicking on the photo, execute this method
 */
class CameraActivity$4 implements View.OnClickListener {
    final CameraActivity activity;

    CameraActivity$4(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is cleared before takePicture, so it is already false while the capture is
        // pending.
        CameraActivity.setSafeToTakePicture(activity, false);
        // The two nulls skip the shutter and raw callbacks, so only the JPEG data reaches the
        // picture callback.
        CameraActivity.getCamera(activity).takePicture(null, null, CameraActivity.getPictureCallback(activity));
        CameraActivity.getTakeButton(activity).setVisibility(View.INVISIBLE);
        CameraActivity.getRetakeButton(activity).setVisibility(View.VISIBLE);
        CameraActivity.getSaveButton(activity).setVisibility(View.VISIBLE);
    }
}
