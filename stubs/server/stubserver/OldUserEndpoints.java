// Stand-in for the app's server (not the real service): the old screens' user service (spruce ServiceMediator).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer.Account;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

/**
 * The old user service "/services/RigidaUserService20/..." (spruce RequestDataType): log in, register, SMS code and
 * log out, and the old my-center operations, on the accounts, SMS codes and tokens of the shared server. The old client sends its token in a plain
 * "userToken" header; answers use the {errorCode, errorMessage, errorMsg, result} envelope. Also the plate page's
 * "setVelModelReturnCar" and the avatar screen's preset pictures ("/avatar/").
 */
public final class OldUserEndpoints {
    private static final String USER = "/services/RigidaUserService20/";

    /** The member activities the server publishes (the old activity list); addActivity puts one in. */
    public static final List<JsonObject> ACTIVITIES = new ArrayList<>();

    private OldUserEndpoints() {
    }

    public static synchronized void addActivity(String title, String url) {
        String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        JsonObject o = new JsonObject();
        o.addProperty("code", "A" + (ACTIVITIES.size() + 1));
        o.addProperty("title", title);
        o.addProperty("url", url);
        o.addProperty("imgUrl", "");
        o.addProperty("status", "1");
        o.addProperty("startTime", now);
        o.addProperty("endTime", now);
        o.addProperty("updateTime", now);
        ACTIVITIES.add(0, o);
    }

