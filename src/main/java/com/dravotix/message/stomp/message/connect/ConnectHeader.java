package com.dravotix.message.stomp.message.connect;

import com.dravotix.message.stomp.message.AbstractClientMessageHeader;

/**
 * Headers of the client's connect frame.
 */
public class ConnectHeader extends AbstractClientMessageHeader {
    private static final long serialVersionUID = -3514196163596950317L;

    public static final String ACCEPT_VERSION = "accept-version";
    public static final String HOST = "host";
    public static final String LOGIN = "login";
    public static final String HEART_BEAT = "heart-beat";
    public static final String PLATEFORM_TYPE = "plateformType";

    public String getAcceptVersion() {
        return getHeaderValue(ACCEPT_VERSION);
    }

    public void setAcceptVersion(String acceptVersion) {
        addHeader(ACCEPT_VERSION, acceptVersion);
    }

    public String getHost() {
        return getHeaderValue(HOST);
    }

    public void setHost(String host) {
        addHeader(HOST, host);
    }

    public String getLogin() {
        return getHeaderValue(LOGIN);
    }

    public void setLogin(String login) {
        addHeader(LOGIN, login);
    }

    /** Plain CONNECT carries no message-version; StompHeader adds it. */
    public String getMessageVersion() {
        return null;
    }

    public void setMessageVersion(String messageVersion) {
    }

    /**
     * @param outgoing ms between heartbeats the client sends, 0 for none
     * @param incoming ms between heartbeats the client wants, 0 for none
     */
    public void setHeartbeat(int outgoing, int incoming) {
        addHeader(HEART_BEAT, outgoing + "," + incoming);
    }

    public void setPlateformType(String plateformType) {
        addHeader(PLATEFORM_TYPE, plateformType);
    }
}
