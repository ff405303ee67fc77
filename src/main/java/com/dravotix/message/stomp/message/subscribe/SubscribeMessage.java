/*
 * Models a STOMP SUBSCRIBE frame backed by a SubscribeHeader. The three-argument constructor sets
 * login, destination and id without checking them. validate requires destination and id to be
 * non-empty, while login stays optional. The checks run in order, so when both are missing the
 * destination error is the one reported.
 */
package com.dravotix.message.stomp.message.subscribe;

import com.dravotix.message.stomp.message.AbstractMessage;
import com.dravotix.message.stomp.message.InvalidStompMessageException;
import com.dravotix.message.stomp.message.StompMessageType;

/**
 * STOMP SUBSCRIBE message
 *
 */
public class SubscribeMessage extends AbstractMessage<SubscribeHeader> {

    private static final long serialVersionUID = -7008261320884282352L;

    /**
     * constructor
     */
    public SubscribeMessage() {
        super(StompMessageType.SUBSCRIBE);
    }
    
    /**
     * constructor
     */
    public SubscribeMessage(String destination, String id, String login){
        this();
        this.getHeader().setLogin(login);
        this.getHeader().setDestination(destination);
        this.getHeader().setId(id);
    }

    @Override
    public void validate() {
        if (getHeader().getDestination() == null || getHeader().getDestination().equals("")) {
            throw new InvalidStompMessageException("destination is required");
        }
        // An id of "" fails just as null does.
        if (getHeader().getId() == null || getHeader().getId().equals("")) {
            throw new InvalidStompMessageException("id is required");
        }
    }

    @Override
    public SubscribeHeader createNewHeader() {
        return new SubscribeHeader();
    }

}
