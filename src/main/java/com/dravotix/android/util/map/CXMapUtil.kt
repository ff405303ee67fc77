package com.dravotix.android.util.map

object CXMapUtil {

    /** In range and not the (0, 0) a missing fix reports. */
    @JvmStatic
    fun isValidLatLng(latitude: Double?, longitude: Double?): Boolean =
        latitude != null && longitude != null && latitude in -90.0..90.0 && longitude in -180.0..180.0 &&
            !(latitude == 0.0 && longitude == 0.0)
}
