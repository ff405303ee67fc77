package com.dravotix.message.stomp.message.unsubscribe;

import com.dravotix.message.stomp.message.AbstractClientMessageHeader;

public class UnsubscribeHeader extends AbstractClientMessageHeader {
    private static final long serialVersionUID = 5001384398416457021L;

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
