/*
 * Answers the page's "getHeader" request with UserAgent.latest and SUCCESS, or with FAILED and a
 * message if that step throws.
 */
package com.dravotix.android.mongo.base.hybrid.actions

import android.webkit.WebView

import com.dravotix.android.hybrid.protocol.CallbackState
import com.dravotix.android.hybrid.protocol.HybridModel
import com.dravotix.android.hybrid.protocol.LBProtocol
import com.dravotix.android.mongo.base.hybrid.extension.callback2JS
import com.dravotix.android.mongo.module.web.UserAgent

import java.io.Serializable

object HeaderInfoAction : LBProtocol.Action<HybridModel<Serializable>>() {

    override var name: String = "getHeader"


    override fun proceed(model: HybridModel<Serializable>, webView: WebView) {
        // An exception thrown inside the SUCCESS callback also lands in the catch, which then
        // sends a FAILED callback.
        try {
            callback2JS(CallbackState.SUCCESS,"获取headerInfo成功", UserAgent.latest)
        } catch (e: Exception) {
            e.printStackTrace()
            callback2JS(CallbackState.FAILED, "获取headerInfo失败","获取headerInfo失败")
        }
    }
}
