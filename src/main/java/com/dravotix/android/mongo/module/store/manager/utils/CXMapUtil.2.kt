/*
 * Adds extension functions that check an AMap LatLng for validity and convert between LatLng and
 * LatLonPoint by copying latitude and longitude.
 */
package com.dravotix.android.mongo.module.store.manager.utils

import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.dravotix.android.util.map.CXMapUtil

fun LatLng.isValid() = CXMapUtil.isValidLatLng(latitude, longitude)
fun LatLonPoint.latLng() = LatLng(latitude, longitude)
fun LatLng.latLngPoint() = LatLonPoint(latitude, longitude)
