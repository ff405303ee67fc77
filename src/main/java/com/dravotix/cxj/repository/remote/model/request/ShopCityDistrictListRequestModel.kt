package com.dravotix.cxj.repository.remote.model.request

/**
 * 门店城市区县列表请求体
 *
 * @param cityName   城市名称
 * @param cityId     城市id
 */
data class ShopCityDistrictListRequestModel(val cityName: String, val cityId: String)
