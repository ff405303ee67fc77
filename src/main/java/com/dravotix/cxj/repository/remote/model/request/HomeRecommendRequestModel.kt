package com.dravotix.cxj.repository.remote.model.request

/**
 *  业务首页--热门推荐请求模型
 */
data class HomeRecommendRequestModel(
        //城市编码
        val cityCode: String,
        //城市名称
        val cityName: String,
        //门店id
        val storeId: Int
)
