package com.dravotix.android.mongo.module.event;

/**
 * 强制退出
 */
public class ForceLogoutEvent {
}
