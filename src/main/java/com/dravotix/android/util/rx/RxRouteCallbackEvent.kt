/*
 * Holds a route-return id and optional Bundle, logged on construction.
 */
package com.dravotix.android.util.rx

import android.os.Bundle

import com.dravotix.android.util.CXLogUtil

/**
 * 路由返回事件
 */
open class RxRouteCallbackEvent {
    var id: String = ""
    var bundle: Bundle? = null

    /**
     * Runs before any field can be assigned, so it always logs the empty id and null bundle.
     */
    init {
        CXLogUtil.w(this::class.java.name, "[路由返回事件]-> id='$id', bundle='$bundle'")
    }
}
