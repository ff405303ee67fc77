/*
 * Numeric error codes for remote calls, with user-facing text kept beside two of them.
 */
package com.dravotix.cxj.repository.remote.exception

object CXRetrofitError {

    val UNKNOWN = 1000

    val PARSE_ERROR = 1001

    val NETWORK_ERROR = 1002

    val HTTP_ERROR = 1003

    /**
     * Paired with TIME_NOT_SYNC_ERROR_MSG, which asks the user to set the device clock to Beijing
     * time.
     */
    val TIME_NOT_SYNC_ERROR = 60101008

    val TIME_NOT_SYNC_ERROR_MSG = "您的设备时间与我们的服务器时间不一致，请确保您的设备时间已调整为北京时间。"

    /**
     * Paired with SERVER_UPDATE_ERROR_MSG, a notice that the server is under maintenance.
     */
    val SERVER_UPDATE_ERROR = 999

    val SERVER_UPDATE_ERROR_MSG = "服务器维护中~"
}
