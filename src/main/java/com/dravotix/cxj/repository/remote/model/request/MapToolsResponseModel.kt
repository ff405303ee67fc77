package com.dravotix.cxj.repository.remote.model.request

import androidx.annotation.Keep

/**
 * 小工具 响应
 */
@Keep
data class MapToolsResponseModel(
    val action: String? = null,
    val classificationVOs: List<ToolsItem>? = null
)
