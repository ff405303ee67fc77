// Stand-in for the app's servers (not the real service): the torque (OBD) server's paths, under
// /torque (the app hands s.url() + "/torque" to Torque.initTorque): the boxes made (hardware and firmware versions, kept
// as their OTA reports say), devices bound to users (the box's versions on their record), cars, unbind SMS codes,
// uploaded trips and their summary, mileage, and firmware releases (files under /torque/fw/);
// and the push route (/serverInfo/req), handed on to the STOMP broker stand-in.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standins.StompStandIn;
import stubserver.StubServer.Account;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Reply;

public class TorqueEndpoints {
    static final int DEVICE_REGISTERED = 401;
    static final int NOT_FOUND = 402;
    static final String P = "/torque";

    /** sn -> bound device (id, device_id, sn, name, user_id) */
    static final Map<String, JsonObject> DEVICES = new ConcurrentHashMap<>();
    /** sn -> mobile of the account the device is bound to */
    static final Map<String, String> OWNERS = new ConcurrentHashMap<>();
    /** sn -> {hardware version, firmware version} of each box: as made, then as its last OTA report says */
    static final Map<String, String[]> BOX_VERSIONS = new ConcurrentHashMap<>();

    /** A box is made: the torque server knows it with the versions it ships with. */
    public static void made(String sn, String hardware, String firmware) {
        BOX_VERSIONS.put(sn, new String[]{hardware, firmware});
    }

    /** the newest firmware: {version, url}, null when none is published */
    static volatile String[] release;

    /** The push channel's broker (standins.StompStandIn), started at the first route request. */
    public static StompStandIn stomp;

    /** Publishes a firmware release that boxes on another version are offered. */
    public static void publishFirmware(String version, String url) {
        release = new String[]{version, url};
    }

    /** the newest firmware's file, served under /torque/fw/ */
    static volatile byte[] releaseFile;

