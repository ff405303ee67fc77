package com.dravotix.message.stomp.message;

/**
 * Header of a frame the client sends; the server answers a receipt header with a RECEIPT frame.
 */
public interface ClientMessageHeader {
    String getReceipt();
}
