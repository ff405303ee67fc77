package com.dravotix.cxj.repository.remote.model.request

/**
 * @description :维修记录列表请求参数
 **/
data class MaintenanceRecordRequestModel(
    val assetId:Int
)
