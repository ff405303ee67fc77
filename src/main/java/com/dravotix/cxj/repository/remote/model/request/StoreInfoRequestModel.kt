/*
 * Pairs an integer storeId with an integer type and implements java.io.Serializable.
 */
package com.dravotix.cxj.repository.remote.model.request

import java.io.Serializable

data class StoreInfoRequestModel(
    val storeId: Int,
    val type:Int
) :
    Serializable
