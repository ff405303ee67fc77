/*
 * Password ratings in which a lower code means a stronger password, from HIGH at 1 to LOW at 3.
 */
package com.dravotix.cxj.repository.remote

enum class SecurityLevel(val nCode: Int) {
    HIGH(1), MEDIUM(2), LOW(3)
}
