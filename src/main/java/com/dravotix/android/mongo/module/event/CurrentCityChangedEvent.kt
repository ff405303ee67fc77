package com.dravotix.android.mongo.module.event

/**
 * 当前城市变化事件
 */
class  CurrentCityChangedEvent
