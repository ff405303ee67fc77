package com.dravotix.message.stomp.listener;

import com.dravotix.message.stomp.message.BaseStompMessage;
import com.dravotix.message.stomp.message.error.ErrorMessage;
import com.dravotix.message.stomp.message.receipt.ReceiptMessage;

/**
 * What the STOMP channel reports to the client layer.
 */
public interface IClientMessageListener {
    void onMessageReceived(String message);

    void onDisconnect();

    void onError(ErrorMessage errMsg);

    void onConnected();

    void onReConnect();

    void onDisconnectAbnormal();

    void onReceiveReceipt(ReceiptMessage message);

    void onReceiptTimeOut(BaseStompMessage<?> message);
}
