/*
 * Holds location data and the selected city for hybrid callers; it is Serializable so it can
 * travel as a payload, and permissionStatus defaults to "1".
 */
package com.dravotix.android.mongo.handlers

import java.io.Serializable

class PositionInfo(var cityName: String?,
                   var cityCode: String?,
                   var latitude: String?,
                   var longitude: String?,
                   var formattedAddress: String?,
                   var selectedCityName: String?,
                   var selectedCityCode: String?,
                   var permissionStatus: String? = "1") : Serializable
