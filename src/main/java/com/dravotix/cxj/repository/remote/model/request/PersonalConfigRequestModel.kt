/*
 * Holds a city name and city code; unlike the payment models, it is not Serializable.
 */
package com.dravotix.cxj.repository.remote.model.request

data class PersonalConfigRequestModel(
    val cityName: String,
    val cityCode: String
)
