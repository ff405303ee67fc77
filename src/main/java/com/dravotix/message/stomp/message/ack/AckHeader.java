package com.dravotix.message.stomp.message.ack;

import com.dravotix.message.stomp.message.AbstractClientMessageHeader;

/**
 * Headers of an ACK frame; id is the ack header of the MESSAGE it answers.
 */
public class AckHeader extends AbstractClientMessageHeader {
    private static final long serialVersionUID = 83634000L;

    public static final String ID = "id";
    public static final String LOGIN = "login";

    public String getId() {
        return getHeaderValue(ID);
    }

    public void setId(String id) {
        addHeader(ID, id);
    }

    public void setLogin(String login) {
        addHeader(LOGIN, login);
    }
}
