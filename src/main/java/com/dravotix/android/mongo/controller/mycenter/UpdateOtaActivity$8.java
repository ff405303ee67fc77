/*
 * Completion callback that forwards each outcome of an upgrade call to the activity's handler as a
 * message code: 10 carries the result, 12 the progress, 5 a reconnect timeout and 11 any other
 * error.
 */
package com.dravotix.android.mongo.controller.mycenter;

import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;
import com.umeng.socialize.utils.Log;

class UpdateOtaActivity$8 extends Completion {
    final /* synthetic */ UpdateOtaActivity activity;

    UpdateOtaActivity$8(UpdateOtaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(TorqueResponse object) {
        this.activity.handler.obtainMessage(10, object.getResult()).sendToTarget();
    }

    @Override
    public void onError(TorqueError error) {
        Log.d("obdTest", "upgrade : onError " + error.getmInfo());
        // The error text must match this exact string; any other wording, or a null info, falls
        // through to code 11.
        if ("Reconnect device Timeout!".equals(error.getmInfo())) {
            this.activity.handler.sendEmptyMessage(5);
        } else {
            this.activity.handler.sendEmptyMessage(11);
        }
    }

    @Override
    public void onProgress(float progress) {
        Log.d("obdTest", "upgrade : onProgress " + progress);
        super.onProgress(progress);
        // The progress is boxed as a Float so it can travel in the message's obj field.
        this.activity.handler.obtainMessage(12, Float.valueOf(progress)).sendToTarget();
    }
}
