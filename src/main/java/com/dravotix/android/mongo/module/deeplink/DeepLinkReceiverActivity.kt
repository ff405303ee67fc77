/*
 * Entry activity for deeplinks. On a VIEW intent whose URI scheme matches DlinkConst.URI_SCHEME,
 * it turns the query string into a DLinkModel, caches it under MODULE_CACHE_KEY and calls
 * DLinkUtil.handleAction. Host and path are only logged, not checked, so any host or path with the
 * right scheme is accepted.
 */
package com.dravotix.android.mongo.module.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.cache.CXCacheManager

/**
 * 接收deeplink的入口
 *
 * 除 action、jumpUrl、params、isLogin、isNative 以外的参数都放入 inputs
 *
 * 例如：
 * chexiangjia://<host>/service/dl?isLogin=0&isNative=1&action=11
 * chexiangjia://<host>/service/dl?isLogin=1&isNative=1&action=0&token=activity_voucher_temp_list
 */
@Suppress("LocalVariableName", "LocalVariableName")
class DeepLinkReceiverActivity : Activity() {

    companion object {
        private var TAG = DlinkConst.TAG
    }

    private fun parseUri(uri: Uri?) {
        if (null == uri) {
            return
        }

        val scheme = uri.scheme
        val host = uri.host
        val path = uri.path

        CXLogUtil.d(TAG, "Uri:" + uri.toString())
        CXLogUtil.d(TAG, "scheme:" + uri.scheme)
        CXLogUtil.d(TAG, "host:" + uri.host)
        CXLogUtil.d(TAG, "pathPrefix:" + uri.path)

        if (DlinkConst.URI_SCHEME == scheme) {

            /*
                                            构建数据结构 DLinkModel
                                             */
            var dm = DLinkModel()
            val map = HashMap<String, Any>()

            val parmNames = uri.queryParameterNames
            // queryParameterNames lists each name once and getQueryParameter returns its first
            // value, so a repeated parameter keeps only its first occurrence.
            for (key in parmNames) {
                CXLogUtil.d(TAG, "uri with parm -> [$key]:" + uri.getQueryParameter(key))
                if ("jumpUrl" == key) {
                    val jumpUrl = uri.getQueryParameter("jumpUrl")
                    dm.jumpUrl = jumpUrl
                } else if ("isLogin" == key) {
                    var isLogin = uri.getQueryParameter("isLogin")
                    // A null value falls back to "0", the same as the model default.
                    isLogin = isLogin ?: "0"
                    dm.isLogin = isLogin
                } else if ("isNative" == key) {
                    // isNative is never copied, so the model keeps its default "0" whatever the
                    // URI says.
                    continue
                } else if ("params" == key) {
                    dm.params = uri.getQueryParameter("params")
                } else if ("action" == key) {
                    var action = uri.getQueryParameter("action")
                    action = action ?: ""
                    dm.action = action
                } else {
                    // Example: for isLogin=1&isNative=1&action=0&token=abc, only token lands here,
                    // giving inputs {token=abc}.
                    val value = uri.getQueryParameter(key)
                    map.put(key, value ?: "")
                }
            }

            // For action "2", the full URI string is also passed along in inputs under the key
            // "extern".
            if ("2" == dm.action && null != uri) {
                val uri_string = uri.toString()
                map.put("extern", uri_string)
            }

            dm.inputs.putAll(map)

            // The model must be cached before handleAction runs, because DLinkUtil reads it back
            // from the cache rather than taking it as an argument.
            CXCacheManager.put(DlinkConst.MODULE_NAME, DlinkConst.MODULE_CACHE_KEY, dm)
            CXLogUtil.d(TAG, "put dm into cache")

            DLinkUtil.handleAction(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent
        if (intent != null && Intent.ACTION_VIEW == intent.action) {
            parseUri(intent.data)
        }

        // finish runs for every intent, including non-VIEW ones and rejected schemes, so the
        // activity closes as soon as onCreate completes.
        finish()
    }
}
