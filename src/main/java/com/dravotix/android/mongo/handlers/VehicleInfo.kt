/*
 * Two hybrid actions hand the page a car by opening a car screen through CarModule.request and
 * reading the answer in continuedWith. VehicleInfo asks for type 101, stores the returned Car and
 * converts it into a Vehicle carrying an encrypted user id. The nested SwitchVehicle picks type
 * 102 or 101 and passes the answer to resultCar. Each action checks the request code it sent and
 * returns without replying for any other code.
 */
package com.dravotix.android.mongo.handlers

import android.app.Activity
import android.content.Intent

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.handlers.model.Vehicle
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.module.vehicle.CarModule
import com.dravotix.android.mongo.util.AESUtils
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car

import java.io.Serializable

class VehicleInfo : AbsAction<Vehicle, VehicleInfo.Param> (){
    override val name: String = "carInfo"
    private val REQUEST_CAR_INFO_CODE = 16

    /** The current car, or adding one when there is none (CarModule type 101). */
    override fun proceed(model: IvkModel<Param>) {
        // The param's content is never read; only whether it is present decides if the screen
        // opens.
        if (null != model.param) {
            CarModule.request(mContext, 101, null, REQUEST_CAR_INFO_CODE)
        } else {
            result(RCode.FAILED, "参数不正确", null)
        }
    }

    override fun continuedWith(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_CAR_INFO_CODE) return
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (null != data) {
                    // The returned Car is stored through CarModule's manager before it is
                    // converted to a Vehicle for the reply.
                    val car = data.getSerializableExtra("intent_extra_key_param_car") as Car
                    CarModule.manager().storeCar(car)
                    val vehicle = Vehicle.from(car)
                    // When nobody is logged in, an empty string is encrypted instead, so UID is
                    // always set.
                    vehicle.UID = AESUtils.encryptData(if (CXBUserCenter.getInstance().isLogin) "${CXBUserCenter.getInstance().user.userId}" else "")
                    result(RCode.SUCCESS, "获取车辆信息成功", vehicle)
                } else {
                    result(RCode.FAILED, "获取车享信息失败", null)
                }
            }
            else -> {
                handleAddVehicleResult(requestCode, mContext as? Activity, requestCode, resultCode, data)
                // Any result other than RESULT_OK runs handleAddVehicleResult first and then ends
                // the call with CANCEL.
                result(RCode.CANCEL, "获取车享信息失败", null)
            }
        }
    }
    class Param(var text: String) : Serializable

    class SwitchVehicle : AbsAction<Vehicle, SwitchVehicle.Param>() {
        override val name: String = "switchVehicle"
        private val REQUEST_SWITCH_VEHICLE_CODE = 102

        /** The car list to switch (type 102); without a current car, adding one (type 101). */
        override fun proceed(model: IvkModel<Param>) {
            // Both branches pass request code 102, so continuedWith accepts the add-car result as
            // well as the switch result.
            val type = if (CarModule.manager().currentCar == null) 101 else REQUEST_SWITCH_VEHICLE_CODE
            CarModule.request(mContext, type, null, REQUEST_SWITCH_VEHICLE_CODE)
        }

        override fun continuedWith(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode != REQUEST_SWITCH_VEHICLE_CODE) return
            resultCar(resultCode, data)
        }

        /**
         * <p/>
         * title: 参数
         * <p/>
         * description: 从H5传过来的参数
         */
        class Param(var bizType: String) : Serializable
    }
}
