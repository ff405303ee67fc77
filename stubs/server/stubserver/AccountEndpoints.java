// Stand-in for the app's server (not the real service): the repository's (cxj) endpoints, with their state.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Account;
import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

/** Account, user, vehicle, message and splash endpoints ("/service/..."), called by register() from start(). */
public final class AccountEndpoints {

    /** The brand catalogue: brand id, name, English name, then series id and name pairs; each series has two models. */
    private static final Object[][] BRANDS = {
            {1, "荣威", "Roewe", 11, "RX5", 12, "i6"},
            {2, "名爵", "MG", 21, "MG ZS", 22, "MG6"},
    };
    private static final String[] YEARS = {"2019", "2020", "2021"};
    private static final String[] INSURERS = {"平安保险", "太平洋保险", "人保财险"};

    /** Devices by client id, WeChat open ids bound to accounts. */
    private final Map<String, String> clients = new ConcurrentHashMap<>();
    private final Map<String, Account> wechat = new ConcurrentHashMap<>();
    /** The newest app version and privacy protocol the server offers (tests may change them). */
    public static final JsonObject VERSION = new JsonObject();
    public static final JsonObject PRIVACY = new JsonObject();
    public static final List<JsonObject> ADS = new ArrayList<>();
    /** The title bar's operator entries by city code: desc, icon name, action, isLogin, isNative (tests may change them). */
    public static final Map<String, List<String[]>> TITLE_ENTRIES = new ConcurrentHashMap<>(Map.of(
            "310100", List.<String[]>of(new String[]{"每日签到", "sign", "/cx/cxj/web/pages/sign/index", "1", "0"})));
    private final StubServer s;

    private AccountEndpoints(StubServer s) {
        this.s = s;
    }

    public static void register(StubServer s) {
        VERSION.addProperty("appName", "Mongo");
        VERSION.addProperty("verNo", "1.0.0");
        VERSION.addProperty("content", "");
        VERSION.addProperty("desc", "");
        VERSION.addProperty("url", s.url() + "/download/app.apk");
        PRIVACY.addProperty("promptMsg", "请阅读并同意隐私协议");
        PRIVACY.addProperty("version", "1");
        new AccountEndpoints(s).account().user().vehicles().messages().splash().settings().stores().records();
    }

    // ---- device and account (the {errorCode, errorMessage, errorMsg, result} envelope)

    private AccountEndpoints account() {
        s.venus("/service/app/device/init", req -> {
            String clientId = "C" + s.hex(8);
            clients.put(clientId, req.param("deviceId"));
            return clientId;
        });
        s.venus("/service/app/device/remove", req -> {
            clients.values().remove(req.param("deviceId"));
            return "";
        });
        s.venus("/service/app/user/getSmsCode", req -> {
            String mobile = req.param("accountName");
            String use = req.param("useType");
            if (!mobile.matches("1\\d{10}")) throw new ApiError(31101001, "手机号码格式不正确");
            if ("1".equals(use) && s.account(mobile) != null) throw new ApiError(31101026, "该账号已注册");
            if ("2".equals(use) && s.account(mobile) == null) throw new ApiError(31101027, "该账号未注册");
            s.sendSmsCode(mobile, use);
            return "1"; // the app reads "1" as done
        });
        s.venus("/service/app/user/doRegister", req -> {
            String mobile = req.param("account");
            if (s.account(mobile) != null) throw new ApiError(31101026, "该账号已注册");
            s.checkSmsCode(mobile, "1", req.param("captcha"));
            Account a = s.register(mobile, "");
            a.passwordMd5 = req.param("password"); // the client sends the password's MD5
            a.data.put("bindMobile", mobile);
            welcome(a);
            return s.logIn(a).baseUser();
        });
        s.venus("/service/app/user/doLogin", req -> {
            Account a = s.account(req.param("userAccount"));
            if (a == null || !a.passwordMd5.equals(req.param("password"))) {
                throw new ApiError(31101028, "账号或密码错误");
            }
            return s.logIn(a).baseUser();
        });
        s.venus("/service/app/user/doQuickLogin", req -> {
            Account a = quickLogin(req.param("accountName"), req.param("captcha"));
            a.data.putIfAbsent("bindMobile", a.mobile); // the number it signed in with, unless another is bound
            return a.baseUser();
        });
        s.venus("/service/app/user/doLogOut", req -> {
            s.logOut(req.param("userToken"));
            return "";
        });
        s.venus("/service/app/user/resetPwd", req -> {
            Account a = s.account(req.param("account"));
            if (a == null) throw new ApiError(31101027, "该账号未注册");
            s.checkSmsCode(a.mobile, "2", req.param("captcha"));
            a.passwordMd5 = req.param("password");
            return "1"; // the app reads "1" as done
        });
        s.venus("/service/app/user/updateUserPwd", req -> {
            Account a = s.byToken(req.param("userToken"));
            if (a == null) throw new ApiError(StubServer.NOT_LOGGED_IN, "用户未登录");
            if (!a.passwordMd5.equals(req.param("oldPwd"))) throw new ApiError(31101029, "原密码错误");
            s.checkSmsCode(a.mobile, "2", req.param("captcha"));
            a.passwordMd5 = req.param("newPwd");
            return "1"; // the app reads "1" as done
        });
        // WeChat sign-in: an open id signs in only once it is bound to a phone number
        s.rest("/service/account/h5/wechatLogin/0", req -> {
            Account a = wechat.get(req.param("openId"));
            if (a == null) throw new ApiError(10000, "请绑定手机号"); // the app opens its bind page on 10000
            return s.logIn(a).baseUser();
        });
        s.rest("/service/account/h5/doQuickLogin/0", req -> {
            Account a = quickLogin(req.param("userAccount"), req.param("captcha"));
            wechat.put(req.param("openId"), a);
            a.data.put("bindMobile", a.mobile);
            return a.baseUser();
        });
        return this;
    }

