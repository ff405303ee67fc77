package com.dravotix.android.mongo.module.city

import com.dravotix.android.mongo.service.CxjLocationManager
import com.dravotix.cxj.repository.remote.model.response.citylist.City

object CityManager {

    @JvmStatic
    fun getCurrentCity(): City = CxjLocationManager.getLocationInfo().city!!


    @JvmStatic
    fun setCurrentCity(city: City?) {
        // A null city is ignored and the current location is left unchanged.
        city?.also {
            CxjLocationManager.fixLocation(it)
        }
    }

}
