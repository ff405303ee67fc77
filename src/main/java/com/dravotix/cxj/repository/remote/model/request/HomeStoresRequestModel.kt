package com.dravotix.cxj.repository.remote.model.request

/**
 *  首页附近门店请求模型
 */
data class HomeStoresRequestModel(
        // 城市Code
        val cityCode: String,
        // 城市名称
        val cityName: String,
        //经度
        val longitude: Double,
        //纬度
        val latitude: Double,
        // 门店ID
        val storeId: Int
)
