package com.dravotix.cxj.repository

import com.dravotix.cxj.repository.remote.model.response.BaseUser

import io.reactivex.functions.Function

// No account or password is known here, so both are recorded empty (as a WeChat login does).
internal object WxBindPhoneMapper : Function<BaseUser, BaseUser> by WxLoginMapper
