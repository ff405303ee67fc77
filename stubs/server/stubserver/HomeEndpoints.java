// Stand-in for the app's server (not the real service): the native home page's sections and skin ("/service/minHomePage/..."),
// the home pop-up ad ("/service/homePage/getCXJBombScreen/0"), the user's pay code ("/service/cxjpay/personPayQrCode"), help's online service entry ("/service/customService/icon/0"), the app package download ("/download/...") and splash ad pictures ("/ad/...").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/** Home sections: services and banners shown per city, ads, the nearest store and that store's recommendations. */
public class HomeEndpoints {

    /** Services: title, service catalogue code, SKU code, price (yuan), cities shown in ("" = all), cities hidden in. */
    private static final String[][] SERVICES = {
            {"保养", "BY", "SKU-BY-01", "298", "", ""},
            {"洗车", "XC", "SKU-XC-01", "35", "", "320100"},
            {"轮胎", "LT", "SKU-LT-01", "459", "310100", ""},
    };

    /** Home pop-up ads by city code (tests put them); a city without one gets effectived "0". */
    public static final Map<String, JsonObject> HOME_ADS = new ConcurrentHashMap<>();
    /** Top skin colour by city code (tests put them); a city without one gets no skin (null). */
    public static final Map<String, String> SKIN_COLORS = new ConcurrentHashMap<>();
    /** The skin's tab titles (a skin names each of the main screen's five tabs). */
    private static final String[] TAB_TITLES = {"首页", "门店", "会员码", "发现", "我的"};

