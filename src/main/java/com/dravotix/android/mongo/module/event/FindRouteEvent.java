/*
 * An event whose only payload is a uri string, null until set.
 */
package com.dravotix.android.mongo.module.event;

public class FindRouteEvent {
    public String uri;
}
