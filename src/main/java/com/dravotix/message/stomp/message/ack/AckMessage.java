package com.dravotix.message.stomp.message.ack;

import com.dravotix.message.stomp.message.AbstractMessage;
import com.dravotix.message.stomp.message.StompMessageType;

public class AckMessage extends AbstractMessage<AckHeader> {
    private static final long serialVersionUID = 51762880L;

    public AckMessage() {
        super(StompMessageType.ACK);
    }

    public AckMessage(String id, String login) {
        this();
        getHeader().setId(id);
        getHeader().setLogin(login);
    }

    @Override
    public void validate() {
        // All fields are optional
    }

    @Override
    public AckHeader createNewHeader() {
        return new AckHeader();
    }
}
