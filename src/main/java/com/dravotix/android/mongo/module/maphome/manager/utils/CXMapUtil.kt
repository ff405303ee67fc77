/*
 * Extension helpers that convert between the map and search coordinate classes and check a map
 * point through the shared map utility.
 */
package com.dravotix.android.mongo.module.maphome.manager.utils

import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.dravotix.android.util.map.CXMapUtil

fun LatLng.isValid(): Boolean = CXMapUtil.isValidLatLng(latitude, longitude)

fun LatLonPoint.latLng(): LatLng = LatLng(latitude, longitude)

fun LatLng.latLngPoint(): LatLonPoint = LatLonPoint(latitude, longitude)
