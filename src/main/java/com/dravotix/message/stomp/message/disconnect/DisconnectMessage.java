package com.dravotix.message.stomp.message.disconnect;

import com.dravotix.message.stomp.message.AbstractMessage;
import com.dravotix.message.stomp.message.StompMessageType;

public class DisconnectMessage extends AbstractMessage<DisconnectHeader> {
    private static final long serialVersionUID = 8404402343993417637L;

    public DisconnectMessage() {
        super(StompMessageType.DISCONNECT);
    }

    public DisconnectMessage(String login) {
        this();
        getHeader().setLogin(login);
    }

    @Override
    public void validate() {
        // All fields are optional
    }

    @Override
    public DisconnectHeader createNewHeader() {
        return new DisconnectHeader();
    }
}
