/*
 * Read-only view of a response; out T lets IResponseModel<Sub> be used as IResponseModel<Super>.
 */
package com.dravotix.cxj.repository.remote.core

interface IResponseModel<out T> {

    fun getErrCode(): Int

    fun getErrMsg(): String

    fun getRslt(): T?
}
