/*
 * Groups seventeen non-null string fields, covering account, captcha, identifiers, device and app
 * details, into one immutable value.
 */
package com.dravotix.cxj.repository.remote.model.request

/**
 * Every field must be passed at construction, because none is nullable or has a default.
 */
data class WxBindPhoneModel (
    val userAccount: String,

    val captcha: String,

    val openId: String,

    val unionId: String,

    val clientId: String,

    val userType: String,

    val createType: String,

    val securityType: String,

    val accountType: String,

    val appCode: String,

    val deviceId: String,

    val userToken: String,

    val appCodeType: String,

    val appVersion: String,

    val sourceCode: String,

    val deviceManufacturer: String,

    val plateformType: String
)
