package com.dravotix.cxj.repository.remote.model.request

/**
 * 新客首页接口参数
 */
data class JRFRequestModel(
        //客户唯一标识
        val clientId: String,
        //状态值
        val state: String,
        //app版本号
        val appVersion: String
)
