/*
 * Passes a BaseUser through unchanged after recording it through LoginUtil.loginSuccess with the
 * account and password given at construction; the Quick, Register and Wx mappers delegate here.
 */
package com.dravotix.cxj.repository

import com.dravotix.cxj.repository.remote.LoginUtil
import com.dravotix.cxj.repository.remote.model.response.BaseUser

import io.reactivex.functions.Function

internal class LoginMapper(private val account: String,
                                  private val password: String)
    : Function<BaseUser, BaseUser> {
    override fun apply(baseUser: BaseUser): BaseUser {
        LoginUtil.loginSuccess(account, password, baseUser)
        return baseUser
    }
}
