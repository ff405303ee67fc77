/*
 * Wraps a single bizType String in a data class.
 */
package com.dravotix.cxj.repository.remote.model.request

data class DefVelRequestModel(
    val bizType: String
)
