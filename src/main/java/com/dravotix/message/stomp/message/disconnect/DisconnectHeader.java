package com.dravotix.message.stomp.message.disconnect;

import com.dravotix.message.stomp.message.AbstractClientMessageHeader;

public class DisconnectHeader extends AbstractClientMessageHeader {
    private static final long serialVersionUID = -2860387006745226231L;

    public static final String LOGIN = "login";

    public void setLogin(String login) {
        addHeader(LOGIN, login);
    }
}
