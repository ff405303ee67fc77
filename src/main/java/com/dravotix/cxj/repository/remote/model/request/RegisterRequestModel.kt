/*
 * Holds sign-up values as a data class without defaults or checks, so all sixteen String fields
 * must be given, and instances are equal only when every field matches.
 */
package com.dravotix.cxj.repository.remote.model.request

data class RegisterRequestModel(
        val clientId: String,
        val account: String,
        val password: String,
        val captcha: String,
        val accountType: String,
        val userType: String,
        val createType: String,
        val securityType: String,
        val authURL: String,
        val deviceId: String,
        val userToken: String,
        val appCode: String,
        val appVersion: String,
        val sourceCode: String,
        val deviceManufacturer: String,
        val platformType: String
)
