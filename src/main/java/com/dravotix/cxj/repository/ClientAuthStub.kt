/*
 * Holds mutable header fields with default strings in one shared object. createHeaderInfo copies
 * the current values into a SaicMobileHead, and toStrHeadInfo renders them as one string, so
 * fields must be set before either call. signature and signVersion appear only in the string, not
 * in the head object.
 */
package com.dravotix.cxj.repository

internal object ClientAuthStub {
    var deviceId = "unique device identify"
    var deviceManufacturer = "deviceManufacturer"
    var plateformType = "android"
    var appCode = "AppName"
    var appVersion = "1.0"
    var sourceCode = "Debug"
    var clientId = "client Id"
    var userToken = "login user token"
    var signature = "signature"
    var signVersion = "0.1"

    fun createHeaderInfo(): SaicMobileHead {
        return SaicMobileHead(deviceId, deviceManufacturer, plateformType, appCode, appVersion, sourceCode, clientId, userToken)
    }

    fun toStrHeadInfo(): String {
        return "SaicMobileHead:" +
                "{" +
                "deviceId:$deviceId; " +
                "deviceManufacturer:$deviceManufacturer; " +
                "plateformType:$plateformType; " +
                "appCode:$appCode; " +
                "appVersion:$appVersion; " +
                "sourceCode:$sourceCode; " +
                "clientId:$clientId; " +
                "userToken:$userToken; " +
                "signature:$signature; " +
                "signVersion:$signVersion;" +
                "}"
    }
}
