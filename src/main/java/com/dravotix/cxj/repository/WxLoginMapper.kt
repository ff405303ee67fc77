package com.dravotix.cxj.repository

import com.dravotix.cxj.repository.remote.model.response.BaseUser

import io.reactivex.functions.Function

// No account or password is known here, so both are recorded empty.
internal object WxLoginMapper : Function<BaseUser, BaseUser> by LoginMapper("", "")
