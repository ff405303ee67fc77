/*
 * Turns a PageMoveReqEvent into a RedirectIF engine. Fixed actions are checked first, then the
 * isNative code chooses React Native, a native class found through the action and page maps, or
 * the shared H5 class. A class name ending in "Event" yields BizEngine, and anything else, null
 * included, goes to PageEngine.
 */
package com.dravotix.android.mongo.route

import android.text.TextUtils

import com.dravotix.android.mongo.event.PageMoveReqEvent
import com.dravotix.android.mongo.module.pageredirect.engine.KefuModuleEngine
import com.dravotix.android.mongo.module.pageredirect.engine.ReactNativeEngine
import com.dravotix.android.mongo.route.engine.BizEngine
import com.dravotix.android.mongo.route.engine.CarModuleEngine
import com.dravotix.android.mongo.route.engine.PageEngine
import com.dravotix.android.util.CXLogUtil

object RedirectEngineFactory {
    fun createEngine(event: PageMoveReqEvent): RedirectIF {
        // The car actions and kefu_online win over any isNative value; "2" opens the RN page named by the action.
        when (event.action) {
            "favorit_vehicle", "detect_report_detail" -> return CarModuleEngine(event.src, event.action, event.parms)
            "kefu_online" -> return KefuModuleEngine(event.src)
        }
        if (CxjRouterManager.TO_RN == event.isNative) {
            return ReactNativeEngine(event.src, event.action, event.parms)
        }
        var targetClass: String? = null
        // Any isNative but "1" and "2", null included, opens the "common_h5" class.
        if (CxjRouterManager.TO_NATIVE == event.isNative) {//native 页面
            // The lookup has two steps: action to page key, then page key to class name, and a key
            // missing from the second map leaves targetClass null.
            if (PageActionMappingLists.maps.containsKey(event.action)) {//页面适配器有没有包含这个action
                targetClass = PageClassLists.hashMap[PageActionMappingLists.maps[event.action]]
            } else {
                CXLogUtil.e(CxjRouterManager.TAG, "actionId:[${event.action}] 没定义页面映射关系~")
                // Unmapped native actions fall back to the home page class instead of failing.
                targetClass = PageClassLists.hashMap["cxj_map_home"]
            }
        } else {
            //跳转 h5
            targetClass = PageClassLists.hashMap["common_h5"]
        }
        // Null or empty names skip the BizEngine check and reach PageEngine as they are.
        if (!TextUtils.isEmpty(targetClass)) {
            if (targetClass!!.endsWith("Event")) {
                return BizEngine(event.src, targetClass)
            }
        }
        return PageEngine(event.needFinishSrc, event.hasParms, event.parms, event.resultCode, event.src, targetClass)
    }
}
