package com.dravotix.message.stomp.message.error;

import com.dravotix.message.stomp.message.AbstractBodyMessageHeader;

public class ErrorHeader extends AbstractBodyMessageHeader {
    private static final long serialVersionUID = -1893390462640929815L;

    public static final String RECEIPT_ID = "receipt-id";
    public static final String MESSAGE = "message";

    /** The receipt of the client frame that caused the error, if it had one. */
    public String getReceiptId() {
        return getHeaderValue(RECEIPT_ID);
    }

    public String getMessage() {
        return getHeaderValue(MESSAGE);
    }
}
