/*
 * Wraps a single read-only string storeId in a data class that implements java.io.Serializable.
 */
package com.dravotix.cxj.repository.remote.model.request

import java.io.Serializable

data class StoreRequestModel(
    val storeId: String
) :
    Serializable
