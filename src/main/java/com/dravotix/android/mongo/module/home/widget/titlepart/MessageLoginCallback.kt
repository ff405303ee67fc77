/*
 * Login callback for the message button that routes to NotifyInfoActivity on success, reaching an
 * Activity through the originating MessageCenterClickListener's context; the request and success
 * objects are not read.
 */
package com.dravotix.android.mongo.module.home.widget.titlepart

import android.app.Activity

import com.dravotix.android.mongo.module.message.NotifyInfoActivity
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.cxj.library.utils.CXJRouter

class MessageLoginCallback(
        private val listener: MessageCenterClickListener) : CXCacheManager.Call<Long, Any> {
    override fun onSuccess(requestObject: Long, successObject: Any?) {
        // The cast throws ClassCastException unless the listener's context is an Activity; the
        // route gets an empty parameter map and Int.MIN_VALUE.
        CXJRouter.xNext(listener.context as Activity, NotifyInfoActivity::class.java, HashMap<String, String>(), Int.MIN_VALUE)
    }

    override fun onFailure(requestObject: Long, failureObject: Any?) {

    }
}
