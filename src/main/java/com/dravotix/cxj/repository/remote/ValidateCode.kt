/*
 * Numeric codes 1 to 3 for REGISTER, RESETPWD and BINDPHONE.
 */
package com.dravotix.cxj.repository.remote

enum class ValidateCode(val nCode: Int) {
    REGISTER(1), RESETPWD(2), BINDPHONE(3)
}
