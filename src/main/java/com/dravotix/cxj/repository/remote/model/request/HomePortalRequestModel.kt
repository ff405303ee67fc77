package com.dravotix.cxj.repository.remote.model.request

/**
 *  业务首页--顶部入口请求模型
 */
data class HomePortalRequestModel(
        //城市code
        val cityCode: String,
        //城市名称
        val cityName: String,
        //经度
        val coordinateX: String,
        //纬度
        val coordinateY: String
)
