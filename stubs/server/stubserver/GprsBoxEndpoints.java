// Stand-in for the app's server (not the real service): the GPRS OBD box's registration to a user and its binding to a car,
// and the box's home and trips pages.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Account;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

/** Boxes are made (by SN) with {@link #makeBox}; registering one gives it to the user, a box of another user is refused. */
public class GprsBoxEndpoints {
    /** No box has this SN. */
    public static final int NO_BOX = 200101;
    /** The box is another user's. */
    public static final int BOX_OF_ANOTHER_USER = 200103;
    /** The box is not the user's (bind). */
    public static final int NOT_YOUR_BOX = 200104;

    /** sn -> box; TorqueEndpoints' device screens read and change it too */
    static final Map<String, Map<String, Object>> BOXES = new ConcurrentHashMap<>();
    private static StubServer server;

    /** A box that left the factory with this SN (not yet anyone's); its device id is "D" + SN. */
    public static Map<String, Object> makeBox(String sn) {
        Map<String, Object> box = new LinkedHashMap<>();
        box.put("sn", sn);
        box.put("deviceId", "D" + sn);
        box.put("carId", "");
        BOXES.put(sn, box);
        return box;
    }

    public static void register(StubServer s) {
        server = s;
        s.venus("/service/obd/registerDevice/0", req -> {
            Account a = user(req);
            Map<String, Object> box = BOXES.get(req.param("sn"));
            if (box == null) {
                throw new ApiError(NO_BOX, "设备不存在");
            }
            Object owner = box.putIfAbsent("userId", a.userId);
            if (owner != null && !owner.equals(a.userId)) {
                throw new ApiError(BOX_OF_ANOTHER_USER, "设备已被其他用户绑定");
            }
            Map<String, Object> answer = new LinkedHashMap<>(box);
            answer.remove("userId");
            return answer;
        });
        s.venus("/service/obd/bindCar/0", req -> {
            Account a = user(req);
            Map<String, Object> box = BOXES.get(req.param("sn"));
            if (box == null) {
                for (Map<String, Object> b : BOXES.values()) {
                    if (b.get("deviceId").equals(req.param("deviceId"))) box = b;
                }
            }
            if (box == null || !Integer.valueOf(a.userId).equals(box.get("userId"))) {
                throw new ApiError(NOT_YOUR_BOX, "设备不属于当前用户");
            }
            String car = req.param("carId").isEmpty() ? req.param("assetId") : req.param("carId");
            box.put("carId", car);
            return true;
        });
        // the box's home page (the signed-in user's by the token it is opened with): each of the user's boxes,
        // its car, firmware and the mileage last set for that car
        s.raw("/v2/index/0", req -> {
            Account a = s.byToken(req.param("token"));
            if (a == null) return OldUserEndpoints.page(200, "我的盒子", "<p>登录后查看您的盒子</p>");
            StringBuilder body = new StringBuilder("<ul>");
            for (Map<String, Object> box : BOXES.values()) {
                if (!Integer.valueOf(a.userId).equals(box.get("userId"))) continue;
                body.append("<li>").append(OldUserEndpoints.html("盒子 " + box.get("sn") + " 车辆 " + box.get("carId")
                        + " 固件 " + box.getOrDefault("firmwareVersion", "") + " 里程 "
                        + a.data.getOrDefault("obd.mileage." + box.get("carId"), "0") + "km")).append("</li>");
            }
            return OldUserEndpoints.page(200, "我的盒子", body.append("</ul>").toString());
        });
        // the trips page (opened without the user; a page asking with its token or header gets the user's trips the boxes synced)
        s.raw("/v2/trips", req -> {
            Account a = s.byToken(req.param("token").isEmpty() ? req.token() : req.param("token"));
            Object trips = a == null ? null : a.data.get("torque.trips");
            int count = trips instanceof java.util.List ? ((java.util.List<?>) trips).size() : 0;
            return OldUserEndpoints.page(200, "我的行程", count == 0 ? "<p>暂无行程</p>" : "<p>共 " + count + " 条行程</p>");
        });
    }

    /** The signed-in account of an old request (its "userToken" header); a userId in the request must be its own. */
    private static Account user(Req req) {
        Account a = server.byToken(req.header("userToken"));
        if (a == null || (!req.param("userId").isEmpty() && req.intParam("userId", -1) != a.userId)) {
            throw new ApiError(StubServer.NOT_LOGGED_IN, "用户未登录");
        }
        return a;
    }
}
