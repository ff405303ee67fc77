package com.dravotix.android.mongo.handlers

import android.app.Activity
import android.content.Intent
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.handlers.model.Vehicle
import com.dravotix.android.mongo.module.vehicle.CarModule
import com.dravotix.android.mongo.module.vehicle.manager.VehicleManager
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car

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

/**
 * Answers the page with the car the car module gave back, kept as the current car: CANCEL when the
 * screen was left, FAILED when it gave no car.
 */
fun AbsAction<Vehicle, *>.resultCar(resultCode: Int, data: Intent?) {
    if (Activity.RESULT_OK != resultCode) {
        result(RCode.CANCEL, "获取车享信息失败", null)
    } else if (null != data) {
        val car = data.getSerializableExtra("intent_extra_key_param_car") as Car
        CarModule.manager().storeCar(car)
        result(RCode.SUCCESS, "获取车辆信息成功", Vehicle.from(car))
    } else {
        result(RCode.FAILED, "获取车享信息失败", null)
    }
}
