/*
 * Carries the fifteen values of one quick login request as a single immutable object.
 */
package com.dravotix.cxj.repository.remote.model.request

/**
 * All parameters are non-null strings without defaults, so every value must be supplied at
 * construction.
 */
data class QuickLoginRequestModel(
        val clientId: String,
        val captcha :String,
        val accountName: String,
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
        val platformType: String
)
