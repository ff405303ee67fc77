/*
 * Opens a ShareDialog for the page's ShareInfo, handing it the callbackId and the inherited
 * mWebView; when the model carries no param it reports FAILED instead.
 */
package com.dravotix.android.mongo.base.hybrid.actions

import android.webkit.WebView
import com.dravotix.android.hybrid.protocol.CallbackState
import com.dravotix.android.hybrid.protocol.HybridModel
import com.dravotix.android.hybrid.protocol.LBProtocol
import com.dravotix.android.mongo.base.hybrid.extension.callback2JS
import com.dravotix.module.share.share.ShareDialog
import com.dravotix.module.share.share.ShareInfo

object ShareAction : LBProtocol.Action<HybridModel<ShareInfo>>() {
    override var name = "shareInfo"

    override fun proceed(model: HybridModel<ShareInfo>, webView: WebView) {
        val param: ShareInfo? = model.param

        // With a null param no dialog is shown, and both message and data tell the page the
        // parameter is wrong.
        if (param != null) {
            ShareDialog(mContext, param, model.callbackId).setWebView(mWebView).show()
        } else {
            callback2JS(CallbackState.FAILED, "参数不正确", "参数不正确")
        }
    }
}
