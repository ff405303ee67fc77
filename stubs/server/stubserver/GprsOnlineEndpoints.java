// Stand-in for the app's server (not the real service): whether the user's GPRS OBD box is online.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer.Account;
import stubserver.StubServer.ApiError;

/**
 * MongoServiceMediator's getDeviceOnlineStatu under "/service/obd/". A box is online once
 * {@link GprsDiagnosisEndpoints#connectBox} has put it in the signed-in user's car ("obdBoxes" of the account).
 */
public final class GprsOnlineEndpoints {

    public static void register(StubServer s) {
        s.venus("/service/obd/getDeviceOnlineStatu/0", req -> {
            Account a = req.user();
            if (!req.param("userId").isEmpty() && req.intParam("userId", -1) != a.userId) {
                throw new ApiError(StubServer.NOT_LOGGED_IN, "用户未登录");
            }
            Object boxes = a.data.get("obdBoxes");
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("online", boxes instanceof Map && ((Map<?, ?>) boxes).containsKey(req.param("sn")) ? 1 : 0);
            return status;
        });
    }
}
