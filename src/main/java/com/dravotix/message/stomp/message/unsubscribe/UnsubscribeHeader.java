package com.dravotix.message.stomp.message.unsubscribe;

import com.dravotix.message.stomp.message.ack.AckHeader;

/**
 * Headers of an UNSUBSCRIBE frame: the same id and login headers as an ACK frame's (id names the subscription).
 */
public class UnsubscribeHeader extends AckHeader {
    private static final long serialVersionUID = 5001384398416457021L;
}
