/*
 * Dispatches frames received from the server by type to the client callback interface, and replies
 * over the channel handler with subscribe, ACK and NACK frames. Outgoing messages that asked for a
 * receipt are recorded in a map by receipt id. A receipt or error frame removes the matching
 * entry, and waitReceipt schedules a pool task that, after 20 seconds, reports any entry still
 * present as timed out. Every map access locks the map itself, because pool threads and the
 * receiving thread both use it. The mode set through setAck decides whether ACK or NACK frames go
 * out.
 */
package com.dravotix.message.stomp.listener;

import com.dravotix.message.stomp.StompChannelHandler;
import com.dravotix.message.stomp.heartbeat.HeartbeatMaker;
import com.dravotix.message.stomp.message.BaseStompMessage;
import com.dravotix.message.stomp.message.StompMessageType;
import com.dravotix.message.stomp.message.connected.ConnectedMessage;
import com.dravotix.message.stomp.message.error.ErrorMessage;
import com.dravotix.message.stomp.message.message.MessageMessage;
import com.dravotix.message.stomp.message.receipt.ReceiptMessage;
import com.dravotix.message.stomp.message.subscribe.SubscribeHeader;
import com.dravotix.message.utils.MyLog;

import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class StompMessageListener {
    private IClientMessageListener messageListener;
    private StompChannelHandler stompChannelHandler;
    /**
     * This is null until setAck is called; null counts as needing an ACK but never a NACK.
     */
    private SubscribeHeader.Ack ack;


    // 用来放等待消息回执的最大线程数
    private static int CORE_SIZE = 5;
    private static int MAX_SIZE = 15;
    private static int ALIVE_TIME = 30;  // 30秒

    // 队列
    private static ArrayBlockingQueue<Runnable> runnables = new ArrayBlockingQueue<>(25);
    private static ThreadFactory factory = Executors.defaultThreadFactory();

    /**
     * The pool runs up to 5 core threads and 15 in total, and releases idle extra threads after 30
     * seconds. Once 25 tasks are queued, the oldest queued one is dropped, so its receipt timeout
     * is never reported.
     */
    public ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_SIZE, MAX_SIZE,
            ALIVE_TIME, TimeUnit.SECONDS, runnables, factory, new ThreadPoolExecutor.DiscardOldestPolicy());

    /**
     * Maps a receipt id to the message awaiting that receipt; a duplicate id replaces the earlier
     * entry.
     */
    private HashMap<String, BaseStompMessage> requestReceiptMsg = new HashMap();


    public StompMessageListener(IClientMessageListener messageListener, StompChannelHandler stompChannelHandler) {
        this.messageListener = messageListener;
        this.stompChannelHandler = stompChannelHandler;
    }

    private BaseStompMessage getRequestReceiptMsg(String receiptId) {
        BaseStompMessage msg;
        synchronized (requestReceiptMsg) {
            msg = requestReceiptMsg.get(receiptId);
        }
        if (msg == null || msg.equals("")) {
            return null;
        } else {
            return msg;
        }
    }

    private void removeRequestReceiptMsg(String receiptId) {
        if (receiptId != null) {
            synchronized (requestReceiptMsg) {
                requestReceiptMsg.remove(receiptId);
            }
        }
    }

    private boolean shouldSendACK() {
        // Any mode other than auto, including an unset one, needs an ACK for each MESSAGE frame.
        if (ack != SubscribeHeader.Ack.auto) {
            return true;
        }
        return false;
    }

    /**
     * A NACK is sent only in clientIndividual mode.
     */
    private boolean shouldSendNACK() {
        if (ack == null) {
            return false;
        } else if (ack == SubscribeHeader.Ack.clientIndividual) {
            return true;
        }

        return false;
    }

    /**
     * 向requestReceiptMsg map中添加一个BaseStompMessage
     *
     * @param receiptId receiptID
     * @param msg       BaseStompMessage
     */

    public void addRequestReceiptMsg(String receiptId, BaseStompMessage<?> msg) {
        synchronized (requestReceiptMsg) {
            requestReceiptMsg.put(receiptId, msg);
        }
    }

    public void messageReceived(BaseStompMessage<?> messageReceived) {
        switch (messageReceived.getMessageType()) {
            case CONNECTED:
                ConnectedMessage connectedMessage = (ConnectedMessage) messageReceived;
                // The server's incoming heartbeat value becomes the channel's heartbeat period
                // before any callback runs.
                int value = connectedMessage.getHeader().getIncomingHeartbeat();
                stompChannelHandler.setHeartBeatTime(value);
                messageListener.onConnected();
                // Subscribes right after CONNECTED with a fixed id and destination in client ack
                // mode, and only then signals onStompConnected.
                stompChannelHandler.sendSubscribe("subscribeID", "test", SubscribeHeader.Ack.client);
                stompChannelHandler.onStompConnected();
                break;
            case MESSAGE:
                MessageMessage message = (MessageMessage) messageReceived;
                // The MESSAGE frame's ack header value is the id sent back in the ACK.
                String subscribe = message.getHeader().getAck();
                // 调用接口方法，通知接受到消息
                messageListener.onMessageReceived(message.getBody().toString());

                if (shouldSendACK()) {
                    stompChannelHandler.sendAck(subscribe);
                }
                break;
            case RECEIPT:
                ReceiptMessage receiptMessage = (ReceiptMessage) messageReceived;
                String receipt = receiptMessage.getHeader().getReceiptId();
                // A receipt for the disconnect request ends the session and returns early, so
                // onReceiveReceipt and its NACK path are skipped.
                if (receipt.equals("disconnect")) {
                    messageListener.onDisconnect();
                    MyLog.e("whx", "断开连接成功！");
                    stompChannelHandler.onStompDisconnect();
                    removeRequestReceiptMsg(receipt);
                    return;
                }
                onReceiveReceipt(receiptMessage);
                break;
            case ERROR:
                ErrorMessage errorMessage = (ErrorMessage) messageReceived;
                String receiptId = errorMessage.getHeader().getReceiptId();
                // Dropping the pending entry keeps the waiting task from also reporting a timeout
                // for it.
                removeRequestReceiptMsg(receiptId);
                messageListener.onError(errorMessage);
                break;
            default:
                // Only the four server frame types are accepted; any other type reaching here is
                // rejected.
                throw new IllegalArgumentException(messageReceived.getMessageType()
                        + " is not a valid STOMP 1.2 server message");

        }
    }

    public void onReceiveReceipt(ReceiptMessage receiptMessage) {
        String receiptId = receiptMessage.getHeader().getReceiptId();
        BaseStompMessage message;
        // Lookup and removal happen under one lock, so a concurrent timeout task cannot take the
        // same entry; the helpers lock the same map again, which Java monitors allow.
        synchronized (requestReceiptMsg) {
            message = getRequestReceiptMsg(receiptId);
            removeRequestReceiptMsg(receiptId);
        }
        // An unknown or already timed-out receipt id leads to a NACK only in clientIndividual
        // mode; otherwise nothing is sent.
        if (message == null) { // 如果接收到一个错误的回执消息，那么通知服务端
            if (shouldSendNACK()) {
                stompChannelHandler.sendNack("");
            }
        } else {
            messageListener.onReceiveReceipt(receiptMessage);
        }
        removeRequestReceiptMsg(receiptMessage.getHeader().getReceiptId());
    }

    public void setAck(SubscribeHeader.Ack ack) {
        this.ack = ack;
    }

    /**
     * Call this after addRequestReceiptMsg for the same id, because the task only reports entries
     * it still finds in the map.
     */
    public void waitReceipt(String receiptId) {
        WaitReceiptRunnable receiptRunnable = new WaitReceiptRunnable(receiptId);
        executor.execute(receiptRunnable);
    }

    public class WaitReceiptRunnable implements Runnable {

        public String receiptId;

        public WaitReceiptRunnable(String receiptId) {
            this.receiptId = receiptId;
        }
        @Override
        public void run() {
            try {
                // The wait is a fixed 20 seconds; an interrupt cuts it short and the check then
                // runs early.
                Thread.sleep(20000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            BaseStompMessage stompMessage;
            synchronized (requestReceiptMsg) {
                stompMessage = getRequestReceiptMsg(receiptId);
                removeRequestReceiptMsg(receiptId);
            }
            if (stompMessage != null) {
                // A missing heartbeat receipt also tells the channel handler that heartbeats have
                // stopped, in addition to the timeout callback.
                if (receiptId.equals(HeartbeatMaker.HEARTBEAT_RECEIPT)) {
                    stompChannelHandler.onHeartbeatStop();
                }
                messageListener.onReceiptTimeOut(stompMessage);
                removeRequestReceiptMsg(receiptId);
            }
        }
    }
}
