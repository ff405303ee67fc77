package com.dravotix.android.mongo.event;

/**
 * 话题消息 event
 */

public class ReceivedPushMessageEvent {
}
