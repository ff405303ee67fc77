/*
 * Extension helpers give any LBProtocol.Action a centred toast, a progress indicator, LbTools
 * logging, a reply to the JavaScript side through OkHybrid and a result-code check, so an action
 * can call them directly.
 */
package com.dravotix.android.mongo.base.hybrid.extension

import android.app.Activity
import com.dravotix.android.hybrid.OkHybrid
import com.dravotix.android.hybrid.protocol.LBProtocol
import com.dravotix.android.hybrid.utils.LbTools
import com.dravotix.android.mongo.MongoActivity
import com.dravotix.android.mongo.base.MongoFragmentActivity
import com.dravotix.android.util.CXToastUtil
import java.io.Serializable

fun LBProtocol.Action<*>.showToast(text: String) {
    CXToastUtil.showCenter(text)
}

/**
 * The progress indicator is toggled only when mContext is a MongoActivity or
 * MongoFragmentActivity; any other context is just logged as unsupported and nothing is shown or
 * hidden.
 */
fun LBProtocol.Action<*>.showProgress(isShow: Boolean) {
    with(mContext) {
        when (this) {
            is MongoActivity -> if (isShow) showProgress() else dismissProgress()
            is MongoFragmentActivity -> if (isShow) showProgress() else dismissProgress()
            else -> loge("showProgress: unsupport context")
        }
    }
}

fun LBProtocol.Action<*>.log(text: String) = LbTools.log(text)

fun LBProtocol.Action<*>.loge(text: String) = LbTools.loge(text)

fun LBProtocol.Action<*>.callback2JS(errorCode: String, errorMessage: String, data: Serializable) {
    with(OkHybrid) {
        // The callback id comes from mModel, so a null mModel passes a null id to
        // OkHybrid.callback2JS.
        callback2JS(mWebView, mModel?.callbackId, errorCode, errorMessage, data)
    }
}

/**
 * Returns true only for Activity.RESULT_OK (-1); RESULT_CANCELED (0) or any custom code gives
 * false.
 */
fun LBProtocol.Action<*>.checkResultCode(resultCode: Int): Boolean {
    when (resultCode) {
        Activity.RESULT_OK -> return true
        else -> return false
    }
}
