// Stand-in for the app's server (not the real service): the GPRS OBD box's remote diagnosis.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Account;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

/**
 * MongoServiceMediator's requestBriefDetect and checkDetectFinish under "/service/obd/". A box is online in a
 * user's car once {@link #connectBox} says so, with the fault codes the car's ECU holds. A diagnosis asks the
 * box of the car to read them; this stand-in's box reads at once. The server keeps the last diagnosis of each
 * car and answers checkDetectFinish from it.
 */
public final class GprsDiagnosisEndpoints {
    public static final int BOX_OFFLINE = 31002001;
    public static final int NO_EXAM = 31002002;

    /** The account's box sn is online in its car carId, whose ECU holds faultCodes. */
    public static void connectBox(Account a, String sn, String carId, String... faultCodes) {
        Map<String, Object> box = new LinkedHashMap<>();
        box.put("carId", carId);
        box.put("faultCodes", new ArrayList<>(Arrays.asList(faultCodes)));
        boxes(a).put(sn, box);
    }

    public static void register(StubServer s) {
        s.venus("/service/obd/requestBriefDetect/0", req -> {
            Account a = user(req);
            Map<String, Object> box = boxes(a).get(req.param("sn"));
            if (box == null || !box.get("carId").equals(req.param("carId"))) {
                throw new ApiError(BOX_OFFLINE, "盒子不在线");
            }
            Map<String, Object> exam = new LinkedHashMap<>();
            exam.put("examId", "E" + a.userId + "-" + System.nanoTime());
            exam.put("state", true);
            exam.put("faultCodes", box.get("faultCodes"));
            exam.put("checkTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            exams(a).put(req.param("carId"), exam);
            return exam.get("examId");
        });
        s.venus("/service/obd/checkDetectFinish/0", req -> {
            for (Map<String, Object> exam : exams(req.user()).values()) {
                if (exam.get("examId").equals(req.param("examId"))) {
                    return exam;
                }
            }
            throw new ApiError(NO_EXAM, "检测不存在");
        });
    }

    /** The signed-in account; a userId in the request must be its own. */
    private static Account user(Req req) {
        Account a = req.user();
        if (!req.param("userId").isEmpty() && req.intParam("userId", -1) != a.userId) {
            throw new ApiError(StubServer.NOT_LOGGED_IN, "用户未登录");
        }
        return a;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> boxes(Account a) {
        return (Map<String, Map<String, Object>>) a.data.computeIfAbsent("obdBoxes", k -> new ConcurrentHashMap<String, Map<String, Object>>());
    }

    /** Car id -> its last diagnosis. */
    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Object>> exams(Account a) {
        return (Map<String, Map<String, Object>>) a.data.computeIfAbsent("obdExams", k -> new ConcurrentHashMap<String, Map<String, Object>>());
    }
}
