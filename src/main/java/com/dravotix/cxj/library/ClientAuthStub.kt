/*
 * Holds process-wide request header values that start as placeholder text and that callers may
 * overwrite. It packs them into a SaicMobileHead or into a single string for logging. The header
 * object carries eight fields and leaves out signature and signVersion, which appear only in the
 * string form.
 */
package com.dravotix.cxj.library

object ClientAuthStub {

    // 手机设备信息
    var deviceId = "unique device identify"
    var deviceManufacturer = "deviceManufacturer"

    // 手机平台信息
    var plateformType = "android"

    // 消息来源信息
    var appCode = "AppName"
    var appVersion = "1.0"
    var sourceCode = "Debug"

    // 客户唯一标识
    var clientId = "client Id"

    /**
     * 用戶登录信息
     */
    var userToken = "login user token"

    // 签名信息
    var signature = "signature"
    var signVersion = "0.1"

    fun createHeaderInfo(): SaicMobileHead {
        return SaicMobileHead(
            deviceId,
            deviceManufacturer,
            plateformType,
            appCode,
            appVersion,
            sourceCode,
            clientId,
            userToken
        )
    }

    /**
     * The string holds every field as is, including userToken and signature.
     */
    fun toStrHeadInfo(): String {
        return "SaicMobileHead:{deviceId:$deviceId; deviceManufacturer:$deviceManufacturer; plateformType:$plateformType; appCode:$appCode; appVersion:$appVersion; sourceCode:$sourceCode; clientId:$clientId; userToken:$userToken; signature:$signature; signVersion:$signVersion;}"
    }
}