    /** Signs in by SMS code (use 3), registering the number on first use. */
    private Account quickLogin(String mobile, String captcha) {
        s.checkSmsCode(mobile, "3", captcha);
        Account a = s.account(mobile);
        if (a == null) {
            a = s.register(mobile, s.hex(8));
            welcome(a);
        }
        return s.logIn(a);
    }

    // ---- user ({errorCode, errorMessage, result}; 11010 without a live token)

    private AccountEndpoints user() {
        s.rest("/service/userCenter/getUserInfo/0", req -> {
            Account a = req.user();
            JsonObject u = a.baseUser();
            u.addProperty("level", 1);
            u.addProperty("amount", "0");
            u.addProperty("realName", a.realName);
            u.addProperty("memberLevel", "1");
            u.addProperty("invitationCode", a.invitationCode);
            // the phone bound: the current app's register and quick login bind their number, the old bind screen
            // (OldUserEndpoints' setDefaultMobile) another; an old app's account has none until it binds one
            u.addProperty("bindMobile", (String) a.data.getOrDefault("bindMobile", ""));
            u.addProperty("gradeName", "普通会员");
            JsonObject rights = new JsonObject();
            // the violation-monitoring right, once the user takes it (OldCarEndpoints' peccancyNotificationApply)
            rights.addProperty("peccancyMonitor", String.valueOf(a.data.getOrDefault("peccancyMonitor", "0")));
            u.add("rights", rights);
            return u;
        });
        // only the fields the app sends change (an absent or null field keeps its value)
        s.rest("/service/userCenter/modifyUserInfo/0", req -> {
            Account a = req.user();
            if (sent(req, "birthday")) a.birthday = req.param("birthday");
            if (sent(req, "gender")) a.gender = req.param("gender");
            if (sent(req, "nickName")) a.nickName = req.param("nickName");
            if (sent(req, "realName")) a.realName = req.param("realName");
            return 1;
        });
        s.rest("/service/avatar/updateHeaderInfo/0", req -> {
            Account a = req.user();
            a.gender = req.param("gender");
            a.pttUrl = req.param("picPath");
            return 1;
        });
        s.rest("/service/avatar/uploadAvatar/0", req -> {
            Account a = req.user();
            String name = "/files/avatar-" + a.userId + "-" + s.nextId() + ".jpg";
            byte[] body = filePart(req.bytes);
            s.raw(name, r -> new StubServer.Reply(200, "image/jpeg", body));
            JsonObject photo = new JsonObject();
            photo.addProperty("picProPath", s.url() + name);
            photo.addProperty("imgWidth", "0");
            photo.addProperty("imgHeight", "0");
            return photo;
        });
        s.rest("/service/userCenter/setInvitationCodeForCXJ/0", req -> {
            Account a = req.user();
            if (!a.invitationCode.isEmpty()) throw new ApiError(31101040, "已绑定邀请码");
            a.invitationCode = req.param("invitationCode");
            return 1;
        });
        s.rest("/service/userCenter/judgeUserOrDeviceNotExistCode/0", req -> req.user().invitationCode.isEmpty() ? 1 : 0);
        s.rest("/service/userCenter/queryDeviceState/0", req -> "");
        s.rest("/service/member/getMemberGradeInfo/0", req -> {
            JsonObject g = new JsonObject();
            g.addProperty("gradeId", 1);
            g.addProperty("userId", req.user().userId);
            g.addProperty("gradeName", "普通会员");
            return g;
        });
        s.rest("/service/userFeedback/submitFeedBack/0", req -> {
            s.log("feedback from user " + req.user().userId + ": " + req.param("feedBackContent"));
            return "";
        });
        return this;
    }

