/*
 * Reuses Location's handling unchanged under the action name "geolocation".
 */
package com.dravotix.android.mongo.handlers

class GeoLocation : Location() {
    override val name: String
        get() = "geolocation"
}
