package com.dravotix.message.stomp.message;

import java.io.Serializable;
import java.util.Map;

/**
 * A STOMP frame: command, headers and (for body frames) a body.
 */
public abstract class BaseStompMessage<T extends AbstractMessageHeader> implements Serializable {
    private static final long serialVersionUID = -2213424530357744364L;

    private final StompMessageType messageType;
    private final T header;

    protected BaseStompMessage(StompMessageType messageType) {
        this.messageType = messageType;
        this.header = createNewHeader();
    }

    public StompMessageType getMessageType() {
        return messageType;
    }

    public T getHeader() {
        return header;
    }

    /** Throws InvalidStompMessageException when a required header is missing. */
    public abstract void validate();

    public abstract T createNewHeader();

    protected String getBodyText() {
        return null;
    }

    /**
     * The frame as sent on the wire, NUL-terminated; with validate the headers are checked first.
     */
    public String toStompMessage(boolean validate) {
        if (validate) {
            validate();
        }
        boolean escape = messageType != StompMessageType.CONNECT && messageType != StompMessageType.CONNECTED;
        StringBuilder sb = new StringBuilder(messageType.name()).append('\n');
        for (Map.Entry<String, String> entry : header.getHeaders().entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            sb.append(escape ? escape(entry.getKey()) : entry.getKey()).append(':')
                    .append(escape ? escape(entry.getValue()) : entry.getValue()).append('\n');
        }
        sb.append('\n');
        String body = getBodyText();
        if (body != null) {
            sb.append(body);
        }
        return sb.append('\0').toString();
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replace(":", "\\c");
    }

    @Override
    public String toString() {
        return toStompMessage(false);
    }
}
