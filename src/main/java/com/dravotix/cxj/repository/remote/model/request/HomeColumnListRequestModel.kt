/*
 * Mutable holder of a city code and city name, either of which may be null.
 */
package com.dravotix.cxj.repository.remote.model.request

class HomeColumnListRequestModel {
      var cityCode: String? = ""
      var cityName: String? = ""
    /**
     * Always replaces the empty-string defaults, so null arguments are stored as null.
     */
    constructor(cityCode: String?, cityName: String?) {
        this.cityCode = cityCode
        this.cityName = cityName
    }
}
