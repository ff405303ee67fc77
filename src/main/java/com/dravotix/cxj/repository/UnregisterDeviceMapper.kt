/*
 * Calls unRegisterDeviceSuccess for each result, then passes the result string on unchanged.
 */
package com.dravotix.cxj.repository

import com.dravotix.cxj.repository.remote.unRegisterDeviceSuccess

import io.reactivex.functions.Function

internal object UnregisterDeviceMapper : Function<String, String> {
    override fun apply(result: String) : String {
        unRegisterDeviceSuccess()
        return result
    }
}