    /** Publishes a firmware release whose file this server serves. */
    public static void publishFirmware(StubServer s, String version, byte[] file) {
        releaseFile = file;
        publishFirmware(version, s.url() + P + "/fw/" + version + ".bin");
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> list(Account a, String key) {
        return (List<T>) a.data.computeIfAbsent("torque." + key, k -> new ArrayList<T>());
    }

    static JsonObject owned(StubServer.Req req, Account a) {
        JsonObject d = DEVICES.get(req.param("sn"));
        if (d == null || !d.get("user_id").getAsString().equals(String.valueOf(a.userId))) {
            throw new ApiError(NOT_FOUND, "设备不存在");
        }
        return d;
    }

    public static void register(StubServer s) {
        // the push client's route lookup (CXHostManager's message route): the broker's address and a token for it
        s.raw("/serverInfo/req", req -> {
            synchronized (TorqueEndpoints.class) {
                if (stomp == null) {
                    StompStandIn broker = new StompStandIn();
                    broker.start();
                    stomp = broker;
                }
            }
            return Reply.text(200, "application/json;charset=utf-8", stomp.route(req.body()));
        });
        s.status(P + "/registerDevice", req -> {
            Account a = req.user();
            String sn = req.param("sn");
            if (sn.isEmpty()) throw new ApiError(400, "sn is required");
            synchronized (DEVICES) {
                JsonObject d = DEVICES.get(sn);
                if (d != null && !d.get("user_id").getAsString().equals(String.valueOf(a.userId))) {
                    throw new ApiError(DEVICE_REGISTERED, "设备已被其他用户绑定");
                }
                if (d == null) {
                    d = new JsonObject();
                    int id = s.nextId();
                    d.addProperty("id", id);
                    d.addProperty("device_id", String.valueOf(id));
                    d.addProperty("sn", sn);
                    d.addProperty("user_id", String.valueOf(a.userId));
                    String[] versions = BOX_VERSIONS.get(sn);
                    if (versions != null) {
                        d.addProperty("hardware_version", versions[0]);
                        d.addProperty("firmware_version", versions[1]);
                    }
                    DEVICES.put(sn, d);
                    OWNERS.put(sn, a.mobile);
                }
                d.addProperty("name", req.param("name"));
                d.addProperty("password", req.param("password"));
                s.log("torque: device " + sn + " bound to user " + a.userId);
                // the SDK reads this answer as a list and takes its first device
                JsonArray one = new JsonArray();
                one.add(d);
                return one;
            }
        });
        s.status(P + "/getSmsCode", req -> {
            Account a = req.user();
            owned(req, a);
            s.sendSmsCode(a.mobile, "torque-unbind");
            return "";
        });
        s.status(P + "/unregisterDevice", req -> {
            Account a = req.user();
            owned(req, a);
            s.checkSmsCode(a.mobile, "torque-unbind", req.param("smscode"));
            DEVICES.remove(req.param("sn"));
            OWNERS.remove(req.param("sn"));
            s.log("torque: device " + req.param("sn") + " unbound");
            return "";
        });
        s.status(P + "/getDeviceList", req -> {
            Account a = req.user();
            JsonArray out = new JsonArray();
            for (JsonObject d : DEVICES.values()) {
                if (d.get("user_id").getAsString().equals(String.valueOf(a.userId))) out.add(d);
            }
            return out;
        });
        s.status(P + "/getUserInfoBySn", req -> {
            req.user();
            String owner = OWNERS.get(req.param("sn"));
            if (owner == null) throw new ApiError(NOT_FOUND, "设备未绑定");
            return user(s.account(owner));
        });
        s.status(P + "/getUserInfo", req -> user(req.user()));
        s.status(P + "/registerCar", req -> {
            Account a = req.user();
            owned(req, a);
            JsonObject car = new JsonObject();
            car.addProperty("id", s.nextId());
            car.addProperty("user_id", String.valueOf(a.userId));
            car.addProperty("sn", req.param("sn"));
            car.addProperty("vin", req.param("vin"));
            car.addProperty("vin_code", req.param("vin"));
            car.addProperty("model_id", req.param("model_id"));
            List<JsonObject> cars = list(a, "cars");
            cars.removeIf(c -> c.get("vin").getAsString().equals(req.param("vin")));
            cars.add(car);
            return "";
        });
        s.status(P + "/getCarList", req -> list(req.user(), "cars"));
        s.status(P + "/syncdata", req -> {
            Account a = req.user();
            // jsonStr: {"<type>": [records], "date": "yyyy-MM-dd"}
            JsonElement data = JsonParser.parseString(req.param("jsonStr").isEmpty() ? "{}" : req.param("jsonStr"));
            if ("trips".equals(req.param("type")) && data.isJsonObject() && data.getAsJsonObject().has("trips")) {
                List<JsonElement> trips = list(a, "trips");
                for (JsonElement t : data.getAsJsonObject().getAsJsonArray("trips")) trips.add(t);
            }
            s.log("torque: " + req.param("type") + " data from user " + a.userId);
            return "";
        });
        s.status(P + "/trip/getTripList", req -> {
            List<JsonElement> trips = list(req.user(), "trips");
            int from = Math.max(0, req.intParam("from", 0));
            int count = req.intParam("count", trips.size());
            return trips.subList(Math.min(from, trips.size()), Math.min(from + count, trips.size()));
        });
        // the trips of the listed users in the car (vin_code) that started between start_time and end_time
        s.status(P + "/trip/tripSummery", req -> {
            req.user();
            List<String> users = List.of(req.param("user_ids").split(","));
            String from = digits(req.param("start_time"));
            String to = digits(req.param("end_time"));
            int count = 0;
            double km = 0;
            for (Account a : s.accounts()) {
                if (!users.contains(String.valueOf(a.userId))) continue;
                for (JsonElement e : TorqueEndpoints.<JsonElement>list(a, "trips")) {
                    JsonObject t = e.getAsJsonObject();
                    String start = digits(t.get("start_time").getAsString());
                    if (!t.get("vin_code").getAsString().equals(req.param("vin_code"))
                            || start.compareTo(from) < 0 || start.compareTo(to) > 0) continue;
                    count++;
                    km += t.get("mileage").getAsDouble();
                }
            }
            JsonObject summary = new JsonObject();
            summary.addProperty("tripCount", count);
            summary.addProperty("runMileage", km);
            return summary;
        });
        s.status(P + "/car/syncMileage", req -> {
            Account a = req.user();
            a.data.put("torque.mileage." + req.param("vinCode"), req.param("nowMileage"));
            return "";
        });
        // the GPRS box's device screens (the old mediator): its bound user, unbind code and unbind, and its firmware
        // over the air (the box takes an upgrade command and runs the offered firmware once it is checked on)
        s.venus("/service/obd/getBindUser/0", req -> {
            Account owner = gprsOwner(s, gprsBox(req.param("sn")));
            JsonObject u = new JsonObject();
            u.addProperty("phone", owner == null ? "" : owner.mobile);
            return u;
        });
        s.venus("/service/obd/getSmsCode/0", req -> {
            Account a = ownGprsBox(s, req);
            s.sendSmsCode(a.mobile, "obd-unbind");
            return true;
        });
        s.venus("/service/obd/unregisterDevice/0", req -> {
            Account a = ownGprsBox(s, req);
            s.checkSmsCode(a.mobile, "obd-unbind", req.param("smscode"));
            Map<String, Object> box = gprsBox(req.param("sn"));
            box.remove("userId");
            box.put("carId", "");
            return true;
        });
        s.venus("/service/obd/checkUpgrade/0", req -> {
            ownGprsBox(s, req);
            String[] r = release;
            Map<String, Object> box = gprsBox(req.param("sn"));
            JsonObject f = new JsonObject();
            f.addProperty("needUpgrade", r != null && !r[0].equals(box.get("firmwareVersion")));
            f.addProperty("version", "V" + (r != null ? r[0] : box.get("firmwareVersion")));
            return f;
        });
        s.venus("/service/obd/upgradeDevice/0", req -> {
            ownGprsBox(s, req);
            if (release == null) throw new ApiError(400, "没有可升级的固件");
            long id = s.nextId();
            UPGRADES.put(id, new String[]{req.param("sn"), release[0]});
            return id;
        });
        s.venus("/service/obd/checkUpgradeResult/0", req -> {
            String[] upgrade = UPGRADES.get((long) req.intParam("commandId", -1));
            if (upgrade == null) throw new ApiError(400, "升级指令不存在");
            gprsBox(upgrade[0]).put("firmwareVersion", upgrade[1]);
            JsonObject r = new JsonObject();
            r.addProperty("code", 1);
            return r;
        });
        // the GPRS box screens' mileage correction (the old mediator's getBtSyncMileage): the car's mileage now
        s.venus("/service/obd/getBtSyncMileage/0", req -> {
            Account a = s.byToken(req.header("userToken"));
            if (a == null || req.intParam("userId", -1) != a.userId) throw new ApiError(StubServer.NOT_LOGGED_IN, "用户未登录");
            if (req.param("carId").isEmpty() || req.param("deviceId").isEmpty()) throw new ApiError(400, "设备或车辆为空");
            a.data.put("obd.mileage." + req.param("carId"), req.param("nowMileage"));
            return true;
        });
        s.status(P + "/firmware/checkFirmwareUpdate", req -> {
            req.user();
            String[] r = release;
            JsonObject f = new JsonObject();
            String[] box = BOX_VERSIONS.get(req.param("sn"));
            boolean newer = r != null && (box == null || !r[0].equals(box[1]));
            f.addProperty("resultCode", newer ? 1 : 0);
            if (newer) {
                f.addProperty("version", r[0]);
                f.addProperty("url", r[1]);
            }
            return f;
        });
        s.raw(P + "/fw/", req -> releaseFile == null ? new StubServer.Reply(404, "text/plain", new byte[0])
                : new StubServer.Reply(200, "application/octet-stream", releaseFile));
        s.status(P + "/firmware/otaResult", req -> {
            req.user();
            BOX_VERSIONS.put(req.param("sn"), new String[]{req.param("prd_version"), req.param("version")});
            JsonObject d = DEVICES.get(req.param("sn"));
            if (d != null) {
                d.addProperty("firmware_version", req.param("version"));
                d.addProperty("hardware_version", req.param("prd_version"));
            }
            s.log("torque: box " + req.param("sn") + " now runs " + req.param("version"));
            return "";
        });
    }

    /** upgrade command id -> {sn, firmware version} sent to a GPRS box */
    static final Map<Long, String[]> UPGRADES = new ConcurrentHashMap<>();

    static Map<String, Object> gprsBox(String sn) {
        Map<String, Object> box = GprsBoxEndpoints.BOXES.get(sn);
        if (box == null) throw new ApiError(NOT_FOUND, "设备不存在");
        return box;
    }

    static Account gprsOwner(StubServer s, Map<String, Object> box) {
        for (Account a : s.accounts()) {
            if (Integer.valueOf(a.userId).equals(box.get("userId"))) return a;
        }
        return null;
    }

    /** The signed-in old user (its "userToken" header) whose GPRS box the request's sn is. */
    static Account ownGprsBox(StubServer s, StubServer.Req req) {
        Account a = s.byToken(req.header("userToken"));
        if (a == null) throw new ApiError(StubServer.NOT_LOGGED_IN, "用户未登录");
        if (!Integer.valueOf(a.userId).equals(gprsBox(req.param("sn")).get("userId"))) throw new ApiError(NOT_FOUND, "设备不属于当前用户");
        return a;
    }

    /** a time's digits, yyyyMMddHHmmss whichever way it is written */
    static String digits(String time) {
        return time.replaceAll("\\D", "");
    }

    static JsonObject user(Account a) {
        JsonObject u = new JsonObject();
        if (a != null) {
            u.addProperty("user_id", String.valueOf(a.userId));
            u.addProperty("phone", a.mobile);
        }
        return u;
    }
}
