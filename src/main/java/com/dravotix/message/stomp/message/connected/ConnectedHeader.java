package com.dravotix.message.stomp.message.connected;

import com.dravotix.message.stomp.message.AbstractMessageHeader;

/**
 * Headers of the server's CONNECTED frame.
 */
public class ConnectedHeader extends AbstractMessageHeader {
    private static final long serialVersionUID = 7350281577536468427L;

    public static final String VERSION = "version";
    public static final String HEART_BEAT = "heart-beat";

    public String getVersion() {
        return getHeaderValue(VERSION);
    }

    /**
     * The second heart-beat value: how often the server wants to hear from the client, in ms
     * (0 when the header is absent).
     */
    public int getIncomingHeartbeat() {
        String value = getHeaderValue(HEART_BEAT);
        if (value == null) {
            return 0;
        }
        String[] parts = value.split(",");
        try {
            return parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
