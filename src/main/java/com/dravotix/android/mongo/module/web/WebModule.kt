/*
 * Lets web pages trigger in-app deep links through the hybrid bridge. init registers a handler for
 * the deep-link URI. The handler copies the URI's query parameters into a DLinkModel, stores the
 * model in CXCacheManager under the deeplink key and then calls DLinkUtil.handleDLink. init must
 * run before any page uses the scheme.
 */
package com.dravotix.android.mongo.module.web

import android.app.Activity
import android.net.Uri

import com.dravotix.android.mongo.module.deeplink.DLinkModel
import com.dravotix.android.mongo.module.deeplink.DLinkUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.android.util.hybird.CXHybirdBridge

object WebModule {

    @JvmStatic
    fun init() {
        CXHybirdBridge.addScheme("appscheme://deeplink.example/service/dl") { view, client, uriStr, valueCallback ->
            CXLogUtil.d("cx_web_WebModule", "web to DL by [uri]: $uriStr")
            val uri = Uri.parse(uriStr)
            val scheme = uri?.scheme
            val host = uri?.host
            val path = uri?.path
            // Scheme, host and path must match exactly. Any other URI skips the deep link but
            // still returns true.
            if ("appscheme" == scheme && "deeplink.example" == host && "/service/dl" == path) {
                //处理DL
                val dlink = DLinkModel()
                val others = HashMap<String, String>()
                for (p in uri.queryParameterNames) {
                    // Known keys fill the model's fields, and a missing action value becomes
                    // ACTION_NOT_DEFINED. Every other key is copied into others as it is.
                    when (p) {
                        "isNative" -> dlink?.isNative = uri.getQueryParameter("isNative")
                        "isLogin" -> dlink?.isLogin = uri.getQueryParameter("isLogin")
                        "action" -> dlink?.action = uri.getQueryParameter("action") ?: "ACTION_NOT_DEFINED"
                        "jumpUrl" -> dlink?.jumpUrl = uri.getQueryParameter("jumpUrl")
                        "params" -> dlink?.params = uri.getQueryParameter("params")
                        else -> others.put(p, uri.getQueryParameter(p))
                    }
                }

                //其他参数按原样返回
                if("2" == dlink.action) {
                    // For action "2", the full original URI is also passed on under the extern
                    // key.
                    others.put("extern", uri.toString())
                }
                dlink.inputs.putAll(others)
                // The model is stored before handleDLink is called, so the cache entry is already
                // there when that call runs.
                CXCacheManager.put("deeplink", "DLink_module_key", dlink)

                // The web view's context must be an Activity, or this cast throws.
                DLinkUtil.handleDLink(view?.context as Activity)
            }
            // The handler returns true for every URI it receives, whether it matched or not.
            true
        }
    }
}
