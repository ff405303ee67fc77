package com.dravotix.cxj.repository

import com.dravotix.cxj.repository.remote.LoginUtil
import com.dravotix.cxj.repository.remote.model.response.BaseUser

import io.reactivex.functions.Function

internal class QuickLoginMapper(private val account: String)
    : Function<BaseUser, BaseUser> {
    override fun apply(baseUser: BaseUser): BaseUser {
        // Quick login has no password, so an empty string is passed.
        LoginUtil.loginSuccess(account, "", baseUser)
        return baseUser
    }
}
