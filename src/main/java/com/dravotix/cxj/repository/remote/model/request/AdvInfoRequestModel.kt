/*
 * Immutable request data pairing a city's name and code with an advertId, all held as strings.
 */
package com.dravotix.cxj.repository.remote.model.request

data class AdvInfoRequestModel(val cityName: String, val cityCode: String, val advertId: String)
