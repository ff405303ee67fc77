package com.dravotix.cxj.repository.remote.model.request

import androidx.annotation.Keep

/**
 * 小工具管理 请求
 */
@Keep
data class MapToolsRequestModel(
    val cityName: String?,
    val cityCode: String?
)
