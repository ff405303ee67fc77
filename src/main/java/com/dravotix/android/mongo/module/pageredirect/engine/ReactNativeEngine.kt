/*
 * Redirect target that hands navigation to CXJReactNativeManager. move() logs, then calls goTo
 * with the context and action. It adds the parameter map only when one was supplied, so a null map
 * selects the two-argument call.
 */
package com.dravotix.android.mongo.module.pageredirect.engine

import android.content.Context

import com.dravotix.android.mongo.route.RedirectIF
import com.dravotix.android.mongo.service.managers.CXJReactNativeManager
import com.dravotix.android.util.CXLogUtil

class ReactNativeEngine(
        val from: Context,
        val action: String,
        val param: HashMap<String, Any?>? = null
) : RedirectIF {

    companion object {
        const val TAG = "cx_page_redirect"
    }

    override fun move() {
        CXLogUtil.d(TAG, "跳转 RN模块")
        if (null == param) {
            CXJReactNativeManager.goTo(from, action)
        } else {
            CXJReactNativeManager.goTo(from, action, param)
        }
    }

}
