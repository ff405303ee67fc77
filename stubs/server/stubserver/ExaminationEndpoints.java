// Stand-in for the app's server (not the real service): the car examination reports and the maintenance manual.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer.Account;
import stubserver.StubServer.ApiError;

/**
 * Examination reports come from store checks ({@link #recordExamination}, what a store's workshop system would send);
 * the owner reads them per car and appeals items (which also corrects the mileage). The maintenance manual is worked
 * out from the car's model: each service's interval gives the stops it is due at, the engine size the oil amount.
 * AccountEndpoints answers these paths too (there: no reports, an empty manual); registered later, these answer.
 */
public class ExaminationEndpoints {

    /** detectId -> the report a store recorded. */
    static final Map<Integer, JsonObject> REPORTS = new ConcurrentHashMap<>();

    /** Services of the manual: code, name, due every this many km. */
    private static final Object[][] SERVICES = {
            {"oil", "更换机油", 5000},
            {"oil_filter", "更换机油滤清器", 5000},
            {"ac_filter", "更换空调滤清器", 10000},
            {"air_filter", "更换空气滤清器", 20000},
            {"brake_fluid", "更换制动液", 40000},
            {"spark_plug", "更换火花塞", 40000},
    };
    /** Stops of the manual: every 5000 km (6 months) up to 60000 km. */
    private static final int STEP_KM = 5000, STOPS = 12;

    /**
     * A store checks the car: items are {type, name, result ("1" passed, "2" abnormal, "3" not checked), tip}.
     * Answers the report's detectId.
     */
    public static int recordExamination(StubServer s, int assetId, String time, String store, String kilometers, String[]... items) {
        int detectId = s.nextId();
        JsonObject r = new JsonObject();
        r.addProperty("assetId", assetId);
        r.addProperty("detectId", detectId);
        r.addProperty("checkTime", time);
        r.addProperty("storeName", store);
        r.addProperty("kilometers", kilometers);
        String[] lists = {"itemList", "abnormalItemList", "notCheckItemList"};
        for (String list : lists) r.add(list, new JsonArray());
        for (String[] item : items) {
            JsonObject o = new JsonObject();
            o.addProperty("itemCheckId", s.nextId());
            o.addProperty("checkName", item[0]);
            o.addProperty("checkTypeName", item[0]);
            o.addProperty("checkDtlName", item[1]);
            o.addProperty("declareResult", "");
            o.addProperty("tip", item[3]);
            o.addProperty("appealFlag", false);
            o.addProperty("repairedFlag", false);
            o.add("picList", new JsonArray());
            o.add("checkResultList", new JsonArray());
            r.getAsJsonArray(lists[Integer.parseInt(item[2]) - 1]).add(o);
        }
        REPORTS.put(detectId, r);
        s.log("store " + store + " examined car " + assetId + ": report " + detectId);
        return detectId;
    }

