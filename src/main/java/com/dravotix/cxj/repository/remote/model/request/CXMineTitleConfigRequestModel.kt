package com.dravotix.cxj.repository.remote.model.request

/**
 *
 * describe: 身份配置
 *
 */
data class CXMineTitleConfigRequestModel(val cityName: String, val cityCode: String)
