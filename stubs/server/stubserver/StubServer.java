// Stand-in for the app's servers (not the real service): a small HTTP server for the tests and the start command.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * The app's server, web and message hosts in one process, on a free loopback port.
 *
 * Start: {@code StubServer s = StubServer.start();} (tests, the start command). It sets the system property
 * {@value #HOST_PROPERTY} to {@code http://127.0.0.1:<port>}; CXHostManager reads it and points every host of the
 * app (server, web pages, message route, activity/h5 hosts) at this server. {@code s.url()} gives the same address.
 *
 * Extend (one file a group of endpoints, named for what it serves): write
 * {@code stubs/server/stubserver/<Name>Endpoints.java} with {@code public static void register(StubServer s)} and add
 * its register to {@link #ENDPOINTS}; start() calls each in turn. In it:
 * {@code s.rest(path, req -> result)} answers {errorCode, errorMessage, result}; {@code s.venus(...)} adds errorMsg;
 * {@code s.status(...)} answers {status:{errorCode, errorMessage}, result}; {@code s.raw(path, req -> Reply)} anything.
 * A path ending in "/" matches every path under it. A handler throws {@code new ApiError(code, msg)} to answer an
 * error code; {@code req.user()} throws 11010 (not logged in) unless the request carries a live token. Shared state:
 * {@link Account}s ({@link #register}, {@link #byToken}), {@link #smsCode}, {@link #log}.
 */
public class StubServer {

    public static final String HOST_PROPERTY = "mongo.host";
    public static final int NOT_LOGGED_IN = 11010;
    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static StubServer running;

    /** A handler: returns the envelope's result (a JsonElement, Map, List, String, Number ... or null). */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A handler that answers a whole reply itself. */
    public interface RawHandler {
        Reply handle(Req req) throws Exception;
    }

    /** An error answered in the envelope's errorCode and errorMessage. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply text(int status, String contentType, String text) {
            return new Reply(status, contentType, text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A user account; the password is kept as its MD5 (the form the current client sends; the old one sends it plain). */
    public static class Account {
        public final int userId;
        public final String mobile;
        public String passwordMd5;
        public String token;
        public String secret;
        public String nickName;
        public String gender = "1";
        public String pttUrl = "";
        public String birthday = "";
        public String email = "";
        public String realName = "";
        public String invitationCode = "";
        public final String createdTime;
        /** Anything else an endpoints class keeps for this user (vehicles, orders ...), by its own key. */
        public final Map<String, Object> data = new ConcurrentHashMap<>();

        Account(int userId, String mobile, String password) {
            this.userId = userId;
            this.mobile = mobile;
            this.passwordMd5 = md5(password);
            this.nickName = mobile.length() > 4 ? "用户" + mobile.substring(mobile.length() - 4) : mobile;
            this.createdTime = String.valueOf(System.currentTimeMillis());
        }

        /** The BaseUser the app reads. */
        public JsonObject baseUser() {
            JsonObject o = new JsonObject();
            o.addProperty("userId", userId);
            o.addProperty("token", token);
            o.addProperty("secret", secret);
            o.addProperty("userType", "0");
            o.addProperty("title", "");
            o.addProperty("nickName", nickName);
            o.addProperty("gender", gender);
            o.addProperty("age", "");
            o.addProperty("birthday", birthday);
            o.addProperty("pttUrl", pttUrl);
            o.addProperty("mobile", mobile);
            o.addProperty("email", email);
            o.addProperty("createdTime", createdTime);
            o.addProperty("updatedTime", createdTime);
            return o;
        }
    }

    /** One request as a handler sees it. */
    public class Req {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, List<String>> headers;
        public final byte[] bytes;
        private JsonObject json;

        Req(HttpExchange ex, byte[] bytes) {
            this.method = ex.getRequestMethod();
            this.path = ex.getRequestURI().getPath();
            this.query = parseForm(ex.getRequestURI().getRawQuery());
            this.headers = ex.getRequestHeaders();
            this.bytes = bytes;
        }

        public String body() {
            return new String(bytes, StandardCharsets.UTF_8);
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
            }
            return null;
        }

        /** The body as a JSON object ({} when it is empty or not an object). */
        public JsonObject json() {
            if (json == null) {
                try {
                    JsonElement e = JsonParser.parseString(body());
                    json = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                } catch (RuntimeException e) {
                    json = new JsonObject();
                }
            }
            return json;
        }

        /** A named value from the query, a form body or the JSON body; "" when absent. */
        public String param(String name) {
            if (query.containsKey(name)) return query.get(name);
            String type = header("Content-Type");
            if (type != null && type.contains("x-www-form-urlencoded")) {
                String v = parseForm(body()).get(name);
                if (v != null) return v;
            }
            JsonElement e = json().get(name);
            return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The user token the app sends in its header (saikemobilehead or torquehead), or "". */
        public String token() {
            for (String name : new String[]{"saikemobilehead", "torquehead"}) {
                String h = header(name);
                if (h == null) continue;
                try {
                    JsonElement t = JsonParser.parseString(h).getAsJsonObject().get("userToken");
                    if (t != null && !t.isJsonNull()) return t.getAsString();
                } catch (RuntimeException ignored) {
                }
            }
            // the old screens' client (spruce NetworkAccess) sends its token in a plain "userToken" header
            String plain = header("userToken");
            if (plain != null) return plain;
            return "";
        }

        /** The logged-in account, else ApiError 11010. */
        public Account user() {
            Account a = byToken(token());
            if (a == null) throw new ApiError(NOT_LOGGED_IN, "用户未登录");
            return a;
        }
    }

    private enum Envelope { REST, VENUS, STATUS }

    private final HttpServer http;
    private final Map<String, RawHandler> routes = new ConcurrentHashMap<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final List<String> logLines = Collections.synchronizedList(new ArrayList<>());
    private final SecureRandom random = new SecureRandom();
    private int nextUserId = 10001;
    private int nextId = 1;

    private StubServer() throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
    }

    /**
     * The endpoint classes' register methods, in the order start() calls them: a path registered again answers from
     * the later one. OldUserEndpoints registers OldCarEndpoints first.
     */
    static final List<Registrar> ENDPOINTS = List.of(WebPackageEndpoints::register, EventCollectorEndpoints::register,
            AccountEndpoints::register, TorqueEndpoints::register, HomeEndpoints::register, DiscoverEndpoints::register,
            CheckoutEndpoints::register, ExaminationEndpoints::register, ViolationEndpoints::register,
            GprsBoxEndpoints::register, GprsDiagnosisEndpoints::register, GprsOnlineEndpoints::register,
            OldUserEndpoints::register, BookingEndpoints::register, ViolationCityEndpoints::register);

    /** An endpoints class's register method. */
    interface Registrar {
        void register(StubServer s) throws Exception;
    }

    /** Starts the server once per class loader (or returns the running one) and points the app's hosts at it. */
    public static synchronized StubServer start() {
        if (running == null) {
            try {
                StubServer s = new StubServer();
                s.raw("/cx/", s::page);
                for (Registrar endpoints : ENDPOINTS) {
                    endpoints.register(s);
                }
                s.http.start();
                running = s;
                s.log("listening on " + s.url());
            } catch (Exception e) {
                throw new IllegalStateException("stub server did not start", e);
            }
        }
        System.setProperty(HOST_PROPERTY, running.url());
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    // ---- registering endpoints

    public void rest(String path, Handler h) {
        routes.put(path, wrap(Envelope.REST, h));
    }

    public void venus(String path, Handler h) {
        routes.put(path, wrap(Envelope.VENUS, h));
    }

    public void status(String path, Handler h) {
        routes.put(path, wrap(Envelope.STATUS, h));
    }

    public void raw(String path, RawHandler h) {
        routes.put(path, h);
    }

    private RawHandler wrap(Envelope envelope, Handler h) {
        return req -> {
            int code = 0;
            String message = "";
            JsonElement result = null;
            try {
                result = GSON.toJsonTree(h.handle(req));
            } catch (ApiError e) {
                code = e.code;
                message = e.getMessage();
            }
            JsonObject o = new JsonObject();
            if (envelope == Envelope.STATUS) {
                JsonObject status = new JsonObject();
                status.addProperty("errorCode", code);
                status.addProperty("errorMessage", message);
                o.add("status", status);
            } else {
                o.addProperty("errorCode", code);
                o.addProperty("errorMessage", message);
                if (envelope == Envelope.VENUS) o.addProperty("errorMsg", message);
            }
            o.add("result", result);
            return Reply.text(200, "application/json;charset=utf-8", GSON.toJson(o));
        };
    }

    private void serve(HttpExchange ex) {
        try {
            byte[] bytes = readAll(ex.getRequestBody());
            Req req = new Req(ex, bytes);
            RawHandler h = route(req.path);
            Reply reply;
            if (h == null) {
                reply = Reply.text(404, "text/plain", "no such endpoint: " + req.path);
            } else {
                try {
                    reply = h.handle(req);
                } catch (Exception e) {
                    log("error in " + req.path + ": " + e);
                    reply = Reply.text(500, "text/plain", String.valueOf(e));
                }
            }
            log(req.method + " " + req.path + " -> " + reply.status);
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (Exception e) {
            log("failed: " + e);
        } finally {
            ex.close();
        }
    }

    /** The exact path, else the longest registered prefix ending in "/". */
    private RawHandler route(String path) {
        RawHandler h = routes.get(path);
        if (h != null) return h;
        String best = null;
        for (String p : routes.keySet()) {
            if (p.endsWith("/") && path.startsWith(p) && (best == null || p.length() > best.length())) best = p;
        }
        return best == null ? null : routes.get(best);
    }

    /** The web pages (the main tab's /cx/cxj/web/ and the others under /cx/): a plain page naming the path. */
    private Reply page(Req req) {
        String title = req.path.startsWith("/cx/cxj/web/") ? "Mongo" : req.path;
        return Reply.text(200, "text/html;charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body><h1>" + title + "</h1><p>" + req.path + "</p></body></html>");
    }

    // ---- shared state

    /** Writes a line to the server's log (standard output; {@link #log()} keeps them). */
    public void log(String line) {
        logLines.add(line);
        System.out.println("[stub-server] " + line);
    }

    public List<String> log() {
        synchronized (logLines) {
            return new ArrayList<>(logLines);
        }
    }

    /** Generates a 6-digit SMS code for this account and use, and writes it to the log (the "text message"). */
    public String sendSmsCode(String account, String useType) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(account + "#" + useType, code);
        log("SMS to " + account + " (use " + useType + "): code " + code);
        return code;
    }

    /** The code last sent for this account and use, or null. */
    public String smsCode(String account, String useType) {
        return smsCodes.get(account + "#" + useType);
    }

    /** Checks and uses up the code sent for this account and use; ApiError when it does not match. */
    public void checkSmsCode(String account, String useType, String code) {
        String sent = smsCodes.get(account + "#" + useType);
        if (sent == null || !sent.equals(code)) throw new ApiError(31101030, "验证码错误");
        smsCodes.remove(account + "#" + useType);
    }

    public Account account(String mobile) {
        return accounts.get(mobile);
    }

    public java.util.Collection<Account> accounts() {
        return accounts.values();
    }

    public synchronized Account register(String mobile, String password) {
        if (accounts.containsKey(mobile)) throw new ApiError(31101026, "该账号已注册");
        Account a = new Account(nextUserId++, mobile, password);
        accounts.put(mobile, a);
        log("account " + mobile + " registered as user " + a.userId);
        return a;
    }

    /** Gives the account a fresh token and secret (the old token stops working). */
    public Account logIn(Account a) {
        if (a.token != null) tokens.remove(a.token);
        a.token = hex(16);
        a.secret = hex(8);
        tokens.put(a.token, a);
        return a;
    }

    public void logOut(String token) {
        Account a = tokens.remove(token);
        if (a != null) a.token = null;
    }

    public Account byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public synchronized int nextId() {
        return nextId++;
    }

    public String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
