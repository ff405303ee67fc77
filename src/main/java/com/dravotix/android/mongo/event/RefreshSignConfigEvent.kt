package com.dravotix.android.mongo.event

/**
 * 刷新打卡配置
 */
class RefreshSignConfigEvent
