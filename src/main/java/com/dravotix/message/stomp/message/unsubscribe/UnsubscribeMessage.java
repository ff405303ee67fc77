package com.dravotix.message.stomp.message.unsubscribe;

import com.dravotix.message.stomp.message.AbstractMessage;
import com.dravotix.message.stomp.message.InvalidStompMessageException;
import com.dravotix.message.stomp.message.StompMessageType;

public class UnsubscribeMessage extends AbstractMessage<UnsubscribeHeader> {
    private static final long serialVersionUID = -4305727713474530633L;

    public UnsubscribeMessage() {
        super(StompMessageType.UNSUBSCRIBE);
    }

    public UnsubscribeMessage(String id, String login) {
        this();
        getHeader().setId(id);
        getHeader().setLogin(login);
    }

    @Override
    public void validate() {
        if (getHeader().getId() == null || getHeader().getId().equals("")) {
            throw new InvalidStompMessageException("id is required");
        }
    }

    @Override
    public UnsubscribeHeader createNewHeader() {
        return new UnsubscribeHeader();
    }
}
