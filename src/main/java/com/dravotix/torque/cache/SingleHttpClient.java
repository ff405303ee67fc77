package com.dravotix.torque.cache;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

/**
 * The one HTTP client the torque SDK's requests share; its pooled connection manager lets the
 * ConnectionManager's threads use it at once.
 */
public class SingleHttpClient {
    private static DefaultHttpClient sClient;

    public static synchronized DefaultHttpClient getInstance() {
        if (sClient == null) {
            sClient = new DefaultHttpClient(new PoolingClientConnectionManager());
        }
        return sClient;
    }
}
