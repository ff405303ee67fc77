package com.dravotix.android.mongo.controller.mycenter;

import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.torque.database.OBDDevice;
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.model.TorqueBaseObject;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;

import java.util.List;

class UpdateOtaResultCallback extends Completion {
    final UpdateOtaActivity activity;

    UpdateOtaResultCallback(UpdateOtaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(TorqueResponse object) {
        List<TorqueBaseObject> objectList = object.getObjects();
        // A null or empty list leaves the activity's device and the cached one unchanged and posts no
        // message; only the first object is used, cast to OBDDevice.
        if (objectList != null && objectList.size() > 0) {
            UpdateOtaActivity.access$1(activity, (OBDDevice) object.getObjects().get(0));
            CXBUserCenter.getInstance().setOBDDevice(UpdateOtaActivity.access$0(activity));
            activity.handler.sendEmptyMessage(1);
        }
        // Runs for every result, including an empty one.
        activity.dismissProgress();
    }

    @Override
    public void onError(TorqueError error) {
        activity.dismissProgress();
        activity.showToast(error.getmInfo());
    }
}
