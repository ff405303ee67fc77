/*
 * Holds one city area's code, name, store count and coordinates for use as a map marker.
 */
package com.dravotix.cxj.repository.remote.model.response.map

import com.amap.api.maps.model.LatLng

class CityAreaModel(
    var areaCode: String = "",
    var areaName: String = "",
    var latitude: Double = 0.0,
    var longitude: Double = 0.0,
    var storeNum: Int = 0
) : MarkerModel {
    /**
     * Defaults yield LatLng(0.0, 0.0).
     */
    override fun latLng(): LatLng = LatLng(latitude, longitude)
}
