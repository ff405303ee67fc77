package com.dravotix.android.mongo.module.event

/**
 * 汽车变化事件
 */
class CarChangedEvent
