package com.dravotix.message.stomp.message.error;

import com.dravotix.message.stomp.message.AbstractBodyMessage;
import com.dravotix.message.stomp.message.StompMessageType;

public class ErrorMessage extends AbstractBodyMessage<ErrorHeader> {
    private static final long serialVersionUID = 3262547180432372069L;

    public ErrorMessage() {
        super(StompMessageType.ERROR);
    }

    @Override
    public void validate() {
        // All fields are optional
    }

    @Override
    public ErrorHeader createNewHeader() {
        return new ErrorHeader();
    }
}
