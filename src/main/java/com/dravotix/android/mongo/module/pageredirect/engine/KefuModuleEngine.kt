/*
 * Redirect target whose move() opens nothing and only writes an error-level log entry each time it
 * is called.
 */
package com.dravotix.android.mongo.module.pageredirect.engine

import android.content.Context

import com.dravotix.android.mongo.route.RedirectIF
import com.dravotix.android.util.CXLogUtil

class KefuModuleEngine(
        val from: Context
) : RedirectIF {

    companion object {
        const val TAG = "cx_page_redirect"
    }

    override fun move() {
        CXLogUtil.e(TAG, "跳转 kefu模块 - 暂时无客服模块 - 检查CMS配置")
    }
}
