/*
 * Carries only velAssetId, so two instances are equal exactly when their ids match.
 */
package com.dravotix.cxj.repository.remote.model.request

data class SetDefaultVelRequestModel(
    val velAssetId: Int
)
