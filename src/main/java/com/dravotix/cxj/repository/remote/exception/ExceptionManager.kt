/*
 * Keeps one process-wide callback: init replaces it (null removes it), and
 * handleExceptionWithErrCode passes a code to it, doing nothing while none is set.
 */
package com.dravotix.cxj.repository.remote.exception

object ExceptionManager {

    private var errorHandler: ((code: Int) -> Unit)? = null

    fun handleExceptionWithErrCode(code: Int) {
        errorHandler?.invoke(code)
    }

    fun init(errorHandler: ((code: Int) -> Unit)?) {
        this.errorHandler = errorHandler
    }

}
