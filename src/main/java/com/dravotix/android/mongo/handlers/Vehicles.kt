package com.dravotix.android.mongo.handlers

import android.app.Activity
import android.content.Intent
import com.dravotix.android.mongo.module.vehicle.manager.VehicleManager

/**
 * 添加车辆返回处理，失败弹窗提示
 * @param callbackId 接收返回值的回调ID
 */
fun handleAddVehicleResult(
    callbackId: Int,
    activity: Activity?,
    requestCode: Int,
    resultCode: Int,
    data: Intent?
) {
    // Acts only on a failed result for this callback that carries data; success or another request
    // code returns at once.
    if (requestCode != callbackId || Activity.RESULT_OK == resultCode || null == data) return

    val errorCode = data.getSerializableExtra("intent_extra_key_param_err_code") as Int
    val message = data.getSerializableExtra("intent_extra_key_param_err") as String
    // Only codes 980001, 980002 and 980003 show a dialog; any other code is ignored.
    when (errorCode) {
        980001, 980002, 980003 -> {
            activity?.let { VehicleManager.showDlg(errorCode, activity, message) }
        }
    }
}
