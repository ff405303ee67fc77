/*
 * Password-reset values as a data class with no defaults, so all five Strings must be given.
 */
package com.dravotix.cxj.repository.remote.model.request

data class ResetPwdRequestModel(
        val account: String,
        val password: String,
        val captcha: String,
        val securityType: String,
        val clientId: String
)
