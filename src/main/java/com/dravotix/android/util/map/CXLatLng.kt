package com.dravotix.android.util.map

/** A latitude/longitude pair (the debug tool's mock position). */
data class CXLatLng(var latitude: Double, var longitude: Double)
