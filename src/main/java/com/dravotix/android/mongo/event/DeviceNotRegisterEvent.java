package com.dravotix.android.mongo.event;

/**
 * 设备未注册事件
 */

public class DeviceNotRegisterEvent {
}
