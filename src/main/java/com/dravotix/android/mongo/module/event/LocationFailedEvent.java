package com.dravotix.android.mongo.module.event;

/**
 * 定位失败
 */
public class LocationFailedEvent {
}
