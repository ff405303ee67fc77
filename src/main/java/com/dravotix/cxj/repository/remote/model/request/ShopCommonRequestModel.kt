/*
 * Groups a city code with longitude and latitude, both held as doubles.
 */
package com.dravotix.cxj.repository.remote.model.request

data class ShopCommonRequestModel(
    val cityCode:String,
    val longitude:Double,
    val latitude:Double
)
