/*
 * Bundles a complaint text with its store and user; the user id is numeric, the store id text.
 */
package com.dravotix.cxj.repository.remote.model.request

data class CreateComplaintRequestModel(
    val cpStoreName: String,
    val cpStoreId: String,
    val cpText: String,
    val cpUserId: Int,
    val cpUserPhone: String
)
