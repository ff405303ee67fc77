package com.dravotix.message.stomp.message.receipt;

import com.dravotix.message.stomp.message.AbstractMessage;
import com.dravotix.message.stomp.message.InvalidStompMessageException;
import com.dravotix.message.stomp.message.StompMessageType;

public class ReceiptMessage extends AbstractMessage<ReceiptHeader> {
    private static final long serialVersionUID = -5785401330539282349L;

    public ReceiptMessage() {
        super(StompMessageType.RECEIPT);
    }

    @Override
    public void validate() {
        if (getHeader().getReceiptId() == null) {
            throw new InvalidStompMessageException("receipt-id is required");
        }
    }

    @Override
    public ReceiptHeader createNewHeader() {
        return new ReceiptHeader();
    }
}
