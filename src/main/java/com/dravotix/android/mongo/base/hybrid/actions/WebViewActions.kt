/*
 * Provides two page-callable actions. One opens a URL in a new web page through WebUtil, and the
 * other closes the Activity hosting the calling WebView. ALL groups them for registration.
 */
package com.dravotix.android.mongo.base.hybrid.actions

import android.app.Activity
import android.webkit.WebView
import com.dravotix.android.hybrid.protocol.CallbackState
import com.dravotix.android.hybrid.protocol.HybridModel
import com.dravotix.android.hybrid.protocol.LBProtocol
import com.dravotix.android.mongo.base.hybrid.extension.callback2JS
import com.dravotix.android.mongo.module.web.WebUtil
import java.io.Serializable

object WebViewActions {
    val ALL = listOf<LBProtocol.Action<out HybridModel<out Serializable>>>(
            NewWebView,
            CloseWebView
    )

    //打开新页面
    object NewWebView : LBProtocol.Action<HybridModel<NewWebView.Param>>() {
        class Param(var url: String) : Serializable

        override val name: String = "newWebview"
        override fun proceed(model: HybridModel<Param>, webView: WebView) {
            val param = model.param
            // Only a null param reports FAILED; the url itself is passed on unchecked.
            if (param != null) {
                WebUtil.openWebPageByUrl(mContext, param.url)
                callback2JS("0", "确认", "成功")
            } else {
                callback2JS(CallbackState.FAILED, "参数不正确", "参数不正确")
            }
        }
    }

    object CloseWebView : LBProtocol.Action<HybridModel<Serializable>>() {

        override val name: String = "closeWebview"
        override fun proceed(model: HybridModel<Serializable>, webView: WebView) {
            (webView.context as Activity).finish()
            callback2JS(CallbackState.SUCCESS, "成功", "成功")
        }
    }
}
