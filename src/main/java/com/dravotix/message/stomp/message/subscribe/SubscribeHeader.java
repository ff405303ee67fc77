package com.dravotix.message.stomp.message.subscribe;

import com.dravotix.message.stomp.message.AbstractClientMessageHeader;

/**
 * Headers of a SUBSCRIBE frame.
 */
public class SubscribeHeader extends AbstractClientMessageHeader {
    private static final long serialVersionUID = 3958120357829046366L;

    public static final String DESTINATION = "destination";
    public static final String ID = "id";
    public static final String ACK = "ack";
    public static final String LOGIN = "login";

    /** STOMP ack modes; the wire value is given in each. */
    public enum Ack {
        auto("auto"), client("client"), clientIndividual("client-individual");

        private final String value;

        Ack(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public String getDestination() {
        return getHeaderValue(DESTINATION);
    }

    public void setDestination(String destination) {
        addHeader(DESTINATION, destination);
    }

    public String getId() {
        return getHeaderValue(ID);
    }

    public void setId(String id) {
        addHeader(ID, id);
    }

    public void setAck(Ack ack) {
        addHeader(ACK, ack == null ? null : ack.getValue());
    }

    public void setLogin(String login) {
        addHeader(LOGIN, login);
    }
}
