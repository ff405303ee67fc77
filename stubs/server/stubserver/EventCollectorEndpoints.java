// Stand-in for the app's event collector and the old account service paths (not the real services).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * "/m.gif": the event collector; keeps each uploaded event (its s.. map) with the upload's info.
 * "/services/RigidaUserService20/..": the old account service; answered by the account endpoints
 * under "/service/app/user/.." (its plain passwords in their MD5 form).
 */
public final class EventCollectorEndpoints {

    /** Every event the collector received, in order. */
    public static final List<JsonObject> EVENTS = Collections.synchronizedList(new ArrayList<>());

    public static void register(StubServer s) {
        s.raw("/m.gif", req -> {
            JsonObject body = req.json();
            if (!body.has("events") || !body.get("events").isJsonArray()) {
                s.log("collector: no events in " + req.body());
                return StubServer.Reply.text(400, "text/plain", "no events");
            }
            for (JsonElement e : body.getAsJsonArray("events")) {
                JsonObject event = e.getAsJsonObject();
                event.add("info", body.get("info"));
                EVENTS.add(event);
            }
            s.log("collector: " + body.getAsJsonArray("events").size() + " events");
            return StubServer.Reply.text(200, "text/plain", "ok");
        });
        s.raw("/services/RigidaUserService20/", req -> forward(s, "/service/app/user/" + req.path.substring(req.path.lastIndexOf('/') + 1), req));
    }

    private static StubServer.Reply forward(StubServer s, String path, StubServer.Req req) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(s.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
        // the old client sends passwords plain; the account paths take them as the current client sends them (MD5)
        JsonObject sent = req.json();
        for (String field : new String[]{"password", "oldPwd", "newPwd"}) {
            if (sent.has(field)) sent.addProperty(field, StubServer.md5(sent.get(field).getAsString()));
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(sent.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = c.getResponseCode();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            if (in != null) {
                in.transferTo(body);
            }
        }
        return StubServer.Reply.text(status, "application/json;charset=utf-8", body.toString(StandardCharsets.UTF_8));
    }
}
