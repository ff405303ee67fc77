/*
 * Helper extensions shared by the AbsAction handlers: logging through LbTools, progress and toast
 * display, and a check on activity result codes.
 */
@file:JvmName("ExtensionKt")

package com.dravotix.android.mongo.handlers

import android.app.Activity

import com.dravotix.android.lb.AbsAction
import com.dravotix.android.lb.utils.LbTools
import com.dravotix.android.mongo.MongoActivity
import com.dravotix.android.util.CXToastUtil

fun AbsAction<*, *>.log(text: String) = LbTools.log(text)

fun AbsAction<*, *>.loge(text: String) = LbTools.loge(text)

/**
 * Only a MongoActivity host can show or dismiss the progress. Any other context, including null,
 * just logs an error.
 */
fun AbsAction<*, *>.showProgress(isShow: Boolean) {
    val activity = mContext
    if (activity is MongoActivity) {
        if (isShow) activity.showProgress() else activity.dismissProgress()
    } else loge("showProgress: unsupport context")
}

fun AbsAction<*, *>.showToast(text: String) = CXToastUtil.showCenter(text)

/**
 * Only Activity.RESULT_OK counts as success. RESULT_CANCELED or any custom code returns false.
 */
fun AbsAction<*, *>.checkResultCode(resultCode: Int): Boolean {
    return resultCode == Activity.RESULT_OK
}
