/*
 * An empty event class that carries no data, only its type.
 */
package com.dravotix.android.mongo.module.event;

public class ReceivedPushMessageEvent {
}
