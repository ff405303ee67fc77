// Stand-in for the app's server (not the real service): the maintenance booking's dealers, time slots, packages and orders.
package stubserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer.Account;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

/**
 * MongoServiceMediator's operations behind the old maintenance booking: a city's areas and dealers
 * ("getDealerAreaListCount", "getDealerList"), a dealer's free time slots ("getBookingDate"), the
 * packages ("listSuitsV30"), plate prefixes ("getPlateNumberPrefix"), booking ("commitOrderForCXB"), the user's orders ("getOrderList") and
 * maintenance coupons ("getUserCouponListForCXB", "activeUserCouponForCXB"). Dealers, slots, packages and
 * coupons are what was published here ({@link #openDealer}, {@link #openSlot}, {@link #addSuite},
 * {@link #giveCoupon}); a booking takes one station of its slot. An order is unfinished from booking
 * (status "1", waiting for the dealer) through its confirmation ("2") or refusal ("5") until it is done
 * ("3", the user's "updateOrderStatus" 9 or the dealer), not done ("13", 96 with a reason), its refusal seen
 * ("14", 95) or cancelled ("6", "cancleOrder"); a coupon goes on the user's confirmed order, waits for the
 * dealer's check (couponStatus "5") and is used ("3") when the order is done. The coupon history
 * (couponStatus "0" asked) holds the used ("3", "4") and expired ("7") coupons.
 */
public final class BookingEndpoints {
    static final List<Map<String, Object>> DEALERS = new CopyOnWriteArrayList<>();
    /** dealer code -> date -> time area -> free stations. */
    static final Map<String, TreeMap<String, Map<String, Integer>>> SLOTS = new LinkedHashMap<>();
    static final List<Map<String, Object>> SUITES = new CopyOnWriteArrayList<>();
    static final List<Map<String, Object>> ORDERS = new CopyOnWriteArrayList<>();
    static final List<Map<String, Object>> COUPONS = new CopyOnWriteArrayList<>();
    /** The booking home's banners for a signed-out user, by channel ({@link #addGuestBanner}). */
    static final List<Map<String, Object>> GUEST_BANNERS = new CopyOnWriteArrayList<>();
    /** The provinces' plate prefixes. */
    private static final String PREFIXES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private BookingEndpoints() {
    }

    /** A dealer taking bookings in a city's area; returns its code. */
    public static synchronized String openDealer(String cityCode, String areaCode, String areaName, String shortName,
            String address, String phone) {
        Map<String, Object> d = new LinkedHashMap<>();
        String code = "D" + (DEALERS.size() + 1);
        d.put("code", code);
        d.put("dealerCode", code);
        d.put("name", shortName);
        d.put("shortName", shortName);
        d.put("cityCode", cityCode);
        d.put("areaCode", areaCode);
        d.put("areaName", areaName);
        d.put("address", address);
        d.put("phone", phone);
        DEALERS.add(d);
        return code;
    }

    /** Opens a time slot ("09:00-09:30") on a day ("2026-12-21") at a dealer with this many work stations. */
    public static synchronized void openSlot(String dealerCode, String date, String timeArea, int stations) {
        SLOTS.computeIfAbsent(dealerCode, k -> new TreeMap<>()).computeIfAbsent(date, k -> new LinkedHashMap<>())
                .put(timeArea, stations);
    }

