package com.dravotix.cxj.repository

import com.dravotix.cxj.repository.remote.model.response.BaseUser

import io.reactivex.functions.Function

// Quick login has no password, so an empty string is recorded.
internal class QuickLoginMapper(account: String)
    : Function<BaseUser, BaseUser> by LoginMapper(account, "")
