package com.dravotix.cxj.repository.remote.model.request

/**
 * @description :请求参数
 **/
data class MapCheckStoreServiceRequestModel(

    val storeId:Int,
    val serviceCode:String,
    val skuCode:String,
    val catalogCode:String
)
