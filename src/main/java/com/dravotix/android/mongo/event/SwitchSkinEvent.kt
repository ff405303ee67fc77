package com.dravotix.android.mongo.event

/**
 * 换肤事件
 */
class SwitchSkinEvent
