/*
 * Declares the action named switchVehicle, typed to give back a Vehicle and to take a Param that
 * holds one bizType string, with Param implementing Serializable.
 */
package com.dravotix.android.mongo.handlers

import android.content.Intent
import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.handlers.model.Vehicle
import java.io.Serializable

class SwitchVehicle : AbsAction<Vehicle, SwitchVehicle.Param>() {

    override val name: String = "switchVehicle"

    /**
     * Evaluates to 102.
     */
    private val REQUEST_SWITCH_VEHICLE_CODE = 101 + 1

    override fun continuedWith(requestCode: Int, resultCode: Int, data: Intent?) {
    }


    override fun proceed(model: IvkModel<Param>) {
    }

    class Param(
        var bizType: String
    ) : Serializable
}
