package com.dravotix.message.stomp.message.send;

import com.dravotix.message.stomp.message.AbstractClientBodyMessageHeader;

/**
 * STOMP send header
 */
public class SendHeader extends AbstractClientBodyMessageHeader {

    private static final long serialVersionUID = -4105777135779226205L;

    /**
     * Header names as written on the wire. Receipt is not declared here; setReceipt comes from the
     * superclass.
     */
    public static final String DESTINATION = "destination";
    public static final String LOGIN = "login";
    public static final String TRANSACTION = "transaction";

    /**
     * Retrieve the destination header field of this header.
     * 
     * @return the destination header field of this header
     */
    public String getDestination() {
        return getHeaderValue(DESTINATION);
    }

    /**
     * return login account.
     * 
     * @return
     */
    public String getLogin() {
        return getHeaderValue(LOGIN);
    }

    /**
     * Retrieve the transaction header field of this header.
     * 
     * @return the transaction header field of this header
     */
    public String getTransaction() {
        return getHeaderValue(TRANSACTION);
    }

    /**
     * Sets the destination header field of this header.
     * 
     * @param destination the destination header field of this header to set, not {@code null}
     */
    public void setDestination(final String destination) {
        // Each setter stores the value under its key; the matching getter returns null for a key
        // never set.
        addHeader(DESTINATION, destination);
    }

    /**
     * Sets the login header field of this header.
     * 
     * @param login the login header field of this header to set, not {@code null}
     */
    public void setLogin(final String login) {
        addHeader(LOGIN, login);
    }

    /**
     * Sets the transaction header field of this header.
     * 
     * @param transaction the transaction header field of this header to set, not {@code null}
     */
    public void setTransaction(final String transaction) {
        addHeader(TRANSACTION, transaction);
    }
}
