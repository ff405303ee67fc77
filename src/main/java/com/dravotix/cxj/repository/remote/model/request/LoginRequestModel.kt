package com.dravotix.cxj.repository.remote.model.request

/**
 * @description :登录参数
 **/
data class LoginRequestModel(
    val deviceId:String,
    val appCode:String,
    val appVersion:String,
    val sourceCode:String,
    val deviceManufacturer:String,
    val platformType:String,
    val clientId:String,
    val userAccount:String,
    val password:String
)
