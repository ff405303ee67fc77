/*
 * Bundles seven required device, platform and app strings; equality and copy cover all seven.
 */
package com.dravotix.cxj.repository.remote.model.request

data class RegisterDeviceRequestModel(
    val deviceId: String,
    val deviceInfo: String,
    val platform: String,
    val platformVersion: String,
    val appCode: String,
    val appVersion: String,
    val source: String
)
