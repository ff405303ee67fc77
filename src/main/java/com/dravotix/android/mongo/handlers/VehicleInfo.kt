package com.dravotix.android.mongo.handlers

import android.content.Intent

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.handlers.model.Vehicle

import java.io.Serializable

class VehicleInfo : AbsAction<Vehicle, VehicleInfo.Param> (){
    override val name: String = "carInfo"


    override fun proceed(model: IvkModel<Param>) {

    }

    override fun continuedWith(requestCode: Int, resultCode: Int, data: Intent?) {

    }
    class Param(var text: String) : Serializable

    class SwitchVehicle : AbsAction<Vehicle, SwitchVehicle.Param>() {
        override val name: String = "switchVehicle"
        private val REQUEST_SWITCH_VEHICLE_CODE = 102


        override fun proceed(model: IvkModel<Param>) {

        }

        override fun continuedWith(requestCode: Int, resultCode: Int, data: Intent?) {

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
