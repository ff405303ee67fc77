/*
 * Wraps a caught throwable as its cause together with an integer error code; displayMessage starts
 * as null and, being mutable, can be filled in after construction.
 */
package com.dravotix.cxj.repository.remote.exception

class CXRetrofitApiException: Exception {

    val code: Int
    var displayMessage: String? = null

    constructor(throwable: Throwable, code: Int) : super(throwable) {
        this.code = code
    }

    override fun toString(): String {
        return "CXRetrofitApiException(code=$code, displayMessage=$displayMessage)"
    }
}
