package com.dravotix.android.mongo.module.shop.select.model

import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo

/**
 * 类说明：门店选择 门店模型
 */
data class ShopSelectShopModel(
    // 门店信息
    val shopModel: ShopInfo
)
