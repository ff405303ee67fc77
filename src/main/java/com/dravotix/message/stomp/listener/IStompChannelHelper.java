package com.dravotix.message.stomp.listener;

/**
 * The STOMP channel as the client layer drives it.
 */
public interface IStompChannelHelper {
    void connectEnter();

    void closeConnection();

    void send(String str);
}
