package com.dravotix.message.stomp.message.nack;

import com.dravotix.message.stomp.message.AbstractClientMessageHeader;

/**
 * Headers of an NACK frame; id is the ack header of the MESSAGE it answers.
 */
public class NackHeader extends AbstractClientMessageHeader {
    private static final long serialVersionUID = 45436968L;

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
