/*
 * Shows a ShareDialog from the wx and wxtl fields of a MenuShareMsg.Param after
 * MenuShareMsg.parseShareInfo runs on the same model, so the dialog reads the model as that call
 * leaves it.
 */
package com.dravotix.android.mongo.base.hybrid.actions

import android.webkit.WebView
import com.dravotix.android.hybrid.protocol.HybridModel
import com.dravotix.android.hybrid.protocol.LBProtocol
import com.dravotix.module.share.share.ShareDialog

object ShareMsg : LBProtocol.Action<HybridModel<MenuShareMsg.Param>>() {
    override var name = "shareMsg"

    override fun proceed(model: HybridModel<MenuShareMsg.Param>, webView: WebView) {
        MenuShareMsg.parseShareInfo(model)

        ShareDialog(mContext, model.param?.wx, model.param?.wxtl, model.callbackId)
                .setWebView(webView).show()
    }
}
