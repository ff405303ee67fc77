/*
 * Holds storeId, pageIndex and pageSize, all as strings, and implements java.io.Serializable.
 */
package com.dravotix.cxj.repository.remote.model.request

import java.io.Serializable

data class StoreAssessRequestModel(
    val storeId: String,
    val pageIndex: String,
    val pageSize: String
) :
    Serializable
