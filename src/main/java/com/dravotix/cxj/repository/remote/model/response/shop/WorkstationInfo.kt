package com.dravotix.cxj.repository.remote.model.response.shop

import java.io.Serializable

/**
 *@description: 门店作业车位
 */
data class WorkstationInfo(
    val stationCode: String = "",//编码
    val stationName: String = "",//名称
    val stationStatus: Int = 0//状态
) : Serializable