    public static void register(StubServer s) {
        s.rest("/service/homePage/getCXJBombScreen/0", req -> {
            JsonObject ad = HOME_ADS.get(req.param("cityCode"));
            if (ad != null) return ad;
            JsonObject none = new JsonObject();
            none.addProperty("effectived", "0");
            return none;
        });
        // the offered version's package (AccountEndpoints.VERSION names its url); the real package cannot be had here
        s.raw("/download/", req -> new StubServer.Reply(200, "application/vnd.android.package-archive",
                ("package " + AccountEndpoints.VERSION.get("verNo").getAsString()).getBytes(StandardCharsets.UTF_8)));
        // a splash ad's picture: one solid colour, size from the path ("/ad/<w>x<h>.png")
        s.raw("/ad/", req -> {
            String[] wh = req.path.replaceAll(".*/ad/(\\d+x\\d+)\\.png$", "$1").split("x");
            BufferedImage img = new BufferedImage(Integer.parseInt(wh[0]), Integer.parseInt(wh[1]), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < img.getWidth(); x++) for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, 0x3366CC);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            return new StubServer.Reply(200, "image/png", png.toByteArray());
        });
        // help's online service entry for the city: one web page, for signed-in users
        s.rest("/service/customService/icon/0", req -> {
            JsonObject kefu = new JsonObject();
            kefu.addProperty("iconName", "在线客服");
            kefu.addProperty("icon", "");
            kefu.addProperty("action", s.url() + "/cx/cxj/web/pages/kefu/index?cityCode=" + req.param("cityCode"));
            kefu.addProperty("isNative", "0");
            kefu.addProperty("isLogin", "1");
            JsonArray list = new JsonArray();
            list.add(kefu);
            return list;
        });
        // the user's pay code (my QR code page): a new one each time it is asked for, naming the user
        s.rest("/service/cxjpay/personPayQrCode", req -> "CXJ" + req.user().userId + "-" + s.nextId());
        s.rest("/service/minHomePage/skinInfo", req -> {
            String color = SKIN_COLORS.get(req.param("cityCode"));
            if (color == null) return null;
            JsonObject top = new JsonObject();
            top.addProperty("allCity", "0");
            top.addProperty("displayCity", req.param("cityCode"));
            top.addProperty("color", color);
            top.addProperty("urlImg", "");
            top.addProperty("showStatus", true);
            // one icon a main-screen tab, in tab order (home, stores, the middle QR button, discover, mine), in the skin's colour
            JsonArray icons = new JsonArray();
            for (String title : TAB_TITLES) {
                JsonObject icon = new JsonObject();
                icon.addProperty("title", title);
                icon.addProperty("color", color);
                icon.addProperty("colorDefault", "#757575");
                icon.addProperty("icon", "");
                icon.addProperty("iconDefault", "");
                icon.addProperty("showStatus", true);
                icon.addProperty("sort", icons.size());
                icons.add(icon);
            }
            JsonObject skin = new JsonObject();
            skin.add("iconSkinList", icons);
            skin.add("topSkin", top);
            return skin;
        });
        s.rest("/service/minHomePage/serviceInfo", req -> {
            String city = req.param("cityCode");
            JsonObject set = new JsonObject();
            JsonArray services = new JsonArray();
            for (String[] x : SERVICES) {
                boolean shown = (x[4].isEmpty() || x[4].contains(city)) && !x[5].contains(city);
                if (!shown) continue;
                // a tile opens the service picker (the RN page "SelectService") on that service
                JsonObject o = new JsonObject();
                o.addProperty("title", x[0]);
                o.addProperty("action", "SelectService");
                o.addProperty("serviceCatalogCode", x[1]);
                o.addProperty("skuCode", x[2]);
                o.addProperty("isLogin", "1");
                o.addProperty("isNative", "2");
                o.addProperty("allCity", x[4].isEmpty() ? "1" : "0");
                services.add(o);
            }
            set.add("services", services);
            JsonObject banner = new JsonObject();
            banner.addProperty("title", req.param("cityName"));
            JsonArray banners = new JsonArray();
            banners.add(banner);
            set.add("banner", banners);
            set.add("selectionVOs", new JsonArray());
            set.add("photoFloats", new JsonArray());
            return set;
        });
        s.rest("/service/minHomePage/promotedOperations", req -> new JsonArray());
        s.rest("/service/minHomePage/storeInfo", req -> {
            double lng = Double.parseDouble(req.param("longitude").isEmpty() ? "0" : req.param("longitude"));
            double lat = Double.parseDouble(req.param("latitude").isEmpty() ? "0" : req.param("latitude"));
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonElement e : stores(s, req.param("cityCode"))) {
                JsonObject st = e.getAsJsonObject();
                double d = Math.hypot(st.get("longitude").getAsDouble() - lng, st.get("latitude").getAsDouble() - lat);
                if (d < best) {
                    best = d;
                    nearest = st;
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("storeInfoVo", nearest);
            return answer;
        });
        s.rest("/service/minHomePage/recommendedInfo", req -> {
            int storeId = req.intParam("storeId", -1);
            JsonObject set = new JsonObject();
            JsonArray hot = new JsonArray();
            // the services' products at that store, at their catalogue price; a card opens the product page (RN "Prodetail")
            for (String[] x : SERVICES) {
                JsonObject o = new JsonObject();
                o.addProperty("title", x[0] + (storeId > 0 ? "·" + storeId : ""));
                o.addProperty("serviceCatalogCode", x[1]);
                o.addProperty("skuCode", x[2]);
                o.addProperty("price", x[3]);
                o.addProperty("action", "Prodetail");
                o.addProperty("isNative", "2");
                o.addProperty("isLogin", "0");
                hot.add(o);
            }
            set.add("recommendedCZRM", hot);
            set.add("recommendedWNTJ", new JsonArray());
            return set;
        });
    }

    /** The city's stores, from the store list the server already keeps. */
    private static JsonArray stores(StubServer s, String cityCode) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(s.url() + "/service/store/queryStoreListBySkuCode/0").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        JsonObject body = new JsonObject();
        body.addProperty("cityCode", cityCode);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            JsonObject env = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            return env.get("result").getAsJsonArray();
        }
    }
}