    /** A maintenance package (its code, short name) and the items it holds: each one labour hour at 100, parts 0. */
    public static void addSuite(String code, String shortName, String... items) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("code", code);
        s.put("name", shortName);
        s.put("shortName", shortName);
        List<Map<String, Object>> list = new ArrayList<>();
        for (String item : items) {
            list.add(new LinkedHashMap<>(Map.of("name", item, "laborhour", "1", "laborhourGuideprice", "100", "partsTotalDiscountPrice", "0")));
        }
        s.put("basicMaintenances", list);
        SUITES.add(s);
    }

    /** The dealer confirms a booked order ("2") or closes it ("3": no longer the user's unfinished one). */
    public static void setOrderStatus(String orderCode, String status) {
        for (Map<String, Object> o : ORDERS) {
            if (!orderCode.equals(o.get("orderCode"))) continue;
            o.put("status", status);
            for (Map<String, Object> c : COUPONS) {
                if ("3".equals(status) && c.get("couponCode").equals(o.get("couponCode"))) c.put("couponStatus", "3");
            }
        }
    }

    /** A maintenance coupon for the user, valid from start to end (yyyy-MM-dd) at any dealer; returns its code. */
    public static String giveCoupon(int userId, String couponType, int amount, String start, String end) {
        Map<String, Object> c = new LinkedHashMap<>();
        String code = "C" + (COUPONS.size() + 1);
        c.put("userCode", String.valueOf(userId));
        c.put("couponCode", code);
        c.put("verifyCode", code);
        c.put("couponType", couponType);
        c.put("summary", couponType);
        c.put("amount", amount);
        c.put("startDate", start);
        c.put("endDate", end);
        c.put("startAndEndDate", start + "至" + end);
        c.put("couponStatus", "1");
        c.put("isActived", "1");
        c.put("dealerCode", "");
        COUPONS.add(c);
        return code;
    }

    /** A banner the booking home shows a signed-out user of the channel ("1" the app): its picture and words. */
    public static void addGuestBanner(String channel, String text, String imgurl) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("channel", channel);
        b.put("code", "B" + (GUEST_BANNERS.size() + 1));
        b.put("level", String.valueOf(GUEST_BANNERS.size() + 1));
        b.put("text", text);
        b.put("description", text);
        b.put("imgurl", imgurl);
        b.put("actived", true);
        GUEST_BANNERS.add(b);
    }

    /** The coupon is settled ("4") or has expired ("7") unused. */
    public static void setCouponStatus(String couponCode, String status) {
        for (Map<String, Object> c : COUPONS) {
            if (couponCode.equals(c.get("couponCode"))) c.put("couponStatus", status);
        }
    }

    public static void register(StubServer s) {
        // the maintenance coupons page (the old coupon screen and the coupon message open it with the user's code)
        s.raw("/app/bygj/byq.htm", req -> {
            StringBuilder body = new StringBuilder("<ul>");
            for (Map<String, Object> c : COUPONS) {
                if (c.get("userCode").equals(req.param("userCode")) && "1".equals(c.get("couponStatus"))) {
                    body.append("<li>").append(OldUserEndpoints.html(c.get("couponType") + " " + c.get("amount") + "元 "
                            + c.get("startAndEndDate"))).append("</li>");
                }
            }
            return OldUserEndpoints.page(200, "我的保养券", body.append("</ul>").toString());
        });
        // the review page of a finished order: a score and a remark, sent to resultSuccess.htm, which keeps them on the order
        s.raw("/comment/cxbpjgl.htm", req -> {
            Map<String, Object> o = mineOrNull(req.param("userCode"), req.param("orderCode"));
            if (o == null) return OldUserEndpoints.page(404, "订单不存在", "");
            String order = OldUserEndpoints.html(req.param("orderCode"));
            String user = OldUserEndpoints.html(req.param("userCode"));
            return OldUserEndpoints.page(200, "评价", "<p>" + OldUserEndpoints.html((String) o.get("dealerShortName")) + "</p>"
                    + "<form action=\"/comment/resultSuccess.htm\"><input type=\"hidden\" name=\"orderCode\" value=\"" + order
                    + "\"><input type=\"hidden\" name=\"userCode\" value=\"" + user + "\"><select name=\"score\">"
                    + "<option>5</option><option>4</option><option>3</option><option>2</option><option>1</option></select>"
                    + "<textarea name=\"content\"></textarea><button type=\"submit\">提交评价</button></form>");
        });
        s.raw("/comment/resultSuccess.htm", req -> {
            Map<String, Object> o = mineOrNull(req.param("userCode"), req.param("orderCode"));
            if (o == null) return OldUserEndpoints.page(404, "订单不存在", "");
            o.put("commentScore", req.param("score"));
            o.put("commentContent", req.param("content"));
            return OldUserEndpoints.page(200, "评价成功", "<p>感谢您的评价</p>");
        });
        s.venus("/service/dealer/getDealerAreaListCount/0", req -> {
            Map<String, Map<String, Object>> areas = new LinkedHashMap<>();
            int count = 0;
            for (Map<String, Object> d : inCity(req.param("cityCode"))) {
                count++;
                Map<String, Object> a = areas.computeIfAbsent((String) d.get("areaCode"), k -> {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("cityCode", d.get("cityCode"));
                    m.put("areaCode", d.get("areaCode"));
                    m.put("areaName", d.get("areaName"));
                    m.put("dealerCount", 0);
                    return m;
                });
                a.put("dealerCount", (Integer) a.get("dealerCount") + 1);
            }
            Map<String, Object> citys = new LinkedHashMap<>();
            citys.put("areaCount", count);
            citys.put("resultCity", new ArrayList<>(areas.values()));
            return citys;
        });
        // the cities that have dealers, named as the city table names them
        s.venus("/service/dealer/getAllCities/0", req -> {
            Map<String, Map<String, Object>> cities = new LinkedHashMap<>();
            for (Map<String, Object> d : DEALERS) {
                String code = (String) d.get("cityCode");
                cities.computeIfAbsent(code, k -> new LinkedHashMap<>(Map.of("cityCode", k, "cityName", ViolationCityEndpoints.cityName(k), "unDealer", 1)));
            }
            return new ArrayList<>(cities.values());
        });
        // the located city by its name ("上海市" or as the city table names it): open (unDealer 1) while a dealer of it
        // takes bookings, else not yet (0)
        s.venus("/service/dealer/getCurrentCityByName/0", req -> {
            String name = req.param("cityName");
            Map<String, Object> city = new LinkedHashMap<>(Map.of("cityName", name, "cityCode", "", "dealerCount", 0, "unDealer", 0));
            for (Map<String, Object> d : DEALERS) {
                String known = ViolationCityEndpoints.cityName((String) d.get("cityCode"));
                if (known.isEmpty() || !(name.equals(known) || name.equals(known + "市"))) continue;
                city.put("cityCode", d.get("cityCode"));
                city.put("cityName", known);
                city.put("dealerCount", (Integer) city.get("dealerCount") + 1);
                city.put("unDealer", 1);
            }
            return city;
        });
        // a signed-out user's banners on the booking home, of the channel asked for
        s.venus("/service/banner/getUnloginUserBannerlist/0", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> b : GUEST_BANNERS) {
                if (b.get("channel").equals(req.param("channel"))) list.add(b);
            }
            return list;
        });
        // the member's rights and level from the account: 违章提醒 once taken, the others for a certified member (level 2);
        // without a userId (signed out) the rights a member may hold, none held
        s.venus("/service/member/getMemberRightDatas/0", req -> {
            Account a = null;
            if (!req.param("userId").isEmpty()) {
                a = s.byToken(req.header("userToken"));
                if (a == null || !String.valueOf(a.userId).equals(req.param("userId"))) throw new ApiError(StubServer.NOT_LOGGED_IN, "用户未登录");
            }
            int level = a == null ? 0 : ((Number) a.data.getOrDefault("memberLevel", 1)).intValue();
            boolean monitor = a != null && "1".equals(a.data.get("peccancyMonitor"));
            List<Map<String, Object>> rights = new ArrayList<>();
            String[] names = {"违章提醒", "道路救援", "酒店权益"};
            for (int i = 0; i < names.length; i++) {
                boolean held = i == 0 ? monitor : level >= 2;
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("level", String.valueOf(level));
                r.put("rightId", i + 1);
                r.put("rightName", names[i]);
                r.put("status", held ? "1" : "0");
                r.put("isHaveRight", held);
                rights.add(r);
            }
            return rights;
        });
        s.venus("/service/dealer/getDealerList/0", req -> {
            String area = req.param("areaCode");
            boolean unfinished = unfinished(req.param("userCode")) != null;
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> d : inCity(req.param("cityCode"))) {
                if (area.isEmpty() || area.equals(d.get("areaCode"))) {
                    Map<String, Object> row = new LinkedHashMap<>(d);
                    row.put("unfinishedOrder", unfinished ? "1" : "0");
                    all.add(row);
                }
            }
            int size = req.intParam("pageSize", 10);
            int from = Math.min((Math.max(req.intParam("pageIndex", 1), 1) - 1) * size, all.size());
            return all.subList(from, Math.min(from + size, all.size()));
        });
        s.venus("/service/order/getBookingDate/0", req -> {
            List<Map<String, Object>> days = new ArrayList<>();
            synchronized (BookingEndpoints.class) {
                for (Map.Entry<String, Map<String, Integer>> day : SLOTS.getOrDefault(req.param("dealerCode"), new TreeMap<>()).entrySet()) {
                    List<Map<String, Object>> times = new ArrayList<>();
                    for (Map.Entry<String, Integer> t : day.getValue().entrySet()) {
                        Map<String, Object> m = new LinkedHashMap<>();
                        m.put("timeArea", t.getKey());
                        m.put("laborHourDiscount", "1");
                        m.put("workStationAvailable", t.getValue() > 0 ? "1" : "0");
                        times.add(m);
                    }
                    Map<String, Object> p = new LinkedHashMap<>();
                    p.put("date", day.getKey());
                    p.put("dayOfWeek", WEEK[LocalDate.parse(day.getKey()).getDayOfWeek().getValue() - 1]);
                    p.put("bookingTimeList", times);
                    days.add(p);
                }
            }
            return days;
        });
        s.venus("/service/order/listSuitsV30/0", req -> new ArrayList<>(SUITES));
        s.venus("/service/order/getPlateNumberPrefix/0", req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (char c : PREFIXES.toCharArray()) list.add(new LinkedHashMap<>(Map.of("name", String.valueOf(c))));
            Map<String, Object> prefix = new LinkedHashMap<>();
            prefix.put("plateNumberPrefixListSize", String.valueOf(list.size()));
            prefix.put("plateNumberPrefixList", list);
            return prefix;
        });
        s.venus("/service/order/commitOrderForCXB/0", req -> commit(s, req));
        // the booking home's state of the user: an unfinished order (status 1 in progress), the unused coupons
        s.venus("/service/order/bannerLoveCarOrderList/0", req -> {
            String userCode = String.valueOf(user(s, req).userId);
            Map<String, Object> open = unfinished(userCode);
            int unused = 0;
            for (Map<String, Object> c : COUPONS) {
                if (userCode.equals(c.get("userCode")) && "1".equals(c.get("couponStatus"))) unused++;
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("hasUnfinished", String.valueOf(open != null));
            info.put("statusIndex", open == null ? "0" : "1");
            info.put("orderNumOfStatus", open == null ? "0" : "1");
            info.put("couponCount", String.valueOf(unused));
            info.put("unViewedCouponCount", "0");
            info.put("currentDateTime", String.valueOf(System.currentTimeMillis()));
            info.put("lastDateTime", String.valueOf(System.currentTimeMillis()));
            info.put("bannerAppVO", new ArrayList<>());
            return info;
        });
        s.venus("/service/coupon/operate/getUserCouponListForCXB/0", req -> coupons(s, req));
        s.venus("/service/coupon/operate/activeUserCouponForCXB/0", req -> useCoupon(s, req));
        s.venus("/service/order/getOrderList/0", req -> {
            user(s, req);
            boolean current = "1".equals(req.param("isCurrent"));
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> o : ORDERS) {
                if (req.param("userCode").equals(o.get("userCode")) && current == current(o)) mine.add(0, shown(o));
            }
            int size = req.intParam("pageSize", 10);
            int from = Math.min((Math.max(req.intParam("pageIndex", 1), 1) - 1) * size, mine.size());
            return mine.subList(from, Math.min(from + size, mine.size()));
        });
        s.venus("/service/order/updateOrderStatus/0", req -> {
            Account a = s.byToken(req.header("userToken"));
            if (a == null || !String.valueOf(a.userId).equals(req.param("userId"))) throw new ApiError(StubServer.NOT_LOGGED_IN, "用户未登录");
            Map<String, Object> o = mine(String.valueOf(a.userId), req.param("orderNo"));
            String status = UPDATE_TO_STATUS.get(req.param("orderStatus"));
            if (status == null) throw new ApiError(31300009, "订单状态不正确");
            setOrderStatus((String) o.get("orderCode"), status);
            if (!req.param("maintainReason").isEmpty()) o.put("maintainReason", req.param("maintainReason"));
            return true;
        });
        s.venus("/service/order/cancleOrder/0", req -> {
            Map<String, Object> o = mine(String.valueOf(user(s, req).userId), req.param("orderCode"));
            if (!"1".equals(o.get("status")) && !"2".equals(o.get("status"))) throw new ApiError(31300010, "订单不能取消");
            setOrderStatus((String) o.get("orderCode"), "6");
            for (Map<String, Object> c : COUPONS) {
                if (c.get("couponCode").equals(o.remove("couponCode"))) c.put("couponStatus", "1");
            }
            return true;
        });
    }

    /** GicConst's update codes -> the order's status: 9 done, 96 not done, 95 refusal seen, 99 cancelled, 3 refused, 97 reviewed. */
    private static final Map<String, String> UPDATE_TO_STATUS = Map.of("1", "1", "2", "2", "3", "5", "9", "3", "96", "13",
            "95", "14", "99", "6", "97", "12");

    /** Orders the user still has to act on: booked, confirmed, refused (not yet seen) or due. */
    private static boolean current(Map<String, Object> o) {
        return List.of("1", "2", "5", "15").contains(o.get("status"));
    }

    private static Map<String, Object> mineOrNull(String userCode, String orderCode) {
        try {
            return mine(userCode, orderCode);
        } catch (ApiError e) {
            return null;
        }
    }

    private static Map<String, Object> mine(String userCode, String orderCode) {
        for (Map<String, Object> o : ORDERS) {
            if (o.get("orderCode").equals(orderCode) && o.get("userCode").equals(userCode)) return o;
        }
        throw new ApiError(31300008, "订单不存在");
    }

    /** An order as the list shows it: its status, owner, the coupon on it and how many coupons the user could use. */
    private static Map<String, Object> shown(Map<String, Object> o) {
        Map<String, Object> v = new LinkedHashMap<>(o);
        v.put("statusIndex", o.get("status"));
        v.put("userName", o.get("orderUName"));
        v.put("userMobilePhone", o.get("orderUTel"));
        int usable = 0;
        v.put("userCoupon", new LinkedHashMap<>());
        for (Map<String, Object> c : COUPONS) {
            if (c.get("userCode").equals(o.get("userCode")) && "1".equals(c.get("couponStatus"))) usable++;
            if (c.get("couponCode").equals(o.get("couponCode"))) v.put("userCoupon", c);
        }
        v.put("couponCount", String.valueOf(usable));
        v.put("orderMaintainsDateTime", String.valueOf(java.time.LocalDateTime.parse(((String) o.get("beginDatetime")).replace(' ', 'T'))
                .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()));
        v.put("currentDateTime", String.valueOf(System.currentTimeMillis()));
        return v;
    }

    private static Map<String, Object> coupons(StubServer s, Req req) {
        Account a = user(s, req);
        Map<String, Object> order = unfinished(String.valueOf(a.userId));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> c : COUPONS) {
            boolean past = List.of("3", "4", "7").contains(c.get("couponStatus"));
            if (c.get("userCode").equals(String.valueOf(a.userId)) && past == "0".equals(req.param("couponStatus"))) list.add(c);
        }
        int size = req.intParam("pageSize", 10);
        int from = Math.min((Math.max(req.intParam("pageIndex", 1), 1) - 1) * size, list.size());
        Map<String, Object> coupon = new LinkedHashMap<>();
        coupon.put("totalRecordsNum", String.valueOf(list.size()));
        coupon.put("couponList", list.subList(from, Math.min(from + size, list.size())));
        if (order != null) {
            coupon.put("unfinishedOrderCode", order.get("orderCode"));
            coupon.put("unfinishedOrderStatus", order.get("status"));
            coupon.put("unfinishedOrderCouponCode", order.getOrDefault("couponCode", ""));
            coupon.put("dealerCode", order.get("dealerCode"));
            coupon.put("dealerName", order.get("dealerShortName"));
            coupon.put("maintDate", order.get("maintenanceDatetime"));
            coupon.put("maintBeginDateTime", order.get("beginDatetime"));
        }
        return coupon;
    }

    /** Puts the coupon on the user's confirmed unfinished order, where it waits for the dealer's check. */
    private static synchronized boolean useCoupon(StubServer s, Req req) {
        Account a = s.byToken(req.header("userToken"));
        if (a == null || a.userId != req.intParam("userId", -1)) throw new ApiError(StubServer.NOT_LOGGED_IN, "用户未登录");
        Map<String, Object> order = unfinished(String.valueOf(a.userId));
        if (order == null || !"2".equals(order.get("status"))) throw new ApiError(31300005, "没有可使用保养券的订单");
        if (order.containsKey("couponCode")) throw new ApiError(31300006, "该订单已使用保养券");
        for (Map<String, Object> c : COUPONS) {
            if (c.get("couponCode").equals(req.param("couponCode")) && c.get("userCode").equals(String.valueOf(a.userId))
                    && "1".equals(c.get("couponStatus"))) {
                c.put("couponStatus", "5");
                c.put("orderCode", order.get("orderCode"));
                order.put("couponCode", c.get("couponCode"));
                return true;
            }
        }
        throw new ApiError(31300007, "保养券不可用");
    }

    private static synchronized Map<String, Object> commit(StubServer s, Req req) {
        Account a = user(s, req);
        Map<String, Object> dealer = null;
        for (Map<String, Object> d : DEALERS) {
            if (d.get("code").equals(req.param("dealerCode"))) dealer = d;
        }
        if (dealer == null) throw new ApiError(31300001, "经销商不存在");
        if (unfinished(String.valueOf(a.userId)) != null) throw new ApiError(31300002, "您还有未处理完的订单");
        Map<String, Integer> day = SLOTS.getOrDefault(dealer.get("code"), new TreeMap<>()).get(req.param("bookDate"));
        Integer free = day == null ? null : day.get(req.param("timeArea"));
        if (free == null) throw new ApiError(31300003, "该时段不可预约");
        if (free <= 0) throw new ApiError(31300004, "该时段已约满");
        day.put(req.param("timeArea"), free - 1);
        Map<String, Object> suite = null;
        for (Map<String, Object> x : SUITES) {
            if (x.get("code").equals(req.param("suitCode"))) suite = x;
        }
        String[] time = req.param("timeArea").split("-");
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("orderCode", "GO" + s.nextId());
        o.put("userCode", String.valueOf(a.userId));
        o.put("status", "1");
        o.put("code", dealer.get("code"));
        o.put("dealerCode", dealer.get("code"));
        o.put("dealerName", dealer.get("name"));
        o.put("dealerShortName", dealer.get("shortName"));
        o.put("shortName", dealer.get("shortName"));
        o.put("areaName", dealer.get("areaName"));
        o.put("dealerAddress", dealer.get("address"));
        o.put("dealerPhone", dealer.get("phone"));
        o.put("timeArea", req.param("timeArea"));
        o.put("dayOfWeek", WEEK[LocalDate.parse(req.param("bookDate")).getDayOfWeek().getValue() - 1]);
        o.put("beginDatetime", req.param("bookDate") + " " + time[0]);
        o.put("endDatetime", req.param("bookDate") + " " + time[time.length - 1]);
        o.put("maintenanceDatetime", req.param("bookDate") + " " + req.param("timeArea"));
        o.put("vkt", req.param("vkt"));
        o.put("vlp", req.param("vlp"));
        o.put("orderUName", req.param("orderUName"));
        o.put("orderUTel", req.param("orderUTel"));
        o.put("suitName", suite == null ? "" : suite.get("shortName"));
        o.put("orderProjList", suite == null ? new ArrayList<>() : suite.get("basicMaintenances"));
        ORDERS.add(o);
        Map<String, Object> confirm = new LinkedHashMap<>();
        confirm.put("orderCode", o.get("orderCode"));
        confirm.put("shortName", o.get("suitName"));
        confirm.put("dealerName", dealer.get("shortName"));
        confirm.put("areaName", dealer.get("areaName"));
        confirm.put("dealerAddress", dealer.get("address"));
        confirm.put("dealerTel", dealer.get("phone"));
        confirm.put("maintanceTime", o.get("maintenanceDatetime"));
        confirm.put("orderProjList", o.get("orderProjList"));
        confirm.put("orderUName", o.get("orderUName"));
        confirm.put("orderUTel", o.get("orderUTel"));
        confirm.put("kmTraveled", o.get("vkt"));
        confirm.put("laborhourDs", "1");
        confirm.put("totalRecordsNum", "0");
        return confirm;
    }

    private static List<Map<String, Object>> inCity(String cityCode) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> d : DEALERS) {
            if (d.get("cityCode").equals(cityCode)) list.add(d);
        }
        return list;
    }

    private static Map<String, Object> unfinished(String userCode) {
        for (Map<String, Object> o : ORDERS) {
            if (o.get("userCode").equals(userCode) && current(o)) return o;
        }
        return null;
    }

    /** The signed-in account of a booking request: its "userToken" header and the userCode it names. */
    private static Account user(StubServer s, Req req) {
        Account a = s.byToken(req.header("userToken"));
        if (a == null || !String.valueOf(a.userId).equals(req.param("userCode"))) {
            throw new ApiError(StubServer.NOT_LOGGED_IN, "用户未登录");
        }
        return a;
    }
}
