// Stand-in for the app's server (not the real service): the old screens' car news, car models and petrol stations,
// and the old web shells' pages (member and hotel rights, the store shell's pages, the coupon promotion, the WeChat page).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer.Account;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

/**
 * MongoServiceMediator's operations behind the old car news ("getVelHbk", "getVelKnow"), the car model
 * catalogue and a user's cars ("getAllCarInfo", "setVelModel", "getUserVelModelInfo") and the petrol
 * stations ("getOilList"). What they list is what was published here ({@link #publishNews},
 * {@link #publishAnswer}, {@link #addModel}, {@link #openStation}); a user's cars live on the account, and so do
 * the member's points and level ("getMemberRightInfo", set by {@link #setMember}).
 * Registered by OldUserEndpoints.
 */
public final class OldCarEndpoints {
    static final List<Map<String, Object>> NEWS = new CopyOnWriteArrayList<>();
    static final List<Map<String, Object>> ANSWERS = new CopyOnWriteArrayList<>();
    /** brand name -> {velBrandId, velBrandName, velBrandLogoUrl, velSeriesList}. */
    static final Map<String, Map<String, Object>> BRANDS = new LinkedHashMap<>();
    static final List<Station> STATIONS = new CopyOnWriteArrayList<>();
    private static final int ANSWERS_PER_PAGE = 10;

    private OldCarEndpoints() {
    }

    /** A petrol station: where it is and its prices by grade ("b92" -> "6.85"). */
    public static final class Station {
        final String name;
        final String address;
        final double lon;
        final double lat;
        final Map<String, String> prices;

        Station(String name, String address, double lon, double lat, Map<String, String> prices) {
            this.name = name;
            this.address = address;
            this.lon = lon;
            this.lat = lat;
            this.prices = prices;
        }
    }

