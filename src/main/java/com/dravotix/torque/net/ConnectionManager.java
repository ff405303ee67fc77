package com.dravotix.torque.net;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs the SDK's HTTP requests on background threads, at most MAX_CONNECTIONS at a time; the rest
 * wait in order until a running one completes.
 */
public class ConnectionManager {
    public static final int MAX_CONNECTIONS = 5;

    private static final ConnectionManager INSTANCE = new ConnectionManager();

    private final List<Runnable> queue = new ArrayList<Runnable>();
    private final List<Runnable> active = new ArrayList<Runnable>();

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    public synchronized void push(Runnable runnable) {
        queue.add(runnable);
        if (active.size() < MAX_CONNECTIONS) {
            startNext();
        }
    }

    private void startNext() {
        if (!queue.isEmpty()) {
            Runnable next = queue.remove(0);
            active.add(next);
            new Thread(next).start();
        }
    }

    public synchronized void didComplete(Runnable runnable) {
        active.remove(runnable);
        startNext();
    }
}
