/*
 * Header base for client frames without a body, storing the optional receipt request under the
 * "receipt" key.
 */
package com.dravotix.message.stomp.message;

public class AbstractClientMessageHeader extends AbstractMessageHeader implements ClientMessageHeader {
    private static final long serialVersionUID = -6352998102776340557L;

    @Override public String getReceipt() {
        return this.getHeaderValue("receipt");
    }

    public void setReceipt(String receipt) {
        this.addHeader("receipt", receipt);
    }
}
