package com.dravotix.message.websocket;

/**
 * Events of the websocket under the STOMP channel.
 */
public interface WebSocketMessageListener {
    void onWebsocketOpen();

    void onWebsocketMessageReceived(String message);

    void onWebsocketCloseSuccess();

    void onWebsocketCloseAbnormal();

    void onWebSocketError();
}
