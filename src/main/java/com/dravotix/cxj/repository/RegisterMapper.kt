package com.dravotix.cxj.repository

import com.dravotix.cxj.repository.remote.LoginUtil
import com.dravotix.cxj.repository.remote.model.response.BaseUser

import io.reactivex.functions.Function

internal class RegisterMapper(private val account: String,
                                     private val password: String)
    : Function<BaseUser, BaseUser> {
    override fun apply(baseUser: BaseUser): BaseUser {
        // A successful registration also records the user as logged in with these credentials.
        LoginUtil.loginSuccess(account, password, baseUser)
        return baseUser
    }
}
