package com.dravotix.android.mongo.event;

/**
 * 登出事件
 */

public class LogoutEvent {
}
