/*
 * Sends an Activity to the vehicle module. move() logs the source screen and the action, then maps
 * each known action string to a CarModule.request call with the same params and request code 1101.
 * Unknown actions only log an error.
 */
package com.dravotix.android.mongo.module.pageredirect.engine

import android.app.Activity

import com.dravotix.android.mongo.module.pageredirect.RedirectIF
import com.dravotix.android.mongo.module.vehicle.CarModule
import com.dravotix.android.util.CXLogUtil

class CarModuleEngine(
        val src: Activity,
        val action: String,
        val params: HashMap<String, Any>? = null
) : RedirectIF {

    companion object {
        const val TAG = "cx_page_redirect_CarModuleEngine"
    }

    override fun move() {
        CXLogUtil.d(TAG, "nav to carModule, src:[${src.javaClass.simpleName}]")
        CXLogUtil.d(TAG, "nav to carModule, action:[$action]")

        // The two known actions differ only in the integer passed second, and params may be null.
        when(action) {
            "detect_report_detail" -> CarModule.request(src,60,params,1101)
            "favorit_vehicle" -> CarModule.request(src,100,params,1101)
            else -> CXLogUtil.e(TAG,"跳转车模块，Action未定义")
        }
    }

}
