package com.dravotix.android.mongo.module.event

/**
 * 实例化location成功的事件
 */
class LocationInitSuccessEvent
