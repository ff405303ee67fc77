/*
 * Immutable request payload carrying only a device identifier string.
 */
package com.dravotix.cxj.repository.remote.model.request

data class HomePacketInfoRequestModel(
        val deviceId: String
)
