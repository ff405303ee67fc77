package com.dravotix.android.mongo.event;

/**
 * message between viewgroups when deal with rn native inter-communication
 */

public class FindRouteEvent {
    /**
     * The only payload: the uri carried with the event between view groups.
     */
    public String uri;
}
