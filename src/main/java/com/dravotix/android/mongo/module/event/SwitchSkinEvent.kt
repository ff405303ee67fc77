package com.dravotix.android.mongo.module.event

/**
 * 切换皮肤的事件
 */
class SwitchSkinEvent
