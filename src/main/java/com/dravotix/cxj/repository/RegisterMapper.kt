package com.dravotix.cxj.repository

import com.dravotix.cxj.repository.remote.model.response.BaseUser

import io.reactivex.functions.Function

// A successful registration also records the user as logged in with these credentials (as a login does).
internal class RegisterMapper(account: String, password: String)
    : Function<BaseUser, BaseUser> by LoginMapper(account, password)
