package com.dravotix.message.stomp.parsing;

/**
 * Thrown when received text is not a STOMP frame this client understands.
 */
public class UnparseableException extends Exception {
    private static final long serialVersionUID = -6012394811873541453L;

    public UnparseableException(String message) {
        super(message);
    }
}
