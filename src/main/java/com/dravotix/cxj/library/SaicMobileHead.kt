package com.dravotix.cxj.library

/**
 * 请求的头信息
 */
data class SaicMobileHead(
        var deviceId: String? = null
        , var deviceManufacturer: String? = null
        , var plateformType: String? = null
        , var appCode: String? = null
        , var appVersion: String? = null
        , var sourceCode: String? = null
        , var clientId: String? = null
        , var userToken: String? = null)
