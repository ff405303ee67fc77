/*
 * Holds a city's name, code, coordinates, store count and three radii, and is open for
 * subclassing.
 */
package com.dravotix.cxj.repository.remote.model.response.map

import com.amap.api.maps.model.LatLng

open class CityModel(
    var cityCode: String = "",
    var cityName: String = "",
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var storeNum: Int = 0,
    var cityRadius: Int = 0,
    var areaRadius: Int = 0,
    var storeRadius: Int = 0
) : MarkerModel {
    /**
     * Built anew from the current vars on each call.
     */
    override fun latLng(): LatLng = LatLng(latitude, longitude)
}
