package com.dravotix.android.mongo.module.event

/**
 * 重新加载门店事件（加载门店列表完毕）
 */
class StoresReloadedEvent
