package com.dravotix.message.stomp.message.receipt;

import com.dravotix.message.stomp.message.AbstractMessageHeader;

/**
 * Header of a RECEIPT frame; its receipt-id matches the receipt header of the client frame being
 * acknowledged.
 */
public class ReceiptHeader extends AbstractMessageHeader {

	private static final long serialVersionUID = 2499933932635661316L;

	public static final String RECEIPT_ID = "receipt-id";

	/**
     * Retrieve the receipt-id header field of this header.
     * 
     * @return the receipt-id, null if not set
     */
    public String getReceiptId() {
        return getHeaderValue(RECEIPT_ID);
    }

    /**
     * Sets the receipt-id header field of this header.
     * 
     * @param receiptId the receipt-id to set, not {@code null}
     */
    public void setReceiptId(final String receiptId) {
        addHeader(RECEIPT_ID, receiptId);
    }

}
