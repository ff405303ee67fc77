/*
 * Handles menuShareMsg page requests. It URL-decodes the share info for the wx and wxtl targets in
 * place. It then shows and enables the title bar right icon and makes it open a ShareDialog with
 * that info and the request's callbackId. proceed sends no callback itself.
 */
package com.dravotix.android.mongo.base.hybrid.actions

import android.app.Activity
import android.net.Uri
import android.view.View
import android.webkit.WebView
import com.dravotix.android.hybrid.protocol.HybridModel
import com.dravotix.android.hybrid.protocol.LBProtocol
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.base.hybrid.extension.log
import com.dravotix.module.share.share.ShareDialog
import com.dravotix.module.share.share.ShareInfo
import java.io.Serializable

object MenuShareMsg : LBProtocol.Action<HybridModel<MenuShareMsg.Param>>() {

    override val name: String
        get() = actionName

    private fun decodeParam(hybridShareInfo: ShareInfo?) {
        try {
            if (hybridShareInfo != null) {
                // Decodes, then replaces each "aaa" with "%23!"; an exception skips the remaining
                // fields of this object only, because each target is decoded in its own call.
                hybridShareInfo.url = Uri.decode(hybridShareInfo.url).replace("aaa", "%23!")
                hybridShareInfo.title = Uri.decode(hybridShareInfo.title)
                hybridShareInfo.content = Uri.decode(hybridShareInfo.content)
                hybridShareInfo.imgUrl = Uri.decode(hybridShareInfo.imgUrl)
            }
        } catch (e: Exception) {
            log("menuShareMsg wx Exception ${e.message}")
        }
    }

    /**
     * Mutates the param's ShareInfo objects, so a second call would decode them again.
     */
    fun parseShareInfo(model: HybridModel<Param>) {
        decodeParam(model.param?.wx)
        decodeParam(model.param?.wxtl)
    }

    open class Param(
            var wx: ShareInfo?,
            var wxtl: ShareInfo?
    ) : Serializable

    override fun proceed(model: HybridModel<Param>, webView: WebView) {
        // If the icon view is missing, nothing is decoded and no callback is sent.
        val rightIcon = (mContext as Activity).findViewById<View>(R.id.common_activity_title_right_iv) ?: return

        parseShareInfo(model)

        rightIcon.visibility = View.VISIBLE
        rightIcon.isEnabled = true
        // Replaces any earlier listener on the icon; model.param is read when the icon is clicked.
        rightIcon.setOnClickListener {
            ShareDialog(mContext, model.param?.wx, model.param?.wxtl, model.callbackId).setWebView(webView).show()
        }
    }

    var actionName = "menuShareMsg"
}
