/*
 * Response envelope like the REST one, but the error text may arrive in either errorMessage or
 * errorMsg.
 */
package com.dravotix.cxj.repository.remote.core

import android.text.TextUtils
import com.google.gson.Gson

class CXVenusResponseModel<T> : IResponseModel<T> {
    var errorCode: Int = -1
    var errorMessage: String = ""

    var errorMsg: String = ""

    var result: T? = null

    override fun getErrCode(): Int = errorCode

    /**
     * An empty errorMessage falls back to errorMsg, e.g. "" and "timeout" gives "timeout".
     */
    override fun getErrMsg(): String = if (TextUtils.isEmpty(errorMessage)) errorMsg else errorMessage

    override fun getRslt(): T? = result

    override fun toString(): String = Initializer.sGson.toJson(this)

    companion object Initializer {
        private val sGson: Gson by lazy { Gson() }
    }
}
