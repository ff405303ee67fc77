/*
 * Handles "closeWebview" by finishing the hosting Activity; mContext must be an Activity or the
 * cast throws, and no result is sent.
 */
package com.dravotix.android.mongo.handlers

import android.app.Activity

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.lb.AbsAction

import java.io.Serializable

/**
 * h5 关闭
 */
class OriginCloseWebView : AbsAction<String, java.io.Serializable>() {

    override val name: String = "closeWebview"

    override fun proceed(model: IvkModel<Serializable>) {
        (mContext as Activity).finish()
    }
}
