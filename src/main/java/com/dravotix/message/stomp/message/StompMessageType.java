package com.dravotix.message.stomp.message;

/**
 * STOMP 1.2 frame commands; the name is the command line of the frame.
 */
public enum StompMessageType {
    CONNECT, STOMP, CONNECTED, SEND, SUBSCRIBE, UNSUBSCRIBE, ACK, NACK, BEGIN, COMMIT, ABORT, DISCONNECT,
    MESSAGE, RECEIPT, ERROR
}
