/*
 * Forwards a page's redirect request and its text to MongoApplication.postH5RedirectNativeEvent
 * with request code 19, then reports the outcome through callback2JS. The inherited mModel is read
 * again in onActivityResult, so the callback echoes the text the request started with.
 */
package com.dravotix.android.mongo.base.hybrid.actions

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.webkit.WebView
import com.dravotix.android.hybrid.protocol.CallbackState
import com.dravotix.android.hybrid.protocol.HybridModel
import com.dravotix.android.hybrid.protocol.LBProtocol
import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.mongo.base.hybrid.extension.callback2JS
import java.io.Serializable

object RedirectAction : LBProtocol.Action<HybridModel<RedirectAction.Param>>() {
    override var name = "redirect"


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            19 -> {
                // The text falls back to "" when the model or param is missing; result codes other
                // than OK and CANCELED send no callback.
                var text = mModel?.param?.text ?: ""
                when (resultCode) {
                    Activity.RESULT_OK -> callback2JS(CallbackState.SUCCESS, "redirct调用成功", text)
                    Activity.RESULT_CANCELED -> callback2JS(CallbackState.CANCEL, "取消调用redirct", text)
                }
            }
        }
    }

    override fun proceed(model: HybridModel<Param>, webView: WebView) {
        val param = model.param
        val text = param?.text ?: ""

        // An empty text, including one from a missing param, fails at once, so text "" never
        // reaches the application.
        if (!TextUtils.isEmpty(text)) {
            MongoApplication.getInstance()
                    .postH5RedirectNativeEvent(text, mContext as Activity, 19)
        } else {
            callback2JS(CallbackState.FAILED, "跳转失败", text)
        }
    }

    class Param(var text: String) : Serializable
}
