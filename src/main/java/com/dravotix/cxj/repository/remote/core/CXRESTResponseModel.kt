/*
 * Holds a response's error code, message and result for IResponseModel; code -1 and an empty
 * message remain until set.
 */
package com.dravotix.cxj.repository.remote.core

import com.google.gson.Gson

class CXRESTResponseModel<T> : IResponseModel<T> {
    var errorCode: Int = -1
    var errorMessage: String = ""

    var result: T? = null

    override fun getErrCode(): Int = errorCode

    override fun getErrMsg(): String = errorMessage

    override fun getRslt(): T? = result

    override fun toString(): String = Initializer.sGson.toJson(this)

    companion object Initializer {
        // One Gson, built on the first toString call, serves every instance.
        private val sGson: Gson by lazy { Gson() }
    }
}
