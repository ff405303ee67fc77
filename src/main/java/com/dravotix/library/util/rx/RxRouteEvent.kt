/*
 * Mutable holder for a route request: the calling activity, a unique id, the target path and a
 * bundle, each logged when created.
 */
package com.dravotix.library.util.rx

import android.app.Activity
import android.os.Bundle

import com.dravotix.android.util.CXLogUtil

/**
 * [路由事件]
 */
open class RxRouteEvent {
	/**
	 * 调用路由所在的activity
	 */
	var activity: Activity? = null
	/**
	 * 调用路由的唯一id
	 */
	var id: String = ""

	/**
	 * 目标页的原生路径
	 */
	var targetUrl: String = ""

	/**
	 * 传递的参数
	 */
	var bundle: Bundle? = null

	/**
	 * Runs at construction, so it logs only the default values, never ones assigned afterward.
	 */
	init {
		CXLogUtil.w(RxRouteEvent::class.java.name, "[路由事件]-> activity=${activity?.javaClass?.name}, id='$id', targetUrl='$targetUrl', bundle='$bundle'")
	}
}
