package com.dravotix.cxj.repository.remote.model.request

/**
 * 获取全部信息请求体
 *
 * @param deviceId 设备唯一标识号
 * @param cityName 城市名称
 */
data class FindAllInfoRequestModel(
    val deviceId: String,
    val cityName: String
)
