package com.dravotix.android.mongo.module.event;

/**
 * 定位成功
 */
public class LocationSuccessEvent {
}
