package com.dravotix.message.stomp.message.message;

import com.dravotix.message.stomp.message.AbstractBodyMessageHeader;

/**
 * Headers of a MESSAGE frame; ack is the id the client's ACK or NACK names.
 */
public class MessageHeader extends AbstractBodyMessageHeader {
    private static final long serialVersionUID = 2711553366370337284L;

    public static final String DESTINATION = "destination";
    public static final String MESSAGE_ID = "message-id";
    public static final String SUBSCRIPTION = "subscription";
    public static final String ACK = "ack";

    public String getDestination() {
        return getHeaderValue(DESTINATION);
    }

    public String getMessageId() {
        return getHeaderValue(MESSAGE_ID);
    }

    public String getSubscription() {
        return getHeaderValue(SUBSCRIPTION);
    }

    public String getAck() {
        return getHeaderValue(ACK);
    }
}