    /** A car news article ("1" news, "2" tips ...). */
    public static void publishNews(String type, String title, String detailUrl) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("hbkId", NEWS.size() + 1);
        n.put("hbkType", type);
        n.put("hbkTitle", title);
        n.put("hbkDetailUrl", detailUrl);
        n.put("hbkPublishTime", new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date())); // the list reads yyyyMMdd
        NEWS.add(0, n);
    }

    /** A question of the car knowledge list with its answer. */
    public static void publishAnswer(String title, String remark) {
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("questionId", ANSWERS.size() + 1);
        q.put("title", title);
        q.put("remark", remark);
        ANSWERS.add(q);
    }

    /** A car model in the catalogue; returns its velModelId. */
    @SuppressWarnings("unchecked")
    public static synchronized int addModel(String brand, String series, String model) {
        Map<String, Object> b = BRANDS.computeIfAbsent(brand, k -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("velBrandId", BRANDS.size() + 1);
            m.put("velBrandName", brand);
            m.put("velSeriesList", new ArrayList<Map<String, Object>>());
            return m;
        });
        List<Map<String, Object>> seriesList = (List<Map<String, Object>>) b.get("velSeriesList");
        Map<String, Object> s = null;
        for (Map<String, Object> each : seriesList) {
            if (series.equals(each.get("velSeriesName"))) s = each;
        }
        if (s == null) {
            s = new LinkedHashMap<>();
            s.put("velSeriesName", series);
            s.put("velSeriesId", 100 * (int) b.get("velBrandId") + seriesList.size() + 1);
            s.put("velModelsList", new ArrayList<Map<String, Object>>());
            seriesList.add(s);
        }
        List<Map<String, Object>> models = (List<Map<String, Object>>) s.get("velModelsList");
        Map<String, Object> m = new LinkedHashMap<>();
        int id = 100 * (int) s.get("velSeriesId") + models.size() + 1;
        m.put("velBrandId", b.get("velBrandId"));
        m.put("velBrandName", brand);
        m.put("velSeriesId", s.get("velSeriesId"));
        m.put("velSeriesName", series);
        m.put("velModelId", id);
        m.put("velModelName", model);
        models.add(m);
        return id;
    }

    /** The member's points and level (1 registered, the start; 2 certified; 3 senior). */
    public static void setMember(Account a, int points, int level) {
        a.data.put("points", points);
        a.data.put("memberLevel", level);
    }

    public static void openStation(String name, String address, double lon, double lat, Map<String, String> prices) {
        STATIONS.add(new Station(name, address, lon, lat, prices));
    }

    public static void register(StubServer s) {
        s.venus("/service/velHbk/getVelHbk/0", req -> {
            String type = req.param("hbkType");
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> n : NEWS) {
                if (type.isEmpty() || type.equals(n.get("hbkType"))) all.add(n);
            }
            int from = Math.min(req.intParam("startIndex", 0), all.size());
            return all.subList(from, Math.min(from + req.intParam("totalRec", 10), all.size()));
        });
        s.venus("/service/velKnow/getVelKnow/0", req -> {
            int from = Math.min((Math.max(req.intParam("pageId", 1), 1) - 1) * ANSWERS_PER_PAGE, ANSWERS.size());
            return ANSWERS.subList(from, Math.min(from + ANSWERS_PER_PAGE, ANSWERS.size()));
        });
        s.venus("/service/carinfo/getAllCarInfo/0", req -> new ArrayList<>(BRANDS.values()));
        // a car knowledge question's answer page
        s.raw("/service/velKnow/getVelKnowInfo/0", req -> {
            for (Map<String, Object> q : ANSWERS) {
                if (q.get("questionId").equals(req.intParam("questionId", -1))) {
                    return OldUserEndpoints.page(200, (String) q.get("title"), "<p>" + OldUserEndpoints.html((String) q.get("remark")) + "</p>");
                }
            }
            return OldUserEndpoints.page(404, "问题不存在", "");
        });
        // the dashboard's violation entry: the plate's violations in the city, in the old shape
        s.venus("/service/peccancy/getPeccancyInfo/0", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> v : ViolationEndpoints.VIOLATIONS.getOrDefault(req.param("carNo").toUpperCase(), new ArrayList<>())) {
                if (!req.param("cityCode").equals(v.get("cityCode"))) continue;
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("code", v.get("peccancyId"));
                p.put("date", java.time.LocalDateTime.parse((String) v.get("date"), java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                        .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))); // the old list reads this form
                p.put("area", v.get("place"));
                p.put("act", v.get("reason"));
                p.put("money", v.get("amount"));
                p.put("fen", v.get("points"));
                p.put("handled", "2".equals(v.get("status")) ? "0" : "1");
                list.add(p);
            }
            return list;
        });
        s.venus("/service/userCenter/setVelModel/0", req -> {
            // a car of a series with no model yet (the membership's car step) is of the old picker's catalogue
            int modelId = req.intParam("velModelId", 0);
            Map<String, Object> model = modelId == 0 ? series(req.intParam("velBrandId", 0), req.intParam("velSeriesId", 0)) : model(modelId);
            if (model == null) throw new ApiError(31103001, "车型不存在");
            List<Map<String, Object>> cars = cars(user(s, req));
            Map<String, Object> velModels = new LinkedHashMap<>(model);
            velModels.put("velAssetId", s.nextId());
            Map<String, Object> car = new LinkedHashMap<>();
            car.put("velModels", velModels);
            car.put("velBuyDate", req.param("velBuyDate"));
            car.put("velCertificationState", "0");
            car.put("isDefault", cars.isEmpty() ? "1" : "0");
            // the violation-monitoring details of the car (none set yet)
            Map<String, Object> vehicleInfo = new LinkedHashMap<>();
            for (String k : new String[]{"cityCode", "carNo", "engineNo", "frameNo", "cityName"}) vehicleInfo.put(k, "");
            car.put("vehicleInfo", vehicleInfo);
            cars.add(car);
            return true;
        });
        s.venus("/service/userCenter/deleteVelModel/0", req -> {
            int id = req.intParam("velAssetId", -1);
            List<Map<String, Object>> cars = cars(user(s, req));
            for (Map<String, Object> car : cars) {
                if (((Map<?, ?>) car.get("velModels")).get("velAssetId").equals(id)) return cars.remove(car);
            }
            throw new ApiError(31103002, "车辆不存在");
        });
        s.venus("/service/userCenter/getUserVelModelInfo/0", req -> cars(user(s, req)));
        s.venus("/service/userCenter/setUserDefaultVel/0", req -> {
            List<Map<String, Object>> cars = cars(user(s, req));
            boolean found = false;
            for (Map<String, Object> car : cars) {
                boolean it = ((Map<?, ?>) car.get("velModels")).get("velAssetId").equals(req.intParam("velAssetId", -1));
                car.put("isDefault", it ? "1" : "0");
                found |= it;
            }
            if (!found) throw new ApiError(31103002, "车辆不存在");
            return true;
        });
        // the old booking starts with the user's default car
        s.venus("/service/userCenter/getUserDefaultVelModelInfo_V23/0", req -> {
            for (Map<String, Object> car : cars(user(s, req))) {
                if ("1".equals(car.get("isDefault"))) return car;
            }
            throw new ApiError(11007, "未找到相关的车型数据");
        });
        // violation monitoring of one car: add and modify set its details, cancel clears them
        s.venus("/service/peccancy/addPeccancyMonitorVehicle/0", req -> monitor(s, req, true));
        s.venus("/service/peccancy/modifyPeccancyMonitorVehicle/0", req -> monitor(s, req, true));
        s.venus("/service/peccancy/cancelPeccancyMonitorVehicle/0", req -> monitor(s, req, false));
        // the old box screens bind the connected box to one of the user's cars: the account keeps that car's id and VIN
        s.venus("/service/OBDService/registeBindOBD/0", req -> {
            Account a = user(s, req);
            for (Map<String, Object> car : cars(a)) {
                if (!((Map<?, ?>) car.get("velModels")).get("velAssetId").equals(req.intParam("velAssetId", -1))) continue;
                a.data.put("obdCar", req.intParam("velAssetId", -1) + "/" + req.param("vinCode"));
                return true;
            }
            throw new ApiError(31103002, "车辆不存在");
        });
        // violation reminders: the signed-in user takes the violation-monitoring right (the old banner page's "兑换")
        s.venus("/service/userCenter/peccancyNotificationApply/0", req -> {
            user(s, req).data.put("peccancyMonitor", "1");
            return true;
        });
        // the member's rights page as the server renders it (the old screen shows the body as it is): level and points
        s.raw("/service/member/getMemberRightHtml/0", req -> {
            Account a = user(s, req);
            return StubServer.Reply.text(200, "text/html;charset=utf-8", "<html><body><h1>会员权益</h1><p>会员等级 "
                    + a.data.getOrDefault("memberLevel", 1) + "</p><p>积分 " + a.data.getOrDefault("points", 0) + "</p></body></html>");
        });
        // the my-points page (the user by the userid it is opened with)
        s.raw("/html/my_integral.html", req -> {
            for (Account a : s.accounts()) {
                if (String.valueOf(a.userId).equals(req.param("userid"))) {
                    return OldUserEndpoints.page(200, "我的积分", "<p>积分 " + a.data.getOrDefault("points", 0) + "</p>");
                }
            }
            return OldUserEndpoints.page(404, "用户不存在", "");
        });
        // the member rights of the city asked for (member rights page); each right's link is one the rights screen opens
        s.raw("/service/cxjv3/member/getMemberRightHtmlNew/1", req -> OldUserEndpoints.page(200, "会员权益",
                "<p>" + OldUserEndpoints.html(req.param("cityName")) + "</p><ul><li><a href=\"/htm/event/peccancy\">违章提醒</a></li>"
                        + "<li><a href=\"/html/cxb/userSetting/myRights/help_description.html\">道路救援</a></li>"
                        + "<li><a href=\"/html/myRights_kaiyuan.html\">酒店权益</a></li></ul>"));
        // the hotel rights page: the two hotels' links, which the hotel rights screen takes over
        s.raw("/html/myRights_kaiyuan.html", req -> OldUserEndpoints.page(200, "酒店权益",
                "<ul><li><a href=\"/hotel/huazhu\">华住酒店会员礼包</a></li><li><a href=\"/hotel/kaiyuan\">开元酒店会员礼包</a></li></ul>"));
        // the store shell's pages (car orders, the mall, car rental) for the city they are opened with; no car orders are kept here
        s.raw("/member/myOrders.htm", req -> OldUserEndpoints.page(200, "购车订单",
                "<p>" + OldUserEndpoints.html(req.param("cityName")) + "</p><p>暂无购车订单</p>"));
        s.raw("/mall/index.htm", req -> OldUserEndpoints.page(200, "乐行商城", "<p>" + OldUserEndpoints.html(req.param("cityName")) + "</p>"));
        s.raw("/index.html", req -> OldUserEndpoints.page(200, "安飞士租车", "<p>" + OldUserEndpoints.html(req.param("cityName"))
                + "</p><p>租车人 " + OldUserEndpoints.html(req.param("userName") + " " + req.param("userPhone")) + "</p>"));
        // the coupon page's promotion and the car-home shell's WeChat service page
        s.raw("/app/bygj/activity.htm", req -> OldUserEndpoints.page(200, "保养优惠活动", "<p>预约保养即可使用保养券</p>"));
        s.raw("/wemall/home/index.htm/", req -> OldUserEndpoints.page(200, "微信服务号", "<p>关注服务号，预约保养、查询订单</p>"));
        s.venus("/service/oil/getOilList/0", req -> oilList(req));
        s.venus("/service/member/getMemberRightInfo/0", req -> {
            Account a = user(s, req);
            Map<String, Object> rights = new LinkedHashMap<>();
            rights.put("amount", String.valueOf(a.data.getOrDefault("points", 0)));
            rights.put("memberLevel", String.valueOf(a.data.getOrDefault("memberLevel", 1)));
            return rights;
        });
    }

    /** The stations that sell the grade ("b92" ..., "" any), nearest first or cheapest first (orderType "price"), a page of pageSize. */
    private static List<Map<String, Object>> oilList(Req req) {
        String grade = req.param("oilType");
        double lon = parse(req.param("lonStr"));
        double lat = parse(req.param("latStr"));
        List<Station> found = new ArrayList<>();
        for (Station st : STATIONS) {
            if (grade.isEmpty() || st.prices.containsKey(grade)) found.add(st);
        }
        Comparator<Station> byDistance = Comparator.comparingDouble(st -> distance(lon, lat, st));
        found.sort("price".equals(req.param("orderType")) && !grade.isEmpty()
                ? Comparator.comparingDouble((Station st) -> parse(st.prices.get(grade))) : byDistance);
        int size = Math.max(req.intParam("pageSize", 10), 1);
        int pages = (found.size() + size - 1) / size;
        int from = Math.min((Math.max(req.intParam("pageNo", 1), 1) - 1) * size, found.size());
        List<Map<String, Object>> page = new ArrayList<>();
        for (Station st : found.subList(from, Math.min(from + size, found.size()))) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("pageCount", pages);
            o.put("recordCount", found.size());
            o.put("name", st.name);
            o.put("address", st.address);
            o.put("googleLon", String.valueOf(st.lon));
            o.put("googleLat", String.valueOf(st.lat));
            o.put("distance", String.valueOf(Math.round(distance(lon, lat, st))));
            o.put("gasstationprice", st.prices);
            page.add(o);
        }
        return page;
    }

    /** Metres between a point and a station (flat-earth, fine for a city). */
    private static double distance(double lon, double lat, Station st) {
        double dx = (st.lon - lon) * 111320 * Math.cos(Math.toRadians(lat));
        double dy = (st.lat - lat) * 110540;
        return Math.sqrt(dx * dx + dy * dy);
    }

    private static double parse(String v) {
        try {
            return Double.parseDouble(v);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> model(int velModelId) {
        for (Map<String, Object> b : BRANDS.values()) {
            for (Map<String, Object> series : (List<Map<String, Object>>) b.get("velSeriesList")) {
                for (Map<String, Object> m : (List<Map<String, Object>>) series.get("velModelsList")) {
                    if ((int) m.get("velModelId") == velModelId) return m;
                }
            }
        }
        return null;
    }

    /** A brand and series of the old picker's catalogue (AccountEndpoints) as a car model with no model; null if it has none. */
    static Map<String, Object> series(int brandId, int seriesId) {
        for (JsonElement e : AccountEndpoints.brands(null)) {
            JsonObject b = e.getAsJsonObject();
            for (JsonElement x : b.getAsJsonArray("velSeriesList")) {
                if (b.get("velBrandId").getAsInt() != brandId || x.getAsJsonObject().get("velSeriesId").getAsInt() != seriesId) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("velBrandId", brandId);
                m.put("velBrandName", b.get("velBrandName").getAsString());
                m.put("velSeriesId", seriesId);
                m.put("velSeriesName", x.getAsJsonObject().get("velSeriesName").getAsString());
                m.put("velModelId", 0);
                m.put("velModelName", "");
                return m;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static boolean monitor(StubServer s, Req req, boolean set) {
        int id = req.intParam("velAssetId", -1);
        for (Map<String, Object> car : cars(user(s, req))) {
            if (!((Map<?, ?>) car.get("velModels")).get("velAssetId").equals(id)) continue;
            Map<String, Object> info = (Map<String, Object>) car.get("vehicleInfo");
            for (String k : new String[]{"cityCode", "carNo", "engineNo", "frameNo"}) info.put(k, set ? req.param(k) : "");
            // the request names the city by its code alone: its name is the city table's
            info.put("cityName", set ? ViolationCityEndpoints.cityName(req.param("cityCode")) : "");
            s.log((set ? "monitoring " : "stopped monitoring ") + req.param("carNo"));
            return true;
        }
        throw new ApiError(31103002, "车辆不存在");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> cars(Account a) {
        return (List<Map<String, Object>>) a.data.computeIfAbsent("cars", k -> new CopyOnWriteArrayList<Map<String, Object>>());
    }

    /** The signed-in account of an old request: its "userToken" header and the userId it names. */
    private static Account user(StubServer s, Req req) {
        Account a = s.byToken(req.header("userToken"));
        if (a == null || (!req.param("userId").isEmpty() && req.intParam("userId", -1) != a.userId)) {
            throw new ApiError(StubServer.NOT_LOGGED_IN, "用户未登录");
        }
        return a;
    }
}
