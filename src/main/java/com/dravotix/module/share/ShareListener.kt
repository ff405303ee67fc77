/*
 * Callback contract that reports a share's outcome as success, failure or cancellation, each
 * tagged with an integer share type.
 */
package com.dravotix.module.share

interface ShareListener {

    fun onSuccess(shareType: Int)

    fun onFailed(shareType: Int)

    fun onCancel(shareType: Int)
}
