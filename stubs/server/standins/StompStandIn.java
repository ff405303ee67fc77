// Stand-in for the app's own push servers (route server and STOMP broker), on OkHttp's
// MockWebServer: POST any path = route request, answered with this server's ws address and a
// token; a websocket upgrade = STOMP 1.2 session (CONNECTED, SUBSCRIBE, SEND, ACK/NACK, DISCONNECT,
// receipts). publish() sends a MESSAGE to every subscriber and keeps it until it is acked.
package standins;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class StompStandIn {
    /** One client frame as received. */
    public static class Frame {
        public final String command;
        public final Map<String, String> headers = new LinkedHashMap<>();
        public String body = "";

        Frame(String command) {
            this.command = command;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> tokens = new LinkedHashMap<>();
    public final List<Frame> received = new CopyOnWriteArrayList<>();
    /** message ack id -> body, until the client acks it */
    public final Map<String, String> unacked = new LinkedHashMap<>();
    private final List<WebSocket> subscribers = new CopyOnWriteArrayList<>();
    private int nextMessage;
    /** sessions whose websocket is not yet closed */
    private final java.util.concurrent.atomic.AtomicInteger open = new java.util.concurrent.atomic.AtomicInteger();

    public String start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("POST".equals(request.getMethod())) {
                    return new MockResponse().setBody(route(request.getBody().readUtf8()));
                }
                return new MockResponse().withWebSocketUpgrade(new Session());
            }
        });
        server.start();
        return server.url("/route").toString();
    }

    /** Answers a route request (the app's server hands its /serverInfo/req on here): this broker's ws address and a new token. */
    public String route(String request) {
        String token = UUID.randomUUID().toString();
        synchronized (tokens) {
            tokens.put(token, request);
        }
        return "{\"errorCode\":\"0\",\"result\":{\"hostInfo\":\"ws://"
                + server.getHostName() + ":" + server.getPort() + "/stomp\",\"token\":\"" + token + "\"}}";
    }

    /** Waits (a loaded machine is slow) for the sessions' close handshakes, then stops the server. */
    public void shutdown() throws IOException {
        for (int i = 0; i < 300 && open.get() > 0; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
        }
        server.shutdown();
    }

    public Frame first(String command) {
        for (Frame f : received) {
            if (f.command.equals(command)) return f;
        }
        return null;
    }

    /** Sends a MESSAGE to each subscriber; returns how many got it. */
    public synchronized int publish(String body) {
        int sent = 0;
        for (WebSocket ws : subscribers) {
            String ack = "m" + (++nextMessage);
            synchronized (unacked) {
                unacked.put(ack, body);
            }
            if (ws.send("MESSAGE\ndestination:subscribeID\nmessage-id:" + ack + "\nsubscription:test\nack:" + ack
                    + "\ncontent-type:application/json\n\n" + body + "\0")) sent++;
        }
        return sent;
    }

    static Frame parse(String text) {
        int end = text.indexOf("\n\n");
        String[] lines = text.substring(0, end < 0 ? text.length() : end).split("\n");
        Frame f = new Frame(lines[0].trim());
        for (int i = 1; i < lines.length; i++) {
            int c = lines[i].indexOf(':');
            if (c > 0 && !f.headers.containsKey(lines[i].substring(0, c))) {
                f.headers.put(lines[i].substring(0, c), lines[i].substring(c + 1));
            }
        }
        if (end >= 0) f.body = text.substring(end + 2).replace("\0", "");
        return f;
    }

    private class Session extends WebSocketListener {
        private boolean connected;

        @Override
        public void onOpen(WebSocket ws, Response response) {
            open.incrementAndGet();
        }

        @Override
        public void onClosed(WebSocket ws, int code, String reason) {
            open.decrementAndGet();
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            if (text.trim().isEmpty()) return; // heartbeat EOL
            Frame f = parse(text);
            received.add(f);
            if (!connected && !f.command.equals("STOMP") && !f.command.equals("CONNECT")) {
                error(ws, f, "not connected");
                return;
            }
            switch (f.command) {
                case "STOMP":
                case "CONNECT":
                    boolean known;
                    synchronized (tokens) {
                        known = tokens.containsKey(f.headers.get("login"));
                    }
                    if (!known || !"1.2".equals(f.headers.get("accept-version"))) {
                        error(ws, f, "bad login or version");
                        return;
                    }
                    connected = true;
                    ws.send("CONNECTED\nversion:1.2\nheart-beat:0,480000\n\n\0");
                    return;
                case "SUBSCRIBE":
                    if (f.headers.get("destination") == null || f.headers.get("id") == null) {
                        error(ws, f, "destination and id are required");
                        return;
                    }
                    subscribers.add(ws);
                    break;
                case "UNSUBSCRIBE":
                    subscribers.remove(ws);
                    break;
                case "ACK":
                case "NACK":
                    String body;
                    synchronized (unacked) {
                        body = unacked.remove(f.headers.get("id"));
                    }
                    if (body == null) {
                        error(ws, f, "no such message");
                        return;
                    }
                    if (f.command.equals("NACK")) publish(body);
                    break;
                case "SEND":
                case "DISCONNECT":
                    break;
                default:
                    error(ws, f, "unknown command");
                    return;
            }
            String receipt = f.headers.get("receipt");
            if (receipt != null) ws.send("RECEIPT\nreceipt-id:" + receipt + "\n\n\0");
            if (f.command.equals("DISCONNECT")) {
                subscribers.remove(ws);
                ws.close(1000, null);
            }
        }

        private void error(WebSocket ws, Frame f, String message) {
            String receipt = f.headers.get("receipt");
            ws.send("ERROR\nmessage:" + message + (receipt == null ? "" : "\nreceipt-id:" + receipt) + "\n\n\0");
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            subscribers.remove(ws);
            ws.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            open.decrementAndGet();
            subscribers.remove(ws);
        }
    }
}
