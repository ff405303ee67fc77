/*
 * Closes the page by finishing its hosting Activity without sending any result. If mContext is not
 * an Activity, the cast throws.
 */
package com.dravotix.android.mongo.handlers

import android.app.Activity

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.lb.AbsAction

import java.io.Serializable

class CloseWebView : AbsAction<String, Serializable>() {
    override val name: String
        get() = "cxjapp.closeWebview"

    override fun proceed(model: IvkModel<Serializable>) {
        (mContext as Activity).finish()
    }
}
