package com.dravotix.cxj.repository.remote.model.request

/**
 * 用户修改、找回密码
 */
data class ChangePwdRequestModel(
        val userType: String,
        val account: String,
        val captcha: String,
        val oldPwd: String,
        val newPwd: String,
        val securityType: String,
        val userToken: String
)
