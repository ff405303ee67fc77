package com.dravotix.cxj.repository.remote.model.request

/**
 * desc:皮肤信息
 */
data class SkinInfoRequestModel(
    val cityCode:String
)
