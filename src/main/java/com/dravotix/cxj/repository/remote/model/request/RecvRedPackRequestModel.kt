/*
 * Pairs the rpActionUUID with a userId as one immutable request value.
 */
package com.dravotix.cxj.repository.remote.model.request

data class RecvRedPackRequestModel(
        val rpActionUUID: String,
        val userId: String
)