    public static void register(StubServer s) {
        s.rest("/service/vehicle/findVehicleDetectReportList/0", req -> {
            int assetId = car(req.user(), req.intParam("assetId", 0)).get("assetId").getAsInt();
            int page = Math.max(1, req.intParam("currentPage", 1)), size = Math.max(1, req.intParam("pagesize", 10));
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject r : REPORTS.values()) if (r.get("assetId").getAsInt() == assetId) all.add(r);
            all.sort((a, b) -> b.get("detectId").getAsInt() - a.get("detectId").getAsInt());
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                JsonObject r = all.get(i), row = new JsonObject();
                row.addProperty("enterMileage", r.get("kilometers").getAsString());
                row.addProperty("storeName", r.get("storeName").getAsString());
                row.addProperty("detectTime", r.get("checkTime").getAsString());
                row.addProperty("detectId", r.get("detectId").getAsInt());
                row.addProperty("exDetectCount", r.getAsJsonArray("abnormalItemList").size());
                rows.add(row);
            }
            JsonObject o = new JsonObject();
            o.addProperty("currentPage", page);
            o.addProperty("pagesize", size);
            o.addProperty("totalRows", all.size());
            o.add("r", rows);
            return o;
        });
        // the report screen asks with assetId 0: the report is found by its id among the user's cars
        s.rest("/service/vehicle/getDetectReport/1", req -> {
            JsonObject r = report(req);
            JsonObject car = car(req.user(), r.get("assetId").getAsInt()), o = r.deepCopy();
            o.addProperty("isNormal", r.getAsJsonArray("abnormalItemList").size() == 0);
            o.addProperty("plateNo", string(car, "licensePlate"));
            o.addProperty("brandName", string(car, "velBrandName"));
            o.addProperty("seriesName", string(car, "velSeriesName"));
            o.addProperty("modelName", string(car, "velModelName"));
            return o;
        });
        // an appeal: the items named are appealed (the others not), and the mileage is corrected on the report and the car
        s.rest("/service/vehicle/errorDeclare/0", req -> {
            JsonObject r = report(req);
            JsonObject car = car(req.user(), r.get("assetId").getAsInt());
            String mileage = req.param("mileage");
            if (!mileage.matches("\\d{1,7}")) throw new ApiError(90006, "请输入正确的里程数");
            List<Integer> ids = new ArrayList<>();
            JsonElement checkIds = req.json().get("checkIds");
            if (checkIds != null && checkIds.isJsonArray()) for (JsonElement e : checkIds.getAsJsonArray()) ids.add(e.getAsInt());
            List<JsonObject> items = new ArrayList<>();
            for (String list : new String[]{"itemList", "abnormalItemList"}) {
                for (JsonElement e : r.getAsJsonArray(list)) items.add(e.getAsJsonObject());
            }
            for (int id : ids) {
                boolean found = false;
                for (JsonObject item : items) found |= item.get("itemCheckId").getAsInt() == id;
                if (!found) throw new ApiError(90007, "申诉项目不存在");
            }
            synchronized (r) {
                for (JsonObject item : items) {
                    boolean appealed = ids.contains(item.get("itemCheckId").getAsInt());
                    item.addProperty("appealFlag", appealed);
                    item.addProperty("declareResult", appealed ? "申诉中" : "");
                }
                r.addProperty("kilometers", mileage);
                car.addProperty("totalMileage", mileage);
            }
            s.log("report " + r.get("detectId") + " appealed: items " + ids + ", mileage " + mileage);
            return "";
        });
        s.rest("/service/vehicle/getMaintainItems/0", req -> {
            car(req.user(), req.intParam("assetId", 0));
            JsonArray services = new JsonArray(), stops = new JsonArray();
            for (Object[] service : SERVICES) {
                JsonObject o = new JsonObject();
                o.addProperty("code", (String) service[0]);
                o.addProperty("name", (String) service[1]);
                o.addProperty("action", "");
                o.addProperty("icon", "");
                o.addProperty("isNative", "0");
                services.add(o);
            }
            for (int stop = 1; stop <= STOPS; stop++) {
                int km = stop * STEP_KM;
                JsonObject o = new JsonObject();
                o.addProperty("mileage", String.valueOf(km));
                o.addProperty("month", String.valueOf(stop * 6));
                JsonArray due = new JsonArray();
                for (Object[] service : SERVICES) if (km % (int) service[2] == 0) due.add((String) service[0]);
                o.add("checkServiceList", due);
                stops.add(o);
            }
            JsonObject o = new JsonObject();
            o.add("serviceList", services);
            o.add("mileageList", stops);
            return o;
        });
        // the parts one service stop takes, for the car's engine (litres from its model name, e.g. "1.5T ...")
        s.rest("/service/vehicle/getCarParts/0", req -> {
            JsonObject car = car(req.user(), req.intParam("assetId", 0));
            Matcher m = Pattern.compile("(\\d+\\.\\d+)[TL]").matcher(string(car, "velModelName"));
            JsonArray parts = new JsonArray();
            if (!m.find()) return parts;
            double litres = Double.parseDouble(m.group(1));
            parts.add(part("机油", litres > 1.6 ? "5W-40 SN" : "5W-30 SN", (litres > 1.6 ? 5 : 4) + "L"));
            parts.add(part("机油滤清器", "原厂", "1个"));
            parts.add(part("空调滤清器", "原厂", "1个"));
            parts.add(part("空气滤清器", "原厂", "1个"));
            parts.add(part("火花塞", "铱金", "4个"));
            return parts;
        });
    }

    private static JsonObject part(String name, String specification, String amount) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("specification", specification);
        o.addProperty("amount", amount);
        return o;
    }

    /** The report named by orderId, on the asked car (assetId 0: any car of the user's). */
    private static JsonObject report(StubServer.Req req) {
        JsonObject r = REPORTS.get(req.intParam("orderId", 0));
        int assetId = req.intParam("assetId", 0);
        if (r == null || assetId != 0 && assetId != r.get("assetId").getAsInt()) throw new ApiError(90005, "检测报告不存在");
        return r;
    }

    /** The user's car (AccountEndpoints keeps them under "vehicles"); ApiError when the user has no such car. */
    static JsonObject car(Account a, int assetId) {
        for (Object c : (List<?>) a.data.getOrDefault("vehicles", new ArrayList<>())) {
            if (((JsonObject) c).get("assetId").getAsInt() == assetId) return (JsonObject) c;
        }
        throw new ApiError(90004, "车辆不存在");
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
