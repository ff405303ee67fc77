/*
 * Request model whose only field is the device identifier string.
 */
package com.dravotix.cxj.repository.remote.model.request

data class JudgeCodeBindRequestModel(
    val deviceId: String
)
