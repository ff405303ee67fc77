package com.dravotix.android.mongo.event;

/**
 * vel 刷新 event
 */

public class RefreshVelEvent {
}
