package com.dravotix.message.stomp.message;

/**
 * A frame without a body.
 */
public abstract class AbstractMessage<T extends AbstractMessageHeader> extends BaseStompMessage<T> {
    private static final long serialVersionUID = 5227391282493003155L;

    protected AbstractMessage(StompMessageType messageType) {
        super(messageType);
    }
}