    /** The file in a multipart body (the app sends it as part "uploadfile"): the bytes between the part's headers and the next boundary. */
    private static boolean sent(Req req, String name) {
        return req.query.containsKey(name) || (req.json().has(name) && !req.json().get(name).isJsonNull());
    }

    private static byte[] filePart(byte[] body) {
        String text = new String(body, java.nio.charset.StandardCharsets.ISO_8859_1);
        int eol = text.indexOf("\r\n");
        int start = text.indexOf("\r\n\r\n");
        if (eol < 0 || start < 0) return body;
        int end = text.indexOf("\r\n" + text.substring(0, eol), start);
        return text.substring(start + 4, end < 0 ? text.length() : end).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    // ---- vehicles, per user

    @SuppressWarnings("unchecked")
    private static List<JsonObject> cars(Account a) {
        return (List<JsonObject>) a.data.computeIfAbsent("vehicles", k -> new ArrayList<JsonObject>());
    }

    private static JsonObject car(Account a, int assetId) {
        for (JsonObject c : cars(a)) if (c.get("assetId").getAsInt() == assetId) return c;
        throw new ApiError(90004, "车辆不存在");
    }

    private static void makeDefault(Account a, JsonObject car) {
        for (JsonObject c : cars(a)) c.addProperty("isDefault", c == car ? 1 : 2);
    }

    /** Fills the vehicle's fields from an add/modify request (ids checked against the catalogue). */
    private void fill(JsonObject c, Req req) {
        int brand = req.intParam("velBrandId", 0), series = req.intParam("velSeriesId", 0), model = req.intParam("velModelId", 0);
        Object[] b = null;
        for (Object[] x : BRANDS) if ((int) x[0] == brand) b = x;
        if (b == null || series / 10 != brand || model / 10 != series) throw new ApiError(90001, "车型信息有误");
        c.addProperty("velBrandId", brand);
        c.addProperty("velBrandName", (String) b[1]);
        c.addProperty("velBrandLogoUrl", "");
        c.addProperty("velSeriesId", series);
        c.addProperty("velSeriesName", (String) b[series % 10 == 1 ? 4 : 6]);
        c.addProperty("velModelId", model);
        c.addProperty("velModelName", modelName(model));
        c.addProperty("carMdmId", model * 100);
        c.addProperty("carYear", req.param("year"));
        c.addProperty("vin", req.param("vin"));
        c.addProperty("engineNumber", req.param("engineNo"));
        c.addProperty("datePurchased", req.param("velBuyDate"));
        c.addProperty("licensePlate", req.param("licensePlate"));
        c.addProperty("color", req.param("color"));
        c.addProperty("totalMileage", req.param("totalMileage"));
        c.addProperty("velCertificationState", "1");
    }

    static String modelName(int model) {
        return (model % 10 == 1 ? "1.5T 自动豪华版" : "2.0T 自动旗舰版");
    }

    private AccountEndpoints vehicles() {
        s.rest("/service/vehicle/getUserDefaultVehicle/1", req -> {
            for (JsonObject c : cars(req.user())) if (c.get("isDefault").getAsInt() == 1) return c;
            return null;
        });
        s.rest("/service/vehicle/getUserVehicles/0", req -> cars(req.user()));
        s.rest("/service/vehicle/checkAssetAddable/0", req -> cars(req.user()).size() < 5);
        s.rest("/service/vehicle/addUserVehicle/0", req -> {
            Account a = req.user();
            if (cars(a).size() >= 5) throw new ApiError(90002, "最多添加5辆车");
            String vin = req.param("vin");
            for (JsonObject c : cars(a)) {
                if (!vin.isEmpty() && vin.equals(c.get("vin").getAsString())) throw new ApiError(90003, "该车辆已添加");
            }
            JsonObject c = new JsonObject();
            c.addProperty("assetId", s.nextId());
            fill(c, req);
            c.addProperty("isDefault", 2);
            cars(a).add(c);
            if (req.intParam("isDefault", 2) == 1 || cars(a).size() == 1) makeDefault(a, c);
            return c;
        });
        s.rest("/service/vehicle/modifyUserVehicle/0", req -> {
            Account a = req.user();
            JsonObject c = car(a, req.intParam("assetId", 0));
            fill(c, req);
            c.addProperty("insuranceCompany", req.param("insuranceCompany"));
            c.addProperty("insuranceDueDate", req.param("insuranceDueDate"));
            if (req.intParam("isDefault", 2) == 1) makeDefault(a, c);
            return "";
        });
        s.rest("/service/vehicle/deleteVehicle/0", req -> {
            Account a = req.user();
            JsonObject c = car(a, req.intParam("assetId", 0));
            cars(a).remove(c);
            if (c.get("isDefault").getAsInt() == 1 && !cars(a).isEmpty()) makeDefault(a, cars(a).get(0));
            return "";
        });
        s.rest("/service/userCenter/setDefaultVel/0", req -> {
            Account a = req.user();
            makeDefault(a, car(a, req.intParam("velAssetId", 0)));
            return 1;
        });
        s.rest("/service/vehicle/getCarMdmId/0", req -> req.intParam("velModelId", 0) * 100);
        s.rest("/service/vehicle/getInsuranceCompanys/0", req -> {
            JsonArray list = new JsonArray();
            for (String name : INSURERS) {
                JsonObject o = new JsonObject();
                o.addProperty("name", name);
                o.addProperty("logo", "");
                list.add(o);
            }
            return list;
        });
        s.rest("/service/carinfo/brand/getVelBrandList/0", req -> brands(null));
        s.rest("/service/carinfo/brand/getVelSeriesList/1", req -> brands(req.param("brandName")));
        // the old car pickers ask the same (the named brand with its series) on the old path
        s.rest("/service/carinfo/series/getVelSeriesList/0", req -> brands(req.param("brandName")));
        StubServer.Handler models = req -> {
            int series = req.intParam("velSeriesId", 0);
            JsonArray list = new JsonArray();
            for (int m = series * 10 + 1; m <= series * 10 + 2; m++) {
                JsonObject o = new JsonObject();
                o.addProperty("velModelId", m);
                o.addProperty("velModelName", modelName(m));
                o.addProperty("velCoverImg", "");
                list.add(o);
            }
            return list;
        };
        s.rest("/service/carinfo/velModel/getVelModelList/0", models);
        s.rest("/service/vehicle/getVelModelList/0", models);
        s.rest("/service/vehicle/getVelYearList/0", req -> YEARS);
        return this;
    }

    static JsonArray brands(String onlyName) {
        JsonArray list = new JsonArray();
        for (Object[] b : BRANDS) {
            if (onlyName != null && !onlyName.equals(b[1])) continue;
            JsonObject o = new JsonObject();
            o.addProperty("velBrandId", (int) b[0]);
            o.addProperty("velBrandName", (String) b[1]);
            o.addProperty("velBrandEngName", (String) b[2]);
            o.addProperty("velBrandLogoUrl", "");
            JsonArray series = new JsonArray();
            for (int i = 3; i < b.length; i += 2) {
                JsonObject x = new JsonObject();
                x.addProperty("velSeriesId", (int) b[i]);
                x.addProperty("velSeriesName", (String) b[i + 1]);
                x.addProperty("velCoverImg", "");
                series.add(x);
            }
            o.add("velSeriesList", series);
            list.add(o);
        }
        return list;
    }

    // ---- message centre, per user

    @SuppressWarnings("unchecked")
    private static List<JsonObject> messages(Account a) {
        return (List<JsonObject>) a.data.computeIfAbsent("messages", k -> new ArrayList<JsonObject>());
    }

    /** Puts a message in the user's message centre (status "0" unread). */
    public static void addMessage(StubServer s, Account a, String title, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("code", "M" + s.nextId());
        m.addProperty("messageType", "1");
        m.addProperty("source", "system");
        m.addProperty("isLogin", "0");
        m.addProperty("status", "0");
        m.addProperty("isNative", "0");
        m.addProperty("title", title);
        m.addProperty("content", content);
        m.addProperty("contentUrl", "");
        m.addProperty("iconUrl", "");
        m.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        m.addProperty("userId", a.userId);
        messages(a).add(0, m);
    }

    private void welcome(Account a) {
        addMessage(s, a, "欢迎", "欢迎使用 Mongo");
    }

    private AccountEndpoints messages() {
        s.rest("/service/message/getMessageInfoListPage/0", req -> {
            List<JsonObject> all = messages(req.user());
            int size = Math.max(1, req.intParam("pageSize", 10));
            int from = Math.max(0, req.intParam("pageIndex", 1) - 1) * size;
            return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
        });
        s.rest("/service/message/isRead/0", req -> {
            read(req.user(), req.param("msgCode"));
            return "";
        });
        s.rest("/service/message/isAllRead/0", req -> {
            Account a = req.user();
            JsonElement codes = req.json().get("msgCodes");
            // no codes: all of the user's messages
            if (codes == null || !codes.isJsonArray() || codes.getAsJsonArray().size() == 0) {
                for (JsonObject m : messages(a)) m.addProperty("status", "1");
            } else for (JsonElement c : codes.getAsJsonArray()) read(a, c.getAsString());
            return "";
        });
        s.rest("/service/message/getPrivateMessageCount/0", req -> {
            int unread = 0;
            for (JsonObject m : messages(req.user())) if ("0".equals(m.get("status").getAsString())) unread++;
            return unread;
        });
        return this;
    }

    private static void read(Account a, String code) {
        for (JsonObject m : messages(a)) if (m.get("code").getAsString().equals(code)) m.addProperty("status", "1");
    }

    // ---- splash: version, privacy protocol, gray style, ads

    private AccountEndpoints splash() {
        s.rest("/service/version/isVersionUpdate/0", req -> VERSION);
        s.rest("/service/privacyProtocol/getNewestPrivacyProtocol/0", req -> PRIVACY);
        s.rest("/service/style/grey", req -> 0);
        s.rest("/service/advert/getInfo/0", req -> {
            JsonObject o = new JsonObject();
            JsonArray list = new JsonArray();
            synchronized (ADS) {
                for (JsonObject ad : ADS) list.add(ad);
            }
            // the app reloads its splash ad when the newest one is not the one it holds
            boolean same = list.size() == 0 || list.get(0).getAsJsonObject().get("advertId").getAsString().equals(req.param("advertId"));
            o.add("advertVos", list);
            o.addProperty("updateStatus", same ? "0" : "1");
            return o;
        });
        s.rest("/service/advert/judgeStatus/0", req -> {
            synchronized (ADS) {
                for (JsonObject ad : ADS) if (ad.get("advertId").getAsString().equals(req.param("advertId"))) return "1";
            }
            return "0";
        });
        return this;
    }

    // ---- per-user settings: labels, privacy agreement, personalised recommendations; cities, FAQs, skin

    /** Label categories: code, name, then tag code and name pairs. */
    private static final String[][] TAG_CATEGORIES = {
            {"C1", "用车场景", "T11", "上下班通勤", "T12", "自驾出游", "T13", "接送孩子"},
            {"C2", "关注服务", "T21", "保养", "T22", "洗车美容", "T23", "轮胎"},
    };
    private static final String[][] CITIES = {{"310100", "上海市", "121.47", "31.23", "shanghai", "sh"}, {"320100", "南京市", "118.78", "32.04", "nanjing", "nj"}};

    @SuppressWarnings("unchecked")
    private static Map<String, List<String>> tags(Account a) {
        return (Map<String, List<String>>) a.data.computeIfAbsent("tags", k -> new ConcurrentHashMap<String, List<String>>());
    }

    private AccountEndpoints settings() {
        s.rest("/service/userTag/checkAndFetchTags", req -> {
            Map<String, List<String>> chosen = tags(req.user());
            JsonArray data = new JsonArray();
            for (String[] c : TAG_CATEGORIES) {
                JsonObject cat = new JsonObject();
                cat.addProperty("categoryCode", c[0]);
                cat.addProperty("categoryName", c[1]);
                cat.addProperty("canModify", true);
                cat.addProperty("optionType", "1");
                cat.addProperty("maxOption", 3);
                cat.addProperty("minOption", 1);
                JsonArray list = new JsonArray();
                for (int i = 2; i < c.length; i += 2) {
                    JsonObject t = new JsonObject();
                    t.addProperty("tagCode", c[i]);
                    t.addProperty("tagName", c[i + 1]);
                    t.addProperty("tagIcon", "");
                    t.addProperty("selected", chosen.getOrDefault(c[0], List.of()).contains(c[i]));
                    list.add(t);
                }
                cat.add("tags", list);
                data.add(cat);
            }
            JsonObject o = new JsonObject();
            o.addProperty("userSelected", !chosen.isEmpty());
            o.add("data", data);
            return o;
        });
        s.rest("/service/userTag/submit", req -> {
            Map<String, List<String>> chosen = tags(req.user());
            JsonElement data = req.json().get("data");
            if (data == null || !data.isJsonArray()) throw new ApiError(31102001, "标签数据有误");
            for (JsonElement e : data.getAsJsonArray()) {
                JsonObject c = e.getAsJsonObject();
                List<String> codes = new ArrayList<>();
                for (JsonElement t : c.getAsJsonArray("tags")) codes.add(t.getAsString());
                chosen.put(c.get("categoryCode").getAsString(), codes);
            }
            return "";
        });
        s.rest("/service/privacyProtocol/isAgree/1",
                req -> PRIVACY.get("version").getAsString().equals(req.user().data.get("privacyVersion")));
        s.rest("/service/privacyProtocol/agreeProtocol/1", req -> {
            req.user().data.put("privacyVersion", PRIVACY.get("version").getAsString());
            return "";
        });
        s.rest("/service/personalizeStatus/getStatus/0", req -> req.user().data.getOrDefault("personalize", 1));
        s.rest("/service/personalizeStatus/changeStatus/0", req -> {
            req.user().data.put("personalize", req.intParam("status", 1));
            return true;
        });
        // the city of the name asked for (the located city; none when it has no service), else every city
        s.rest("/service/homePage/getCXJCityInfoList/0", req -> {
            JsonArray list = new JsonArray();
            String name = req.param("cityName");
            for (String[] c : CITIES) {
                if (!name.isEmpty() && !name.equals(c[1])) continue;
                JsonObject o = new JsonObject();
                o.addProperty("cityCode", c[0]);
                o.addProperty("cityName", c[1]);
                o.addProperty("displayName", c[1]);
                o.addProperty("longitude", Double.parseDouble(c[2]));
                o.addProperty("latitude", Double.parseDouble(c[3]));
                o.addProperty("cityPhonetic", c[4]);
                o.addProperty("cityFullPhonetic", c[4]);
                o.addProperty("cityAcronymPhonetic", c[5]);
                list.add(o);
            }
            return list;
        });
        // the title bar's operator entries of the requested city, in their order (none for a city without)
        s.rest("/service/homePage/getCXJHomePageForActivity/0", req -> {
            JsonArray list = new JsonArray();
            for (String[] e : TITLE_ENTRIES.getOrDefault(req.param("cityCode"), List.of())) {
                JsonObject o = new JsonObject();
                o.addProperty("desc", e[0]);
                o.addProperty("iconName", e[1]);
                o.addProperty("action", e[2].startsWith("/") ? s.url() + e[2] : e[2]);
                o.addProperty("isLogin", e[3]);
                o.addProperty("isNative", e[4]);
                o.addProperty("order", String.valueOf(list.size() + 1));
                o.addProperty("imgUrl", s.url() + "/ad/48x48.png");
                list.add(o);
            }
            return list;
        });
        // the operators' configured entries (CMS items, support and discovery icons): none set
        s.rest("/service/personalCenter/getPersonalCenterConfigForCms/0", req -> new JsonArray());
        s.rest("/service/customService/icon/0", req -> new JsonArray());
        s.rest("/service/discovery/getHomeDiscoveryIcon/0", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("action", "");
            o.add("classificationVOs", new JsonArray());
            return o;
        });
        s.rest("/service/customService/faqCategory/0", req -> {
            JsonArray list = new JsonArray();
            String[] names = {"账号与登录", "爱车", "订单与支付"};
            for (int i = 0; i < names.length; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("id", i + 1);
                o.addProperty("faqCategoryName", names[i]);
                o.addProperty("faqCategoryUrl", s.url() + "/cx/cxj/web/pages/faq/index?id=" + (i + 1));
                o.addProperty("desc", "");
                list.add(o);
            }
            return list;
        });
        return this;
    }

