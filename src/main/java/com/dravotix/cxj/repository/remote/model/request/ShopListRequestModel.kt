/*
 * Bundles shop list request fields; only distId may be null, and coordinates are strings.
 */
package com.dravotix.cxj.repository.remote.model.request

data class ShopListRequestModel(
    val distId:String?,
    val showType:String,
    val cityName:String,
    val cityCode:String,
    val coordinateX:String,
    val coordinateY:String
)
