/*
 * Picks the redirect engine for a PageMoveReqEvent through checks in a fixed order: two car
 * actions, then online support, then the RN flag, then a page class lookup. For native events, the
 * action maps through PageActionMappingLists to a key in PageClassLists, and an unknown action
 * falls back to "cxj_map_home". Any other isNative value uses "common_h5". A class name ending in
 * "Event" gives a BizEngine, and anything else gives a PageEngine built from the event's fields.
 */
package com.dravotix.android.mongo.module.pageredirect

import android.text.TextUtils
import com.dravotix.android.mongo.module.event.PageMoveReqEvent
import com.dravotix.android.mongo.module.pageredirect.engine.BizEngine
import com.dravotix.android.mongo.module.pageredirect.engine.CarModuleEngine
import com.dravotix.android.mongo.module.pageredirect.engine.KefuModuleEngine
import com.dravotix.android.mongo.module.pageredirect.engine.PageEngine
import com.dravotix.android.mongo.module.pageredirect.engine.ReactNativeEngine
import com.dravotix.android.util.CXLogUtil

/**
 * 页面跳转引擎工厂，用于创建相应引擎
 *
 */
object RedirectEngineFactory {

    fun createEngine(event: PageMoveReqEvent): RedirectIF {

        // These actions win whatever isNative says, for example "favorit_vehicle" with isNative
        // "2" still gets a CarModuleEngine.
        when (event.action) {
            "favorit_vehicle", "detect_report_detail" -> {
                return CarModuleEngine(event.src, event.action, event.parms)
            }
        }

        if ("kefu_online" == event.action) {
            return KefuModuleEngine(event.src)
        }

        // RN 跳转
        if (CxjRouterManager.TO_RN == event.isNative) {
            return ReactNativeEngine(event.src, event.action, event.parms)
        }

        var pageClassName: String? = null
        if (CxjRouterManager.TO_NATIVE == event.isNative) {
            // Even when the action is mapped, the mapped key may be absent from hashMap, which
            // leaves pageClassName null.
            if (PageActionMappingLists.maps.containsKey(event.action)) {
                pageClassName = PageClassLists.hashMap[PageActionMappingLists.maps[event.action]]

            } else {
                CXLogUtil.e(CxjRouterManager.TAG, "actionId:[" + event.action + "] 没定义页面映射关系~")
                // -- 没映射 就去首页
                pageClassName = PageClassLists.hashMap["cxj_map_home"]
            }

        } else {
            // 跳转 h5 页面
            pageClassName = PageClassLists.hashMap["common_h5"]
        }

        // A null or empty name skips this check and falls through to PageEngine.
        pageClassName?.also {
            if (!TextUtils.isEmpty(it) && it.endsWith("Event")) {
                return BizEngine(event.src, it)
            }
        }

        return PageEngine(
                event.needFinishSrc,
                event.hasParms,
                event.parms,
                event.resultCode,
                event.src,
                pageClassName)
    }
}
