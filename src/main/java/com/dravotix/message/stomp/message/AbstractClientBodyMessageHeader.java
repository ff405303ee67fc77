package com.dravotix.message.stomp.message;

/**
 * Abstract STOMP client message header that contains a body and has the
 * receipt header.
 */
public class AbstractClientBodyMessageHeader extends AbstractBodyMessageHeader implements ClientMessageHeader {

    private static final long serialVersionUID = -4466902797463186691L;

    /**
     * A server answers a frame carrying this header with a RECEIPT frame whose receipt-id repeats
     * the value.
     */
    @Override public String getReceipt() {
        return this.getHeaderValue("receipt");
    }

    public void setReceipt(String receipt) {
        this.addHeader("receipt", receipt);
    }
}
