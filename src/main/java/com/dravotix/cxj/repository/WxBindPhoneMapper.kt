package com.dravotix.cxj.repository

import com.dravotix.cxj.repository.remote.LoginUtil
import com.dravotix.cxj.repository.remote.model.response.BaseUser

import io.reactivex.functions.Function

internal object WxBindPhoneMapper : Function<BaseUser, BaseUser> {
    override fun apply(baseUser: BaseUser): BaseUser {
        // No account or password is known here, so both are passed empty.
        LoginUtil.loginSuccess("", "", baseUser)
        return baseUser
    }
}
