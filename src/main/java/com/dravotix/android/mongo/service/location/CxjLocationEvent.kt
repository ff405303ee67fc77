package com.dravotix.android.mongo.service.location

/**
 * 启动定位请求，发出去定位结果
 * @property result Int
 */
data class CxjLocationEvent(val result: Int)
