/*
 * Holds a route request's activity, id, target URL and Bundle, logged on construction.
 */
package com.dravotix.android.util.rx

import android.app.Activity
import android.os.Bundle

import com.dravotix.android.util.CXLogUtil

/**
 * 路由事件
 */
open class RxRouteEvent {
    var activity: Activity? = null
    var id: String = ""
    var targetUrl: String = ""
    var bundle: Bundle? = null

    /**
     * Runs before callers can set any field, so it logs only the empty or null defaults.
     */
    init {
        CXLogUtil.w(
            this::class.java.name,
            "[路由事件]-> activity=${activity?.javaClass?.name}, id='$id', targetUrl='$targetUrl', bundle='$bundle'"
        )
    }
}
