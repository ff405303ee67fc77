/*
 * Holds one city for lists and maps: code, names, phonetic keys, coordinates and hot/located
 * flags. The four constructors fill only some fields and leave the rest at their defaults. Cities
 * sort by the first character of group, are equal when their cityCode matches, convert to a LatLng
 * on demand, and print as Gson JSON.
 */
package com.dravotix.cxj.repository.remote.model.response.citylist;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.dravotix.cxj.repository.remote.model.response.LocationInfo;

import java.io.Serializable;

public class City implements Serializable, Comparable<City> {

    public String cityCode = "";
    public String cityName = "";
    /**
     * 首字母
     */
    public String cityPhonetic = "";
    public String group = "";
    /** 展示的名称 */
    public String displayName = "";
    /** 拼音 */
    public String cityFullPhonetic = "";
    /** 首字母缩写 */
    public String cityAcronymPhonetic;
    public Double longitude = 0.0;
    public Double latitude = 0.0;
    public String storeNum = "";

    /**
     * An int that starts at 0, so a city counts as not hot unless this is set to 1.
     */
    public int isHotCity; // 是否是热门城市(1是, 0不是)?
    public int isLocationCity; // 是否定位城市(1是, 0不是)?

    /**
     * Copies only code and name from the location. Display name and phonetics stay empty and
     * coordinates stay 0.0. A null location throws NullPointerException.
     */
    public City(final LocationInfo location) {

        this.cityCode = location.cityCode;
        this.cityName = location.cityName;
    }

    public City(final String cityCode, final String cityName) {
        super();
        this.cityCode = cityCode;
        this.cityName = cityName;
    }

    public City(final String cityCode, final String cityName, final String displayName) {
        super();
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.displayName = displayName;
    }

    /**
     * The double arguments are autoboxed into the Double fields.
     */
    public City(final String cityCode, final String cityName, final String displayName,
                final int isLocationCity, final double latitude, final double longitude) {
        super();
        this.cityCode = cityCode;
        this.cityName = cityName;
        this.displayName = displayName;
        this.isLocationCity = isLocationCity;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * A null group sorts before any non-null one. Otherwise only first characters are compared, so
     * "B" against "S" gives 66 - 83 = -17 and "BJ" ties with "BX". An empty group, the default,
     * makes charAt(0) throw StringIndexOutOfBoundsException.
     */
    @Override
    public int compareTo(final City city) {

        if (this.group == null) {
            return city.group == null ? 0 : -1;
        } else if (city.group == null) {
            return 1;
        }
        return this.group.charAt(0) - city.group.charAt(0);
    }

    @Override
    public boolean equals(final Object obj) {

        /**
         * 非空
         */
        if (obj == null || !(obj instanceof City)) {
            return false;
        }

        final City otherCity = (City) obj;

        /**
         * 同时为空
         */
        if (TextUtils.isEmpty(cityCode) && TextUtils.isEmpty(otherCity.cityCode)) {
            return true;
        }

        /**
         * 有一个为空
         */
        if (TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(otherCity.cityCode)) {
            return false;
        }

        // Only cityCode decides equality, so the same code with different names is still equal.
        return otherCity.cityCode.equals(cityCode);
    }

    /**
     * 获取城市的经纬度
     *
     * @return
     */
    public LatLng latLng() {

        return new LatLng(latitude, longitude);
    }

    @Override
    public String toString() {

        return new Gson().toJson(this);
    }
}
