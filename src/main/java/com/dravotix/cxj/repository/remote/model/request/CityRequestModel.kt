package com.dravotix.cxj.repository.remote.model.request

/**
 * @Package: com.dravotix.cxj.repository.remote.model.request
 * @Description: 城市选择请求实体
 */
class CityRequestModel(
        /** 城市名称  */
        var cityName: String?,
        /** 区县名称  */
        var distName: String?
)