    public static void register(StubServer s) {
        OldCarEndpoints.register(s);
        // useType "1" registers, "2" resets a password
        s.venus(USER + "getSmsCode", req -> {
            String mobile = req.param("accountName");
            String use = req.param("useType");
            if (!mobile.matches("1\\d{10}")) throw new ApiError(31101001, "手机号码格式不正确");
            if ("1".equals(use) && s.account(mobile) != null) throw new ApiError(31101026, "该账号已注册");
            if ("2".equals(use) && s.account(mobile) == null) throw new ApiError(31101027, "该账号未注册");
            s.sendSmsCode(mobile, use);
            return "";
        });
        s.venus(USER + "doRegister", req -> {
            String mobile = req.param("account");
            s.checkSmsCode(mobile, "1", req.param("captcha"));
            return oldUser(s.logIn(s.register(mobile, req.param("password"))));
        });
        s.venus(USER + "doLogin", req -> {
            Account a = s.account(req.param("userAccount"));
            if (a == null || !a.passwordMd5.equals(StubServer.md5(req.param("password")))) {
                throw new ApiError(31101028, "账号或密码错误");
            }
            return oldUser(s.logIn(a));
        });
        s.venus(USER + "doLogOut", req -> {
            String token = req.param("userToken");
            if (s.byToken(token) == null) throw new ApiError(StubServer.NOT_LOGGED_IN, "用户未登录");
            s.logOut(token);
            return "";
        });
        userCenter(s);
        // the hotel partner's invitation code: made on the user's first ask, the same one afterwards
        s.venus("/service/member/getHuazhuCode/0", req -> {
            Account a = user(s, req);
            return a.data.computeIfAbsent("huazhuCode", k -> "HZ" + (100000 + new java.util.Random().nextInt(900000)));
        });
        s.venus("/service/activity/getActivityListByUserInfo/0", req -> {
            synchronized (OldUserEndpoints.class) {
                JsonObject info = new JsonObject();
                JsonArray list = new JsonArray();
                ACTIVITIES.forEach(list::add);
                info.add("memberActivityList", list);
                info.addProperty("lastModifyTime", ACTIVITIES.isEmpty() ? "" : ACTIVITIES.get(0).get("updateTime").getAsString());
                return info;
            }
        });
        // The old message list: the user's messages (the message centre's store) newer than lastMsgTime, in the old shape
        // (the first pull after a new install asks ...ForUpdate, later pulls the plain list).
        StubServer.Handler messageList = req -> {
            String after = req.param("lastMsgTime");
            JsonArray list = new JsonArray();
            @SuppressWarnings("unchecked")
            List<JsonObject> messages = (List<JsonObject>) user(s, req).data.getOrDefault("messages", new ArrayList<JsonObject>());
            for (JsonObject m : messages) {
                String time = m.get("createDate").getAsString();
                if (!after.isEmpty() && time.compareTo(after) <= 0) continue;
                JsonObject o = new JsonObject();
                o.addProperty("msgCode", m.get("code").getAsString());
                o.addProperty("msgTitle", m.get("title").getAsString());
                o.addProperty("msgContent", m.get("content").getAsString());
                o.addProperty("msgCreateTime", time);
                o.addProperty("msgImgUrl", m.get("iconUrl").getAsString());
                // a message without a page of its own is shown on the server's message page
                String page = m.get("contentUrl").getAsString();
                o.addProperty("msgUrl", page.isEmpty() ? "/service/message/getMessageDetail/0?msgCode=" + m.get("code").getAsString() : page);
                list.add(o);
                SERVED_MESSAGES.put(m.get("code").getAsString(), m);
            }
            return list;
        };
        s.venus("/service/message/getUserMessageInfoListForUpdate/0", messageList);
        s.venus("/service/message/getUserMessageInfoList/0", messageList);
        // a message's page (the old detail screen loads it by its code): its title, time and text; a violation push
        // (markType 5) opens its reminder's page the same way
        StubServer.RawHandler messagePage = req -> {
            JsonObject m = SERVED_MESSAGES.get(req.param("msgCode"));
            if (m == null) return page(404, "消息不存在", "");
            return page(200, m.get("title").getAsString(), "<p>" + html(m.get("createDate").getAsString()) + "</p><p>"
                    + html(m.get("content").getAsString()) + "</p>");
        };
        s.raw("/service/message/getMessageDetail/0", messagePage);
        s.raw("/service/peccancy/getRemindPeccancyInfo/0", messagePage);
        // the common problems page of the FAQ screen
        s.raw("/html/commonProblem.html", req -> page(200, "常见问题", "<h2>如何添加爱车？</h2><p>在“我的爱车”中选择车型并保存。</p>"
                + "<h2>如何查询违章？</h2><p>在首页点击“违章查询”，填写车牌号并选择城市。</p>"));
        // the agreements the old register and membership screens show, and the booking coupons' rules
        s.raw("/html/memberAgreement.html", req -> page(200, "用户协议", "<p>注册即表示您同意按本协议使用车主服务，并妥善保管账号和密码。</p>"));
        s.raw("/html/memberJoin.html", req -> page(200, "会员认证协议", "<p>认证会员需提供真实姓名和本人手机号，认证后可享受会员权益。</p>"));
        s.raw("/comment/ruleList.htm", req -> page(200, "保养券使用规则", "<p>每张优惠券限用于一次保养预约，不可与其他优惠同时使用，过期作废。</p>"));
        // the avatar screen's preset pictures ("/avatar/facesNN.jpg"): one solid colour each, told apart by its number
        s.raw("/avatar/", req -> {
            if (!req.path.matches("/avatar/faces\\d+\\.jpg")) return page(404, "文件不存在", "");
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
            int colour = Integer.parseInt(req.path.replaceAll("\\D", "")) * 0x1F3D5B & 0xFFFFFF;
            for (int x = 0; x < 96; x++) for (int y = 0; y < 96; y++) img.setRGB(x, y, colour);
            java.io.ByteArrayOutputStream jpg = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "jpg", jpg);
            return new StubServer.Reply(200, "image/jpeg", jpg.toByteArray());
        });
        // the dashboard: its banners and the day's car-wash index of the user's city
        s.venus("/service/banner/getBannerListByUserInfo/0", req -> new ArrayList<>(BANNERS));
        s.venus("/service/homepage/getCarWashIndex/0", req -> {
            String[] w = WEATHER.get(req.param("cityName"));
            if (w == null) throw new ApiError(90001, "暂无数据");
            int level = Integer.parseInt(w[0]);
            JsonObject o = new JsonObject();
            o.addProperty("cityName", req.param("cityName"));
            o.addProperty("weatherLevel", w[0]);
            o.addProperty("weather", new String[]{"", "阴", "晴", "雨", "雪"}[level]);
            o.addProperty("temperature", w[1]);
            o.addProperty("score", level == 2 ? "90" : level == 1 ? "70" : "20");
            o.addProperty("index", level <= 2 ? "适宜洗车" : "不宜洗车");
            return o;
        });
    }

    /** The messages the old list has handed out, by code (their pages are asked for without a token). */
    private static final Map<String, JsonObject> SERVED_MESSAGES = new ConcurrentHashMap<>();
    /** The dashboard's banners (addBanner puts one in) and each city's weather: level (1 阴, 2 晴, 3 雨, 4 雪) and temperature. */
    public static final List<Map<String, String>> BANNERS = new CopyOnWriteArrayList<>();
    public static final Map<String, String[]> WEATHER = new ConcurrentHashMap<>();

    public static void addBanner(String title, String url, String picUrl) {
        String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        Map<String, String> b = new LinkedHashMap<>();
        b.put("title", title);
        b.put("location", String.valueOf(BANNERS.size() + 1));
        b.put("bannerURL", url);
        b.put("picURL", picUrl);
        b.put("businessType", "1");
        b.put("updateTime", now);
        b.put("createTime", now);
        BANNERS.add(b);
    }

    /** A page of the old web screens in its plainest form: a title and the body. */
    static StubServer.Reply page(int status, String title, String body) {
        return StubServer.Reply.text(status, "text/html;charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + html(title) + "</title></head><body><h1>" + html(title) + "</h1>" + body + "</body></html>");
    }

    static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> oldCars(Account a) {
        return (List<Map<String, Object>>) a.data.computeIfAbsent("cars", k -> new CopyOnWriteArrayList<Map<String, Object>>());
    }

    /** The user's old car of that velAssetId; 车辆不存在 when the user has none. */
    private static Map<String, Object> oldCar(Account a, String velAssetId) {
        for (Map<String, Object> c : oldCars(a)) {
            if (String.valueOf(((Map<?, ?>) c.get("velModels")).get("velAssetId")).equals(velAssetId)) return c;
        }
        throw new ApiError(31103002, "车辆不存在");
    }

    /** The file of a multipart upload (part "uploadfile"): the bytes between the part's headers and the next boundary. */
    private static byte[] filePart(byte[] body) {
        String text = new String(body, java.nio.charset.StandardCharsets.ISO_8859_1);
        int eol = text.indexOf("\r\n"), start = text.indexOf("\r\n\r\n");
        if (eol < 0 || start < 0) return new byte[0];
        int end = text.indexOf("\r\n" + text.substring(0, eol), start);
        return text.substring(start + 4, end < 0 ? text.length() : end).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** The signed-in account of an old request: its "userToken" header, and the userId in the body when one is given. */
    private static Account user(StubServer s, Req req) {
        Account a = s.byToken(req.header("userToken"));
        if (a == null || (!req.param("userId").isEmpty() && req.intParam("userId", -1) != a.userId)) {
            throw new ApiError(StubServer.NOT_LOGGED_IN, "用户未登录");
        }
        return a;
    }

    /** My-center operations of MongoServiceMediator ("/service/userCenter/..."): daily sign-in, bind a phone, invitation code. */
    private static void userCenter(StubServer s) {
        String base = "/service/userCenter/";
        // "3": signed in today; "1": not yet
        s.venus(base + "getUserDailyAttendanceState/0", req ->
                today().equals(user(s, req).data.get("attendance")) ? "3" : "1");
        // the points missions: become a certified member (1: open; the stand-in certifies nobody), sign in today (1 open, 2 done)
        s.venus("/service/member/userMission/0", req -> {
            boolean signed = today().equals(user(s, req).data.get("attendance"));
            JsonArray list = new JsonArray();
            list.add(mission(1, 1, "成为认证会员", "+500积分"));
            list.add(mission(2, signed ? 2 : 1, "每日签到", "+5积分"));
            return list;
        });
        s.venus(base + "userDailyAttendance/0", req -> {
            Account a = user(s, req);
            if (today().equals(a.data.get("attendance"))) throw new ApiError(31102001, "今日已签到");
            a.data.put("attendance", today());
            s.log("user " + a.userId + " signed in for " + today());
            return true;
        });
        // type "3": the code that binds a phone
        s.venus(base + "getBindSmsCode/0", req -> {
            user(s, req);
            String mobile = req.param("mobile");
            if (!mobile.matches("1\\d{10}")) throw new ApiError(31101001, "手机号码格式不正确");
            s.sendSmsCode(mobile, "3");
            return true;
        });
        s.venus(base + "setDefaultMobile/0", req -> {
            Account a = user(s, req);
            s.checkSmsCode(req.param("mobile"), "3", req.param("inputCode"));
            a.data.put("bindMobile", req.param("mobile"));
            return true;
        });
        // membership: a user whose phone is bound applies without a code, another phone needs its bind code (type "3")
        s.venus("/service/member/certificationUserInfo/0", req -> {
            Account a = user(s, req);
            String phone = req.param("phoneNo");
            if (!phone.equals(a.data.getOrDefault("bindMobile", a.mobile))) s.checkSmsCode(phone, "3", req.param("validateCode"));
            a.data.put("bindMobile", phone);
            if (!req.param("realName").isEmpty()) a.realName = req.param("realName");
            a.data.put("memberLevel", 2);
            return true;
        });
        // why a certification failed ("certificationFailed", put by a test: nobody reviews here); an application under review says so
        s.venus("/service/member/certificationResultInfo/0", req -> {
            Account a = user(s, req);
            Object why = a.data.get("certificationFailed");
            if (why == null && a.data.containsKey("certification")) throw new ApiError(31103003, "认证审核中");
            if (why == null) throw new ApiError(31103002, "暂无认证结果");
            JsonObject o = new JsonObject();
            o.addProperty("codeError", 40003);
            o.addProperty("messageError", why.toString());
            return o;
        });
        // the licence photo is read by nobody here: recognition answers what the account already holds (the name it applied
        // with; the plate, VIN and engine number of its default old car, else its first) and the user checks them; an empty
        // photo, or an account holding neither, is not read (the licence screen then offers the failure page)
        s.venus("/service/member/recognizerLicense/0", req -> {
            Account a = user(s, req);
            Map<?, ?> car = null;
            for (Map<?, ?> c : oldCars(a)) if (car == null || "1".equals(c.get("isDefault"))) car = c;
            if (filePart(req.bytes).length == 0 || (a.realName.isEmpty() && car == null)) throw new ApiError(31103004, "行驶证识别失败");
            Map<?, ?> info = car == null ? Map.of() : (Map<?, ?>) car.get("vehicleInfo");
            JsonObject o = new JsonObject();
            o.addProperty("owner", a.realName);
            Object plate = car == null ? null : ((Map<?, ?>) car.get("velModels")).get("licensePlate");
            o.addProperty("carNo", plate == null ? "" : plate.toString());
            o.addProperty("vin", String.valueOf(info.get("frameNo") == null ? "" : info.get("frameNo")));
            o.addProperty("engineNo", String.valueOf(info.get("engineNo") == null ? "" : info.get("engineNo")));
            return o;
        });
        // the application's licence photo: kept and served at the address answered
        s.venus("/service/member/updatePicture/0", req -> {
            Account a = user(s, req);
            byte[] photo = filePart(req.bytes);
            if (photo.length == 0) throw new ApiError(31103005, "请上传行驶证照片");
            String name = "/files/licence-" + a.userId + "-" + s.nextId() + ".jpg";
            s.raw(name, r -> new StubServer.Reply(200, "image/jpeg", photo));
            JsonObject o = new JsonObject();
            o.addProperty("picProPath", s.url() + name);
            return o;
        });
        // an application with the user's uploaded licence photo for one of its old cars: kept on the account ("certification",
        // state "2": being reviewed, replacing a failed one) and the car marked as being certified ("2"); nobody reviews it here
        s.venus("/service/member/submitCertification/0", req -> {
            Account a = user(s, req);
            if (!req.param("picUrl").startsWith(s.url() + "/files/licence-" + a.userId + "-")) throw new ApiError(31103005, "请上传行驶证照片");
            Map<String, Object> car = oldCar(a, req.param("velAssetId"));
            Map<String, String> application = new LinkedHashMap<>();
            for (String k : new String[]{"velAssetId", "name", "carNo", "vinCode", "engineCode", "registDate", "signDate", "phone", "picUrl"}) {
                application.put(k, req.param(k));
            }
            application.put("state", "2");
            a.data.put("certification", application);
            a.data.remove("certificationFailed");
            car.put("velCertificationState", "2");
            s.log("user " + a.userId + " applied for membership with " + req.param("carNo"));
            return true;
        });
        // the old membership's car list and a car page's certify screen certify one of the user's old cars: the car is
        // marked as being certified ("2"); nobody reviews it here
        s.venus("/service/member/certificationVehicleInfo/0", req -> {
            Account a = user(s, req);
            oldCar(a, req.param("velAssetId")).put("velCertificationState", "2");
            s.log("user " + a.userId + " certifies car " + req.param("velAssetId"));
            return true;
        });
        // the plate page adds a car of a brand and series of the old picker's catalogue (the model comes later) with its plate:
        // kept among the user's old cars (OldCarEndpoints), the default one when asked or the first; the saved car answers
        s.venus(base + "setVelModelReturnCar/0", req -> {
            Account a = user(s, req);
            int series = req.intParam("velSeriesId", 0), model = req.intParam("velModelId", 0);
            Map<String, Object> velModels = new LinkedHashMap<>();
            for (JsonElement e : AccountEndpoints.brands(null)) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("velBrandId").getAsInt() != req.intParam("velBrandId", 0)) continue;
                for (JsonElement x : b.getAsJsonArray("velSeriesList")) {
                    if (x.getAsJsonObject().get("velSeriesId").getAsInt() != series) continue;
                    velModels.put("velBrandId", b.get("velBrandId").getAsInt());
                    velModels.put("velBrandName", b.get("velBrandName").getAsString());
                    velModels.put("velSeriesId", series);
                    velModels.put("velSeriesName", x.getAsJsonObject().get("velSeriesName").getAsString());
                }
            }
            if (velModels.isEmpty() || (model != 0 && model / 10 != series)) throw new ApiError(31103001, "车型不存在");
            velModels.put("velModelId", model);
            velModels.put("velModelName", model == 0 ? "" : AccountEndpoints.modelName(model));
            velModels.put("velAssetId", s.nextId());
            velModels.put("licensePlate", req.param("carNo").toUpperCase());
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> cars = (List<Map<String, Object>>) a.data.computeIfAbsent("cars", k -> new CopyOnWriteArrayList<Map<String, Object>>());
            boolean isDefault = cars.isEmpty() || "1".equals(req.param("isDefault"));
            if (isDefault) cars.forEach(c -> c.put("isDefault", "0"));
            Map<String, Object> car = new LinkedHashMap<>();
            car.put("velModels", velModels);
            car.put("velCertificationState", "0");
            car.put("isDefault", isDefault ? "1" : "0");
            Map<String, Object> vehicleInfo = new LinkedHashMap<>();
            for (String k : new String[]{"cityCode", "carNo", "engineNo", "frameNo", "cityName"}) vehicleInfo.put(k, "");
            car.put("vehicleInfo", vehicleInfo);
            cars.add(car);
            s.log("user " + a.userId + " added car " + velModels.get("licensePlate"));
            return car;
        });
        s.venus(base + "setInvitationCode/0", req -> {
            Account a = user(s, req);
            String code = req.param("invitationCode");
            if (!code.matches("\\d{5}")) throw new ApiError(31102002, "请输入5位纯数字邀请码");
            if (!a.invitationCode.isEmpty()) throw new ApiError(31102003, "已填写过邀请码");
            a.invitationCode = code;
            return true;
        });
    }

    private static JsonObject mission(int id, int state, String content, String reward) {
        JsonObject o = new JsonObject();
        o.addProperty("missionId", id);
        o.addProperty("missionState", state);
        o.addProperty("missionContent", content);
        o.addProperty("missionReward", reward);
        return o;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The old BaseUser: the newer one's fields and the bound mobile, real name, member level and invitation code. */
    private static JsonObject oldUser(Account a) {
        JsonObject o = a.baseUser();
        o.addProperty("bindMobile", (String) a.data.getOrDefault("bindMobile", ""));
        o.addProperty("realName", a.realName);
        o.addProperty("memberLevel", "0");
        o.addProperty("invitationCode", a.invitationCode);
        return o;
    }
}
