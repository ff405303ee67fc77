package com.dravotix.cxj.repository.remote.model.request

/**
 * 可服务门店列表请求体
 *
 * @param skuCode      skuCode 商品code
 * @param cityCode     cityCode 所选城市code
 * @param cityName     cityName 所选城市名称
 * @param coordinateY  coordinateY 所选城市纬度
 * @param coordinateX  coordinateX 所选城市经度
 */
data class ServiceableShopListRequestModel(val skuCode: String, val cityCode: String, val cityName: String,
                                           val coordinateY: String, val coordinateX: String)
