// Stand-in for the app's server (not the real service): the discover tab's page ("/service/discovery/getDiscoveryHomePage/0")
// and the article list its web view shows ("/service/dispacher/0").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** The discover tab: categories shown per city, hot picks, and the id of the city's article list. */
public class DiscoverEndpoints {

    /** Categories: name, action, the city shown in ("" = all; "上海" also matches "上海市"). */
    private static final String[][] CATEGORIES = {
            {"全部服务", "ALL_SERVICE", ""},
            {"加油", "/cx/cxj/web/pages/oil/index", ""},
            {"违章查询", "/cx/cxj/web/pages/peccancy/index", "上海"},
            {"年检代办", "/cx/cxj/web/pages/inspection/index", "南京"},
    };
    /** Hot picks: title, publish date, action. */
    private static final String[][] HOTS = {
            {"夏季养车指南", "2026-06-01", "/cx/cxj/web/pages/article/1"},
            {"轮胎保养五问", "2026-05-12", "/cx/cxj/web/pages/article/2"},
    };

    public static void register(StubServer s) {
        s.rest("/service/discovery/getDiscoveryHomePage/0", req -> {
            String city = req.param("cityName");
            JsonObject info = new JsonObject();
            JsonArray categories = new JsonArray();
            for (String[] c : CATEGORIES) {
                if (!c[2].isEmpty() && !city.startsWith(c[2])) continue;
                JsonObject o = new JsonObject();
                o.addProperty("iconName", c[0]);
                o.addProperty("iconURL", s.url() + "/ad/48x48.png");
                o.addProperty("action", c[1]);
                o.addProperty("isNative", c[1].startsWith("/") ? "0" : "1");
                o.addProperty("isLogin", "0");
                categories.add(o);
            }
            JsonArray hots = new JsonArray();
            for (String[] h : HOTS) {
                JsonObject o = new JsonObject();
                o.addProperty("title", h[0]);
                o.addProperty("publishDate", h[1]);
                o.addProperty("action", s.url() + h[2]);
                o.addProperty("isNative", "0");
                o.addProperty("isLogin", "0");
                hots.add(o);
            }
            info.add("classificationVOs", categories);
            info.add("hotRecommendVOs", hots);
            // the id of the city's article list, which the tab's web view opens through the dispatcher
            info.addProperty("action", city.isEmpty() ? "" : "discovery-" + Math.abs(city.hashCode()));
            return info;
        });
        // the dispatcher: a page listing the hot picks under the requested id
        s.raw("/service/dispacher/0", req -> {
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(req.param("id")).append("</title></head><body><ul>");
            for (String[] h : HOTS) html.append("<li><a href=\"").append(s.url()).append(h[2]).append("\">").append(h[0]).append("</a></li>");
            return StubServer.Reply.text(200, "text/html;charset=utf-8", html.append("</ul></body></html>").toString());
        });
    }
}
