/*
 * Carries the values of one login request as a single immutable object: identity keys, client and
 * device details, account and security types, app code and version.
 */
package com.dravotix.cxj.repository.remote.model.request

/**
 * As a data class, its equals, hashCode, toString and copy all use the fifteen constructor
 * properties. Each property is a non-null String with no default, so a caller must pass every one.
 */
data class WxLoginModel(val openId: String,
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
