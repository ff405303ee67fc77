package com.dravotix.message.stomp.message.message;

import com.dravotix.message.stomp.message.AbstractBodyMessage;
import com.dravotix.message.stomp.message.InvalidStompMessageException;
import com.dravotix.message.stomp.message.StompMessageType;

public class MessageMessage extends AbstractBodyMessage<MessageHeader> {
    private static final long serialVersionUID = 4453620924386604154L;

    public MessageMessage() {
        super(StompMessageType.MESSAGE);
    }

    @Override
    public void validate() {
        if (getHeader().getDestination() == null || getHeader().getMessageId() == null) {
            throw new InvalidStompMessageException("destination and message-id are required");
        }
    }

    @Override
    public MessageHeader createNewHeader() {
        return new MessageHeader();
    }
}
