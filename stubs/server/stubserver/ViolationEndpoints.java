// Stand-in for the app's server (not the real service): the old violation module's operations (query, city, orders, payment) and the GPRS OBD box's notices.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer.Account;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

/**
 * MongoServiceMediator's violation operations under "/service/peccancy/" and "modifyUserVelModel". The cities
 * that can be queried are those opened here ({@link #openCity}); violations are what a traffic authority
 * recorded for a plate ({@link #recordViolation}); violation coupons are issued to an account
 * ({@link #issueCoupon}). A user's cars (OldCarEndpoints' "cars" on the account) keep their plate, engine
 * number, VIN and query city. Paying a violation costs its fine plus {@link #SERVICE_CHARGE}; an order is paid
 * through Alipay (whose stand-in answers unpaid) unless coupons cover it all.
 */
public final class ViolationEndpoints {
    /** The service charge per violation paid through the app, in yuan. */
    public static final int SERVICE_CHARGE = 20;
    /** payPeccancyOrder on an order paid before (the old order screen reads this code). */
    public static final int ORDER_PAID = 11000;
    public static final int WRONG_CAR = 31001001;
    public static final int WRONG_ORDER = 31001002;
    public static final int NO_NOTICE = 31001003;

    private static StubServer server;
    static final List<Map<String, Object>> CITIES = new CopyOnWriteArrayList<>();
    /** Plate (upper case) -> the violations recorded for it. */
    static final Map<String, List<Map<String, Object>>> VIOLATIONS = new LinkedHashMap<>();

    private ViolationEndpoints() {
    }

