/*
 * Two integer flags for login authentication: 0 needs none, 1 requires it.
 */
package com.dravotix.cxj.repository.remote.constant

object ConstNK {
    //不需要登录认证
    val WITHOUT_AUTH = 0
    //需要进行登录认证
    val WITH_AUTH = 1
}
