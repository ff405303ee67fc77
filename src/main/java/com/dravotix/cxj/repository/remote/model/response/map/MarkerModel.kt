/*
 * Implemented by CityModel and CityAreaModel to give a marker position.
 */
package com.dravotix.cxj.repository.remote.model.response.map

import com.amap.api.maps.model.LatLng

interface MarkerModel {
    fun latLng(): LatLng
}
