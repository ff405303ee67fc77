/*
 * Plain string values for the account type, user type and the clientId key name.
 */
package com.dravotix.cxj.repository.remote.constant

object CXConst {
    /**
     *  账号类型-车享家-2
     */
    val ACCOUNT_TYPE = "2"

    /**
     *  用户类型-C端用户-0
     */
    val USER_TYPE = "0"

    /**
     * clientId
     */
    val CLIENT_ID = "clientId"
}
