package com.dravotix.android.mongo.handlers

import android.content.Intent
import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.handlers.model.Vehicle
import java.io.Serializable

/**
 * Answers under the name initVehicle with a Vehicle result and a Param holding a non-null bizType.
 */
class InitVehicle : AbsAction<Vehicle, InitVehicle.Param>() {
    override val name: String = "initVehicle"

    override fun proceed(model: IvkModel<Param>) {
    }

    override fun continuedWith(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    class Param(var bizType: String) : Serializable

}
