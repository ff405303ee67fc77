/*
 * Holds a reply for the page: the callbackId it answers, plus a Result with error code, message
 * and payload, which toString renders as JSON.
 */
package com.dravotix.android.hybrid.protocol

import com.google.gson.Gson

import java.io.Serializable

class HybridCallbackModel<T : Serializable>(
    var callbackId: String? = null,
    var result: Result<T>? = null
) : Serializable {

    /**
     * 回调结果
     */
    class Result<T>(
        var errorCode: String? = null,
        var msg: String? = null,
        var text: T? = null
    ) :
        Serializable

    override fun toString(): String {
        return Gson().toJson(this)
    }
}
