package com.dravotix.android.mongo.service.location

/**
 * 同步定位事件，用来重定位
 * @property result Int
 */
data class CxjLocationSyncCityEvent(val result: Int)