    /** A city whose violations can be queried; hot cities are shown first in the picker. */
    public static void openCity(String cityCode, String cityName, boolean hot) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("cityCode", cityCode);
        c.put("cityName", cityName);
        c.put("isHot", hot ? "1" : "0");
        CITIES.add(c);
    }

    /** A violation a traffic authority recorded for a plate, to be paid (status "2"); returns its id. */
    public static synchronized String recordViolation(String carNo, String cityCode, String date, String place,
            String reason, int amount, int points) {
        List<Map<String, Object>> list = VIOLATIONS.computeIfAbsent(carNo.toUpperCase(), k -> new CopyOnWriteArrayList<>());
        Map<String, Object> v = new LinkedHashMap<>();
        String id = "P" + (VIOLATIONS.values().stream().mapToInt(List::size).sum() + 1);
        v.put("peccancyId", id);
        v.put("cityCode", cityCode);
        v.put("date", date);
        v.put("place", place);
        v.put("reason", reason);
        v.put("amount", String.valueOf(amount));
        v.put("points", String.valueOf(points));
        v.put("serviceCharge", String.valueOf(SERVICE_CHARGE));
        v.put("status", "2");
        list.add(v);
        return id;
    }

    /** A violation coupon worth printValue yuan for the account (status "1": unused). */
    public static void issueCoupon(Account a, int printValue, String activityName) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("couponCode", "PC" + a.userId + "-" + (coupons(a).size() + 1));
        c.put("printValue", String.valueOf(printValue));
        c.put("activityName", activityName);
        c.put("userId", String.valueOf(a.userId));
        c.put("status", "1");
        coupons(a).add(c);
    }

    /** A notice of the OBD service to the account about its box or car (unread). */
    public static void notice(Account a, String title, String content) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("noticeId", "N" + a.userId + "-" + (notices(a).size() + 1));
        n.put("title", title);
        n.put("content", content);
        n.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        n.put("status", "0");
        notices(a).add(0, n);
    }

    public static void register(StubServer s) {
        server = s;
        s.venus("/service/obd/getNoticeListbyUserId/0", req -> new ArrayList<>(notices(user(req))));
        s.venus("/service/obd/updateNoticeStatus/0", req -> {
            for (Map<String, Object> n : notices(user(req))) {
                if (n.get("noticeId").equals(req.param("noticeId"))) {
                    n.put("status", "1");
                    return true;
                }
            }
            throw new ApiError(NO_NOTICE, "消息不存在");
        });
        s.venus("/service/peccancy/getPeccancyCityList/0", req -> new ArrayList<>(CITIES));
        s.venus("/service/peccancy/getPeccancyCityInfoByAssertId/0", req -> {
            Map<String, Object> car = car(user(req), req.intParam("velAssetId", 0));
            Map<String, Object> city = new LinkedHashMap<>();
            city.put("cityCode", car.getOrDefault("cityCode", ""));
            city.put("cityName", car.getOrDefault("cityName", ""));
            return city;
        });
        s.venus("/service/peccancy/updatePeccancyCityInfo/0", req -> {
            Map<String, Object> car = car(user(req), req.intParam("velAssetId", 0));
            car.put("cityCode", req.param("cityCode"));
            car.put("cityName", req.param("cityName"));
            return true;
        });
        s.venus("/service/userCenter/modifyUserVelModel/0", req -> modifyCar(req));
        s.venus("/service/peccancy/queryPeccancyInfo/0", req -> query(req));
        s.venus("/service/peccancy/createPeccancyOrder/0", req -> createOrder(req));
        s.venus("/service/peccancy/payPeccancyOrder/0", req -> pay(req));
        s.venus("/service/peccancy/queryPeccancyOrder/0", req -> {
            List<Map<String, Object>> orders = orders(user(req));
            int size = Math.max(req.intParam("pageSize", 10), 1);
            int from = Math.min((Math.max(req.intParam("currentPage", 1), 1) - 1) * size, orders.size());
            return new ArrayList<>(orders.subList(from, Math.min(from + size, orders.size())));
        });
    }

    @SuppressWarnings("unchecked")
    private static synchronized Object modifyCar(Req req) {
        Map<String, Object> car = car(user(req), req.intParam("velAssetId", 0));
        Map<String, Object> velModels = (Map<String, Object>) car.get("velModels");
        // a series or model picked for the car (sent with the car's three ids; the violation pages send none): kept, with their names
        int series = req.intParam("velSeriesId", 0), model = req.intParam("velModelId", 0);
        if (series != 0 && (!Integer.valueOf(series).equals(velModels.get("velSeriesId")) || !Integer.valueOf(model).equals(velModels.get("velModelId")))) {
            velModels.put("velBrandId", req.intParam("velBrandId", 0));
            velModels.put("velSeriesId", series);
            velModels.put("velModelId", model);
            name(velModels);
        }
        velModels.put("licensePlate", req.param("carNo").toUpperCase());
        velModels.put("engineNumber", req.param("engineNo"));
        velModels.put("vin", req.param("frameNo"));
        car.put("velBuyDate", req.param("velBuyDate"));
        car.put("totalMileage", req.param("totalMileage"));
        if (!req.param("color").isEmpty()) car.put("color", req.param("color"));
        if (!req.param("cityCode").isEmpty()) {
            car.put("cityCode", req.param("cityCode"));
            car.put("cityName", req.param("cityName"));
        }
        return true;
    }

    /** The names of the car's brand, series and model in the old booking's catalogue (OldCarEndpoints) or the pickers' (AccountEndpoints). */
    private static void name(Map<String, Object> velModels) {
        int model = (int) velModels.get("velModelId");
        Map<String, Object> m = OldCarEndpoints.model(model);
        if (m != null) {
            velModels.putAll(m);
            return;
        }
        for (JsonElement e : AccountEndpoints.brands(null)) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("velBrandId").getAsInt() != (int) velModels.get("velBrandId")) continue;
            velModels.put("velBrandName", b.get("velBrandName").getAsString());
            for (JsonElement x : b.getAsJsonArray("velSeriesList")) {
                if (x.getAsJsonObject().get("velSeriesId").getAsInt() == (int) velModels.get("velSeriesId")) {
                    velModels.put("velSeriesName", x.getAsJsonObject().get("velSeriesName").getAsString());
                }
            }
        }
        velModels.put("velModelName", model == 0 || model == 999999 ? "" : AccountEndpoints.modelName(model));
    }

    /** The car's violations in the city; the authority answers only for the plate's own engine number and VIN. */
    @SuppressWarnings("unchecked")
    private static Object query(Req req) {
        Account a = user(req);
        String carNo = req.param("carNo").toUpperCase();
        Map<String, Object> car = null;
        for (Map<String, Object> c : cars(a)) {
            if (carNo.equalsIgnoreCase(String.valueOf(((Map<String, Object>) c.get("velModels")).get("licensePlate")))) car = c;
        }
        Map<String, Object> vm = car == null ? null : (Map<String, Object>) car.get("velModels");
        if (vm == null || !req.param("engineNo").equalsIgnoreCase(String.valueOf(vm.get("engineNumber")))
                || !req.param("frameNo").equalsIgnoreCase(String.valueOf(vm.get("vin")))) {
            throw new ApiError(WRONG_CAR, "车牌、发动机号或车架号不正确");
        }
        List<Map<String, Object>> found = new ArrayList<>();
        int amount = 0;
        int points = 0;
        int pay = 0;
        for (Map<String, Object> v : VIOLATIONS.getOrDefault(carNo, new ArrayList<>())) {
            if (!req.param("cityCode").equals(v.get("cityCode"))) continue;
            found.add(v);
            amount += Integer.parseInt((String) v.get("amount"));
            points += Integer.parseInt((String) v.get("points"));
            if ("2".equals(v.get("status"))) pay += Integer.parseInt((String) v.get("amount")) + SERVICE_CHARGE;
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("peccancyPayInfoVOList", found);
        info.put("number", String.valueOf(found.size()));
        info.put("totalAmount", String.valueOf(amount));
        info.put("totalPoints", String.valueOf(points));
        info.put("totalPay", String.valueOf(pay));
        info.put("cityOpenPayment", "1"); // the app pays violations in every city opened here
        List<Map<String, Object>> unused = new ArrayList<>();
        for (Map<String, Object> c : coupons(a)) {
            if ("1".equals(c.get("status"))) unused.add(c);
        }
        info.put("peccancyCouponInfoList", unused);
        return info;
    }

    /** An order for the chosen violations: each must still be unpaid, each coupon the user's and unused, the amount what is due. */
    private static synchronized Object createOrder(Req req) {
        Account a = user(req);
        JsonElement list = req.json().get("peccancyVelInfo");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            throw new ApiError(WRONG_ORDER, "没有选择违章");
        }
        String carNo = req.param("carNo").toUpperCase();
        List<Map<String, Object>> items = new ArrayList<>();
        List<Map<String, Object>> used = new ArrayList<>();
        int due = 0;
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            Map<String, Object> v = violation(carNo, item.get("peccancyId").getAsString());
            if (v == null || !"2".equals(v.get("status"))) throw new ApiError(WRONG_ORDER, "违章信息有误，请重新查询");
            int cost = Integer.parseInt((String) v.get("amount")) + SERVICE_CHARGE;
            String couponCode = item.has("couponCode") && !item.get("couponCode").isJsonNull() ? item.get("couponCode").getAsString() : "";
            if (!couponCode.isEmpty()) {
                Map<String, Object> c = coupon(a, couponCode);
                if (c == null || !"1".equals(c.get("status")) || used.contains(c)) throw new ApiError(WRONG_ORDER, "代缴券不可用");
                used.add(c);
                cost -= Math.min(cost, Integer.parseInt((String) c.get("printValue")));
            }
            due += cost;
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("itemCode", v.get("peccancyId"));
            o.put("reason", v.get("reason"));
            o.put("peccancyDate", v.get("date"));
            o.put("place", v.get("place"));
            o.put("amount", v.get("amount"));
            o.put("payAmount", String.valueOf(cost));
            o.put("status", "0");
            o.put("couponCode", couponCode);
            items.add(o);
        }
        if (due != req.intParam("amount", -1)) throw new ApiError(WRONG_ORDER, "订单金额有误，请重新查询");
        for (Map<String, Object> c : used) c.put("status", "2");
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderCode", "PO" + a.userId + "-" + (orders(a).size() + 1));
        order.put("carNo", carNo);
        order.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        order.put("totalAmount", String.valueOf(due));
        order.put("peccancyOrderItemVOList", items);
        orders(a).add(0, order);
        return order.get("orderCode");
    }

    /** Nothing due: the order is paid at once (""); else the Alipay order string of its amount. */
    @SuppressWarnings("unchecked")
    private static synchronized Object pay(Req req) {
        Account a = user(req);
        Map<String, Object> order = null;
        for (Map<String, Object> o : orders(a)) {
            if (o.get("orderCode").equals(req.param("orderCode"))) order = o;
        }
        if (order == null) throw new ApiError(WRONG_ORDER, "订单不存在");
        if (Boolean.TRUE.equals(order.get("paid"))) throw new ApiError(ORDER_PAID, "订单已支付");
        if (!order.get("totalAmount").equals(req.param("amount"))) throw new ApiError(WRONG_ORDER, "支付金额有误");
        if (!"0".equals(order.get("totalAmount"))) {
            return "partner=\"peccancy\"&out_trade_no=\"" + order.get("orderCode") + "\"&subject=\"违章代缴\"&total_fee=\""
                    + order.get("totalAmount") + "\"";
        }
        order.put("paid", true);
        for (Map<String, Object> item : (List<Map<String, Object>>) order.get("peccancyOrderItemVOList")) {
            item.put("status", "1");
            Map<String, Object> v = violation((String) order.get("carNo"), (String) item.get("itemCode"));
            if (v != null) v.put("status", "1");
        }
        return "";
    }

    private static Map<String, Object> violation(String carNo, String id) {
        for (Map<String, Object> v : VIOLATIONS.getOrDefault(carNo, new ArrayList<>())) {
            if (v.get("peccancyId").equals(id)) return v;
        }
        return null;
    }

    private static Map<String, Object> coupon(Account a, String code) {
        for (Map<String, Object> c : coupons(a)) {
            if (c.get("couponCode").equals(code)) return c;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> car(Account a, int velAssetId) {
        for (Map<String, Object> c : cars(a)) {
            Object id = ((Map<String, Object>) c.get("velModels")).get("velAssetId");
            if (id instanceof Number && ((Number) id).intValue() == velAssetId) return c;
        }
        throw new ApiError(WRONG_CAR, "车辆不存在");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> cars(Account a) {
        return (List<Map<String, Object>>) a.data.computeIfAbsent("cars", k -> new CopyOnWriteArrayList<Map<String, Object>>());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> coupons(Account a) {
        return (List<Map<String, Object>>) a.data.computeIfAbsent("peccancyCoupons", k -> new CopyOnWriteArrayList<Map<String, Object>>());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> orders(Account a) {
        return (List<Map<String, Object>>) a.data.computeIfAbsent("peccancyOrders", k -> new CopyOnWriteArrayList<Map<String, Object>>());
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> notices(Account a) {
        return (List<Map<String, Object>>) a.data.computeIfAbsent("obdNotices", k -> new CopyOnWriteArrayList<Map<String, Object>>());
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
