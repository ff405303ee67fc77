/*
 * Carries the reply sent back to JS: a callbackId that pairs it with the incoming IvkModel, plus a
 * Result holding a code, a message and typed data.
 */
package com.dravotix.android.hybrid.protocol

import com.google.gson.Gson
import java.io.Serializable

/**
 * C>R  封装后，JS端接收到的回调数据
 */
class CRModel<T : Serializable>(
    /**
     * 回调标识
     */
    var callbackId: String? = null,  //对应IvkModel的callbackId
    var result: CRModel.Result<T> ?= null
) : Serializable {
    /**
     * Serializes through a fresh Gson, so the string form is JSON of both fields.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }

    /**
     * 回调的结果数据
     */
    class Result<T>(
        /**
         * 执行结果Code
         */
        var errorCode: String? = null, //与RCode对应
        /**
         * 错误信息
         */
        var msg: String? =null,
        /**
         * 回调的数据
         */
        var text : T? = null  //当errorCode与RCode.SUCCESS对应
    ) : Serializable
}
