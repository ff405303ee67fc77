/*
 * Wraps a single assetId, an Int rather than a String.
 */
package com.dravotix.cxj.repository.remote.model.request

data class DelVelRequestModel(
    val assetId: Int
)
