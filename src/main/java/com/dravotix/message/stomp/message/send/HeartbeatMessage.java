/*
 * Defines a heartbeat as a STOMP SEND frame that reuses SendHeader. The two-argument constructor
 * sets login and receipt but no destination, and validate accepts any content, whereas
 * SendMessage's validate would reject a frame with no destination.
 */
package com.dravotix.message.stomp.message.send;

import com.dravotix.message.stomp.message.AbstractBodyMessage;
import com.dravotix.message.stomp.message.StompMessageType;

/**
 * heartbeat message, sent as a SEND frame
 *
 */
public class HeartbeatMessage extends AbstractBodyMessage<SendHeader> {

    private static final long serialVersionUID = -104251665180607773L;

    /**
     * constructor
     */
    public HeartbeatMessage() {
        super(StompMessageType.SEND);
    }
    /**
     * constructor
     */
    public HeartbeatMessage(String receipt, String login) {
        this();
        this.getHeader().setLogin(login);
        this.getHeader().setReceipt(receipt);
        
	}
    
    @Override
    public void validate() {
        // All fields are optional
    }

    @Override
    public SendHeader createNewHeader() {
        return new SendHeader();
    }

}
