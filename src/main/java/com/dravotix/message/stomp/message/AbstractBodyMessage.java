package com.dravotix.message.stomp.message;

/**
 * A frame that carries a text body.
 */
public abstract class AbstractBodyMessage<T extends AbstractMessageHeader> extends BaseStompMessage<T> {
    private static final long serialVersionUID = -1383424219318402640L;

    private String body;

    protected AbstractBodyMessage(StompMessageType messageType) {
        super(messageType);
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    protected String getBodyText() {
        return body;
    }
}
