package com.dravotix.android.mongo.module.shop.select.model

/**
 * 类说明：门店选择 区域模型
 */
data class ShopSelectAreaModel(
    // 是否展开
    var expand: Boolean,
    // 区域名称
    val areaName: String,
    val shopList: MutableList<ShopSelectShopModel>
)
