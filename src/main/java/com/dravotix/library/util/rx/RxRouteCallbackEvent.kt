/*
 * Mutable holder for a route result: the call's id and an optional bundle.
 */
package com.dravotix.library.util.rx

import android.os.Bundle

import com.dravotix.android.util.CXLogUtil

/**
 * [路由返回事件]
 */
open class RxRouteCallbackEvent {
	/**
	 * 调用路由的唯一id
	 */
	var id: String = ""
	/**
	 * 返回参数（用户传递给路由器，路由器乃传递给接收页面或数据）
	 */
	var bundle: Bundle? = null

	/**
	 * Runs at construction, so it always logs an empty id and a null bundle.
	 */
	init {
		CXLogUtil.w(RxRouteCallbackEvent::class.java.name, "[路由返回事件]-> id='$id', bundle='$bundle'")
	}
}
