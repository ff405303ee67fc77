/*
 * Groups a city name, a city code and an advertId, all Strings.
 */
package com.dravotix.cxj.repository.remote.model.request

data class DispAdRequestModel(
    val cityName: String,
    val cityCode: String,
    val advertId: String
)
