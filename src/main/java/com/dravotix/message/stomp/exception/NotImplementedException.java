package com.dravotix.message.stomp.exception;

/**
 * This exception is thrown when you try to access features of the specification
 * that are not yet implemented.
 */
public class NotImplementedException extends Exception {

    /**
     * Fixed serialization version; change it only when the serialized form of this exception
     * changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructs an exception indicating a feature is not implemented.
     *
     * @param featureName feature not implemented.
     */
    public NotImplementedException(String featureName) {
    }

}
