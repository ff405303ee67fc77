package com.dravotix.message.stomp.message.nack;

import com.dravotix.message.stomp.message.AbstractMessage;
import com.dravotix.message.stomp.message.StompMessageType;

public class NackMessage extends AbstractMessage<NackHeader> {
    private static final long serialVersionUID = 440770750L;

    public NackMessage() {
        super(StompMessageType.NACK);
    }

    public NackMessage(String id, String login) {
        this();
        getHeader().setId(id);
        getHeader().setLogin(login);
    }

    @Override
    public void validate() {
        // The id may be empty: an unmatched receipt is answered with an empty NACK
    }

    @Override
    public NackHeader createNewHeader() {
        return new NackHeader();
    }
}
