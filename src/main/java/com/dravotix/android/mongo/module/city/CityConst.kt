/*
 * Shared storage keys for cached city data, plus the label for the hot-city group.
 */
package com.dravotix.android.mongo.module.city

object CityConst {
    const val KEY_ALL_CITIES = "key_all_city"
    const val KEY_CURRENT_CITY = "key_select_city"
    const val KEY_CACHE_TIME = "key_cache_time"
    const val TAG_HOT_CITY = "热门城市"
}
