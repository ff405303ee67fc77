/*
 * Holds one CXMapLocationManager per activity, created lazily on first use, hands it out through
 * getManager, and in onDestory stops both its location request and its location loop.
 */
package com.dravotix.android.mongo.module.main

import android.app.Activity

import com.dravotix.android.mongo.module.store.manager.location.CXMapLocationManager

class MainLocationManager(activity: Activity) {
    private val locationManager by lazy {
        CXMapLocationManager(activity)
    }

    fun getManager(): CXMapLocationManager {
        return locationManager
    }

    fun onDestory() {
        locationManager.stopLocation()
        locationManager.stopLocationLoop()
    }

}
