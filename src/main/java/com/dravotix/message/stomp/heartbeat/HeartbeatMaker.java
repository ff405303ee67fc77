/*
 * Sends a heartbeat through the channel handler on a fixed period, driven by a background thread
 * that ticks once per second. start turns the period into a countdown of whole seconds and
 * launches the thread. reset restarts the countdown, and close ends the loop after its current
 * sleep.
 */
package com.dravotix.message.stomp.heartbeat;

import com.dravotix.message.stomp.StompChannelHandler;

public class HeartbeatMaker {
    public static final String HEARTBEAT_RECEIPT = "heartbeat";
    public static final String HEARTBEAT = "/n";

    private volatile boolean running = true;
    private long timeInMillis;
    private int countdown;
    private StompChannelHandler stompChannelHandler;
    public HeartbeatMaker(StompChannelHandler stompChannelHandler) {
        // The default period is 480000 ms, which start and reset turn into a countdown of 480
        // one-second ticks.
        this.timeInMillis = 480000L;
        this.stompChannelHandler = stompChannelHandler;
    }

    public HeartbeatMaker(long timeInMillis, StompChannelHandler stompChannelHandler) {
        this.timeInMillis = timeInMillis;
        this.stompChannelHandler = stompChannelHandler;
    }

    private void executeHeartbeat() {
        stompChannelHandler.sendHeartBeat(HEARTBEAT_RECEIPT);
    }

    public void close() {
        running = false;
    }

    public void reset() {
        // The cast applies before the division, so the millisecond value is narrowed to int and
        // then divided; for example, 480000 becomes 480.
        countdown = (int) timeInMillis / 1000;
    }

    /**
     * A new period takes effect only at the next reset or start; a running countdown keeps its
     * current value.
     */
    public void setHeartbeatTime(long timeInMillis) {
        this.timeInMillis = timeInMillis;
    }

    public void start() {
        countdown = (int) timeInMillis / 1000;
        running = true;
        // Each call starts another thread, and every such thread shares the same running flag and
        // countdown.
        CountDownThread thread = new CountDownThread();
        thread.start();
    }

    public class CountDownThread extends Thread {
        /**
         * Counts down once per second and sends a heartbeat when the countdown
         * reaches zero, until the maker is closed.
         */
        @Override
        public void run() {
            while (running) {
                try {
                    Thread.sleep(1000);
                    countdown--;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // An interrupted sleep skips the decrement but still reaches this check.
                if (countdown <= 0) {
                    executeHeartbeat();
                    reset();
                }

            }
        }
    }
}
