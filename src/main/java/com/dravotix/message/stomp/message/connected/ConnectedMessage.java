package com.dravotix.message.stomp.message.connected;

import com.dravotix.message.stomp.message.AbstractMessage;
import com.dravotix.message.stomp.message.InvalidStompMessageException;
import com.dravotix.message.stomp.message.StompMessageType;

public class ConnectedMessage extends AbstractMessage<ConnectedHeader> {
    private static final long serialVersionUID = -4626906012960233371L;

    public ConnectedMessage() {
        super(StompMessageType.CONNECTED);
    }

    @Override
    public void validate() {
        if (getHeader().getVersion() == null) {
            throw new InvalidStompMessageException("version is required");
        }
    }

    @Override
    public ConnectedHeader createNewHeader() {
        return new ConnectedHeader();
    }
}
