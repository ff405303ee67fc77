package com.dravotix.cxj.repository.remote.model.request

/**
 * 获取验证码请求实体
 */
data class GetSmsCodeRequestModel(val accountName: String, val useType: String, val appCode: String, val accountType: String)
