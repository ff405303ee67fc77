package com.dravotix.android.mongo.module.event

/**
 * 重新加载门店事件
 */
class ReloadStoresEvent
