package com.dravotix.message.stomp.message.nack;

import com.dravotix.message.stomp.message.ack.AckHeader;

/**
 * Headers of an NACK frame: the same as an ACK frame's (id is the ack header of the MESSAGE it answers).
 */
public class NackHeader extends AckHeader {
    private static final long serialVersionUID = 45436968L;
}
