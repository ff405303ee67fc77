/*
 * Immutable request payload pairing a device identifier with a city code.
 */
package com.dravotix.cxj.repository.remote.model.request

data class HomeAdvRequestModel(
        val deviceId: String,
        val cityCode: String
)
