package com.dravotix.message.stomp.message.preconnection;

/**
 * What the route server answers: the push server address (ws://host:port...) and the login token.
 */
public class ConnectionInfo {
    public String hostInfo;
    public String token;
}
