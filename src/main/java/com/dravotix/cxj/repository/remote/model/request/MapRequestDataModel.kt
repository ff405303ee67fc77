package com.dravotix.cxj.repository.remote.model.request

/**
 * @description :门店请求类
 **/
data class MapRequestDataModel(
    var cityCode:String?,
    var cityName:String?,
    var latitude:Double?,
    var longitude:Double?
)
