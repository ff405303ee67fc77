/*
 * Serializable triple of city name, code and display name. It can be built directly, or copied
 * field by field from either a LocationInfo or a citylist City through the three-argument
 * constructor. toString renders it as JSON with Gson.
 */
package com.dravotix.cxj.repository.remote.model.response.home;

import com.google.gson.Gson;
import com.dravotix.cxj.repository.remote.model.response.LocationInfo;
import com.dravotix.cxj.repository.remote.model.response.citylist.City;

import java.io.Serializable;

public class HomeCity implements Serializable {

    public String cityName;
    public String cityCode;
    public String displayName;

    public HomeCity(String cityName, String cityCode, String displayName) {
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.displayName = displayName;
    }

    /**
     * Copies the three same-named fields; a null argument throws NullPointerException.
     */
    public HomeCity(LocationInfo locationInfo) {
        this(locationInfo.cityName, locationInfo.cityCode, locationInfo.displayName);
    }

    public HomeCity(City city) {
        this(city.cityName, city.cityCode, city.displayName);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
