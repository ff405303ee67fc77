package com.dravotix.android.util.map.location.client

import android.location.Location

/** A source of position fixes for [com.dravotix.android.util.map.location.CXLocationManager]. */
interface CXILocationClient {
    /** Asks for one fix; exactly one of the callbacks runs, on the main thread, unless stop or another start comes first. */
    fun start(timeout: Long, success: (Location) -> Unit, error: (Int, String) -> Unit)

    fun stop()
}
