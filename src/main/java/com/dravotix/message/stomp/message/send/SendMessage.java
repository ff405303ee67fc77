/*
 * Models a STOMP SEND frame whose headers live in a SendHeader. The three-argument constructor
 * fills in login, destination and receipt, and validate later requires only a non-empty
 * destination, so login and receipt may stay unset.
 */
package com.dravotix.message.stomp.message.send;

import com.dravotix.message.stomp.message.AbstractBodyMessage;
import com.dravotix.message.stomp.message.InvalidStompMessageException;
import com.dravotix.message.stomp.message.StompMessageType;

/**
 * send message
 *
 */
public class SendMessage extends AbstractBodyMessage<SendHeader> {

    private static final long serialVersionUID = -104251665180607773L;

    /**
     * constructor
     */
    public SendMessage() {
        super(StompMessageType.SEND);
    }
    /**
     * constructor
     */
    public SendMessage(String destination, String receipt, String login) {
        this();
        this.getHeader().setLogin(login);
        this.getHeader().setDestination(destination);
        this.getHeader().setReceipt(receipt);
        
	}
    
    @Override
    public void validate() {
        // Both null and "" fail: new SendMessage("", r, l) is built without error and throws only
        // when validate runs.
        if (this.getHeader().getDestination() == null || this.getHeader().getDestination().equals("")) {
            throw new InvalidStompMessageException("destination is required");
        }
    }

    @Override
    public SendHeader createNewHeader() {
        return new SendHeader();
    }

}
