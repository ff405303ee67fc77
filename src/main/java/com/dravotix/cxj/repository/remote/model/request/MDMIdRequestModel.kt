package com.dravotix.cxj.repository.remote.model.request

/**
 * @description :车数据mdmid参数
 **/
data class MDMIdRequestModel(
    val velBrandId:Int,
    val velSeriesId:Int,
    val velModelId:Int
)
