/*
 * Passes the returned client ID to registerDeviceSuccess, then forwards the ID unchanged.
 */
package com.dravotix.cxj.repository

import com.dravotix.cxj.repository.remote.registerDeviceSuccess

import io.reactivex.functions.Function

internal object RegisterDeviceMapper : Function<String, String> {
    override fun apply(registerClientId: String) : String {
        registerDeviceSuccess(registerClientId)
        return registerClientId
    }
}
