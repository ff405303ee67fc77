package com.dravotix.android.mongo.module.event

import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo

/**
 * 门店变化事件
 */
class StoreChangedEvent(val store: ShopInfo)
