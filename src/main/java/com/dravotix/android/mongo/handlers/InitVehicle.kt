package com.dravotix.android.mongo.handlers

import android.content.Intent
import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.handlers.model.Vehicle
import com.dravotix.android.mongo.module.vehicle.CarModule
import java.io.Serializable

/**
 * Answers under the name initVehicle with a Vehicle result and a Param holding a non-null bizType.
 */
class InitVehicle : AbsAction<Vehicle, InitVehicle.Param>() {
    override val name: String = "initVehicle"
    private val REQUEST_INIT_VEHICLE_CODE = 101

    /** The current car, or adding one when there is none (CarModule type 101). */
    override fun proceed(model: IvkModel<Param>) {
        CarModule.request(mContext, 101, null, REQUEST_INIT_VEHICLE_CODE)
    }

    /** The car comes back to the page and is kept as the current car. */
    override fun continuedWith(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != REQUEST_INIT_VEHICLE_CODE) return
        resultCar(resultCode, data)
    }

    class Param(var bizType: String) : Serializable

}
