/*
 * Unchecked exception whose only content is a caller-supplied text message.
 */
package com.dravotix.message.stomp.message;

public class InvalidStompMessageException extends RuntimeException {

    private static final long serialVersionUID = 4139832823187771410L;

    public InvalidStompMessageException(String message) {
        super(message);
    }
    
}
