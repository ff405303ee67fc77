package com.dravotix.android.mongo.event

/**
 * 重新刷新数据的事件，存在一个数据被修改，需要全局刷新
 */
class RefreshEvent
