package com.dravotix.android.mongo.module.event

/**
 * 登录成功事件
 */
class LoginSuccessEvent
