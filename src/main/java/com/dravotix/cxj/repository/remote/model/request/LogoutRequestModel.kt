package com.dravotix.cxj.repository.remote.model.request

/**
 * @description :退出登录参数
 **/
data class LogoutRequestModel(
    val userToken:String,
    val clientId:String
)