    // ---- stores: a catalogue per city (id, city code, city, district id, district, name, longitude, latitude, opening hours)

    private static final Object[][] STORES = {
            {101, "310100", "上海", 11, "浦东新区", "浦东店", 121.54, 31.22, "08:00-20:00"},
            {102, "310100", "上海", 12, "徐汇区", "徐汇店", 121.43, 31.18, "00:00-24:00"},
            {201, "320100", "南京", 21, "鼓楼区", "鼓楼店", 118.77, 32.07, "09:00-18:00"},
    };
    /** Reports against store reviews, by review id. */
    private final Map<String, List<String>> reports = new ConcurrentHashMap<>();
    /** Each store's engineers: store id, name, level, orders served, of them rated well. */
    private static final Object[][] ENGINEERS = {
            {101, "王建国", "高级技师", 326, 318}, {101, "李明", "技师", 85, 80}, {102, "张伟", "技师", 142, 135},
            {201, "陈刚", "高级技师", 251, 247}, {201, "刘洋", "技师", 36, 35},
    };
    /** Store reviews by store id, newest first. */
    private static final Map<Integer, List<JsonObject>> STORE_REVIEWS = new ConcurrentHashMap<>();

    /** The store's reviews, a page at a time (pageIndex from 1); with mine, only that user's. */
    private static JsonObject reviewPage(StubServer.Req req, Account mine) {
        int storeId = req.intParam("storeId", 0);
        storeRow(storeId);
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject r : STORE_REVIEWS.getOrDefault(storeId, List.of()))
            if (mine == null || r.get("userId").getAsString().equals(String.valueOf(mine.userId))) all.add(r);
        int size = Math.max(1, req.intParam("pageSize", 10));
        int from = Math.max(0, req.intParam("pageIndex", 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (JsonObject r : all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()))) page.add(r);
        JsonObject o = new JsonObject();
        o.addProperty("assessCount", all.size());
        o.add("assessList", page);
        return o;
    }

    /** A user's review of a store (an order's rating and text), as the store's comment list shows it. */
    public static JsonObject addReview(StubServer s, Account a, int storeId, int score, String text) {
        Object[] x = storeRow(storeId);
        JsonObject r = new JsonObject();
        r.addProperty("id", s.nextId());
        r.addProperty("orderNo", "O" + s.nextId());
        r.addProperty("storeId", String.valueOf(storeId));
        r.addProperty("storeName", (String) x[5]);
        r.addProperty("userId", String.valueOf(a.userId));
        r.addProperty("userName", a.mobile.substring(0, 3) + "****" + a.mobile.substring(7));
        r.addProperty("mobile", a.mobile);
        r.addProperty("assessScore", String.valueOf(score));
        r.addProperty("assessInfo", text);
        r.addProperty("filterAssessInfo", text);
        r.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        STORE_REVIEWS.computeIfAbsent(storeId, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(0, r);
        return r;
    }

    private static JsonObject store(Object[] x) {
        JsonObject o = new JsonObject();
        o.addProperty("storeId", (int) x[0]);
        o.addProperty("storeNo", "S" + x[0]);
        o.addProperty("storeName", (String) x[5]);
        o.addProperty("address", x[2] + "" + x[4]);
        o.addProperty("cityName", (String) x[2]);
        o.addProperty("distId", (int) x[3]);
        o.addProperty("distName", (String) x[4]);
        o.addProperty("longitude", (double) x[6]);
        o.addProperty("latitude", (double) x[7]);
        // open (2, as the app reads both) while the time now lies within its opening hours, else 1
        // in the stores' own time (Shanghai), whatever the machine's zone
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm");
        clock.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        String hours = (String) x[8], now = clock.format(new Date());
        int open = now.compareTo(hours.substring(0, 5)) >= 0 && now.compareTo(hours.substring(6)) < 0 ? 2 : 1;
        o.addProperty("businessTime", hours);
        o.addProperty("businessStatus", open);
        o.addProperty("storeStatus", open);
        o.addProperty("category", 1);
        return o;
    }

    private static JsonArray storesIn(String cityCode) {
        JsonArray list = new JsonArray();
        for (Object[] x : STORES) if (cityCode.isEmpty() || cityCode.equals(x[1])) list.add(store(x));
        return list;
    }

    /** Each store's great-circle distance in metres from the caller's point, which the store lists show. */
    private static JsonArray withDistance(JsonArray stores, String lat, String lon) {
        if (lat.isEmpty() || lon.isEmpty()) return stores;
        double la = Math.toRadians(Double.parseDouble(lat)), lo = Math.toRadians(Double.parseDouble(lon));
        for (JsonElement e : stores) {
            JsonObject o = e.getAsJsonObject();
            double lb = Math.toRadians(o.get("latitude").getAsDouble()), lob = Math.toRadians(o.get("longitude").getAsDouble());
            double d = 6371000 * Math.acos(Math.min(1, Math.sin(la) * Math.sin(lb) + Math.cos(la) * Math.cos(lb) * Math.cos(lob - lo)));
            o.addProperty("distanceFromMe", String.valueOf(Math.round(d)));
        }
        return stores;
    }

    private static Object[] storeRow(int storeId) {
        for (Object[] x : STORES) if ((int) x[0] == storeId) return x;
        throw new ApiError(40001, "门店不存在");
    }

    private AccountEndpoints stores() {
        s.rest("/service/store/queryStoreList/5", req -> {
            String city = req.param("cityCode");
            JsonObject o = new JsonObject();
            JsonArray list = withDistance(storesIn(city), req.param("latitude"), req.param("longitude"));
            JsonObject cityInfo = new JsonObject();
            cityInfo.addProperty("cityCode", city);
            cityInfo.addProperty("cityName", req.param("cityName"));
            cityInfo.addProperty("storeNum", list.size());
            o.addProperty("orderNum", 0);
            o.add("cityInfo", cityInfo);
            o.add("distList", new JsonArray());
            o.add("storeList", list);
            return o;
        });
        s.rest("/service/store/getStoreInfo/0", req -> store(storeRow(req.intParam("storeId", 0))));
        s.rest("/service/store/checkStoreService/0", req -> {
            storeRow(req.intParam("storeId", 0));
            return true;
        });
        s.rest("/service/store/queryStoreListBySkuCode/0", req -> withDistance(storesIn(req.param("cityCode")), req.param("coordinateY"), req.param("coordinateX")));
        s.rest("/service/store/queryExpensedStoreList/0", req -> {
            req.user();
            return new JsonArray();
        });
        s.rest("/service/store/getCityDistrictList/0", req -> {
            JsonArray list = new JsonArray();
            for (Object[] x : STORES) {
                if (!x[1].equals(req.param("cityId"))) continue;
                JsonObject d = new JsonObject();
                d.addProperty("districtId", (int) x[3]);
                d.addProperty("districtName", (String) x[4]);
                list.add(d);
            }
            return list;
        });
        s.rest("/service/store/getMyAssessTotalCount/0", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("myAssessCount", reviewPage(req, req.user()).get("assessCount").getAsInt());
            return o;
        });
        s.rest("/service/store/getAssessLabel/0", req -> {
            storeRow(req.intParam("storeId", 0));
            JsonObject o = new JsonObject();
            o.addProperty("assessTotalCount", 0);
            o.add("assessLabelList", new JsonArray());
            return o;
        });
        s.rest("/service/store/getStoreArtificers/0", req -> {
            int storeId = req.intParam("storeId", 0);
            Object[] x = storeRow(storeId);
            JsonArray list = new JsonArray();
            for (Object[] e : ENGINEERS) {
                if ((int) e[0] != storeId) continue;
                JsonObject o = new JsonObject();
                o.addProperty("storeId", String.valueOf(storeId));
                o.addProperty("storeName", (String) x[5]);
                o.addProperty("artificerNo", "A" + storeId + list.size());
                o.addProperty("artificerName", (String) e[1]);
                o.addProperty("artificerLevel", (String) e[2]);
                o.addProperty("artificerPic", "");
                o.addProperty("orderTatalCount", String.valueOf(e[3]));
                o.addProperty("favorableRate", Math.round(100.0 * (int) e[4] / (int) e[3]) + "%");
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("artificerCount", String.valueOf(list.size()));
            o.add("artificerList", list);
            return o;
        });
        s.rest("/service/store/getAssessList/0", req -> reviewPage(req, null));
        s.rest("/service/store/getMyAssessList/0", req -> reviewPage(req, req.user()));
        s.rest("/service/store/reportAssess/0", req -> {
            Account a = req.user();
            reports.computeIfAbsent(req.param("reportAssessId"), k -> new ArrayList<>())
                    .add(a.userId + ": " + req.param("reportContext"));
            s.log("review " + req.param("reportAssessId") + " reported by user " + a.userId);
            return "1";
        });
        return this;
    }

    // ---- order reviews, vehicle records, personal centre (reports and the manual: ExaminationEndpoints)

    private static final String[][] ORDER_ISSUES = {{"Q1", "服务质量问题"}, {"Q2", "服务态度问题"}, {"Q3", "价格问题"}, {"Q4", "其他"}};

    @SuppressWarnings("unchecked")
    private static List<JsonObject> reviews(Account a) {
        return (List<JsonObject>) a.data.computeIfAbsent("reviews", k -> new ArrayList<JsonObject>());
    }

    private AccountEndpoints records() {
        s.rest("/service/order/assesstip", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("title", "评价说明");
            o.addProperty("tip", "1星 非常差，2星 差，3星 一般，4星 好，5星 非常好");
            o.addProperty("descr", "您的评价将帮助门店改进服务");
            return o;
        });
        s.rest("/service/orderInfo/questionInfo", req -> {
            JsonArray list = new JsonArray();
            for (String[] q : ORDER_ISSUES) {
                JsonObject o = new JsonObject();
                o.addProperty("code", q[0]);
                o.addProperty("message", q[1]);
                list.add(o);
            }
            return list;
        });
        s.rest("/service/common/picture/img/0", req -> {
            Account a = req.user();
            String name = "/files/review-" + a.userId + "-" + s.nextId() + ".jpg";
            byte[] body = filePart(req.bytes);
            s.raw(name, r -> new StubServer.Reply(200, "image/jpeg", body));
            JsonObject o = new JsonObject();
            o.addProperty("picPath", s.url() + name);
            return o;
        });
        s.rest("/service/order/regAssess", req -> {
            reviews(req.user()).add(req.json());
            return "";
        });
        s.rest("/service/personCenter/userCenter", req -> {
            Account a = req.user();
            JsonObject top = new JsonObject();
            top.addProperty("tagName", "普通会员");
            top.addProperty("paidMember", 0);
            top.addProperty("tagUrl", "");
            top.addProperty("backgroundImg", "");
            top.addProperty("headImg", a.pttUrl);
            top.addProperty("level", 1);
            top.addProperty("levelIcon", "");
            top.addProperty("amount", "0");
            JsonObject o = new JsonObject();
            o.add("userTop", top);
            o.add("perCenterCapital", new JsonArray());
            return o;
        });
        return this;
    }
}
