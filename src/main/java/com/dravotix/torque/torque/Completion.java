/*
 * Callback base type for SDK calls: subclasses must handle onError and onResult, while onProgress
 * by default ignores progress updates.
 */
package com.dravotix.torque.torque;

import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;

/**
 * @description 回调类
 */

public abstract class Completion {

    public void onProgress(float index) {

    }

    public abstract void onError(TorqueError error);

    public abstract void onResult(TorqueResponse object);
}
