package com.dravotix.message.websocket;

import com.dravotix.message.utils.MyLog;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Websocket to the push server (on OkHttp); hands its events to a WebSocketMessageListener.
 */
public class WSClient {
    private static final String TAG = "WSClient";
    private static final int NORMAL_CLOSURE = 1000;

    private static OkHttpClient client;

    private final String host;
    private final int port;
    private final WebSocketMessageListener listener;
    private WebSocket webSocket;
    private volatile boolean closing;

    /**
     * @param port -1 for the default port of ws
     */
    public WSClient(String host, int port, WebSocketMessageListener listener) {
        this.host = host;
        this.port = port;
        this.listener = listener;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
        }
        return client;
    }

    /**
     * Opens ws://host:port/ and names the app and device in the query.
     */
    public void connect(String routeUrl, String appName, String deviceId, int versionCode) {
        HttpUrl.Builder url = new HttpUrl.Builder().scheme("http").host(host)
                .addQueryParameter("appName", appName)
                .addQueryParameter("deviceId", deviceId)
                .addQueryParameter("versionCode", String.valueOf(versionCode));
        if (port > 0) {
            url.port(port);
        }
        MyLog.i(TAG, "connect " + host + ":" + port);
        closing = false;
        webSocket = client().newWebSocket(new Request.Builder().url(url.build()).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                listener.onWebsocketOpen();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                listener.onWebsocketMessageReceived(text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(NORMAL_CLOSURE, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                if (closing || code == NORMAL_CLOSURE) {
                    listener.onWebsocketCloseSuccess();
                } else {
                    listener.onWebsocketCloseAbnormal();
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                MyLog.e(TAG, "websocket failure " + t);
                listener.onWebSocketError();
                if (!closing) {
                    listener.onWebsocketCloseAbnormal();
                }
            }
        });
    }

    public void sendMessage(String message) {
        if (webSocket == null || !webSocket.send(message)) {
            MyLog.e(TAG, "not sent, websocket closed");
        }
    }

    public void close() {
        closing = true;
        if (webSocket != null) {
            webSocket.close(NORMAL_CLOSURE, null);
        }
    }
}
