// Stand-in for the app's server (not the real service): the old violation city table, handed out by version.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * MongoServiceMediator's "getCurrentPeccancyVersionList" (run by its syncPeccancyCitys): the cities whose
 * violations can be queried, kept as numbered revisions of changes (operatorType 1 add, 2 modify, 3 delete).
 * Asked with the app's stored version, it answers the newest version and every change made after the one
 * asked for, oldest first. Revision 1 holds a few provinces with their abbreviations and cities;
 * {@link #change} makes the next revision.
 */
public final class ViolationCityEndpoints {
    /** Revision n is REVISIONS.get(n - 1): the changes it made. */
    private static final List<List<Map<String, Object>>> REVISIONS = new ArrayList<>();

    private ViolationCityEndpoints() {
    }

    static {
        List<Map<String, Object>> first = new ArrayList<>();
        first.add(city("1", "310000", "上海", "沪", "310100", "上海", "1"));
        first.add(city("1", "110000", "北京", "京", "110100", "北京", "1"));
        first.add(city("1", "320000", "江苏", "苏", "320100", "南京", "0"));
        first.add(city("1", "320000", "江苏", "苏", "320500", "苏州", "0"));
        first.add(city("1", "330000", "浙江", "浙", "330100", "杭州", "1"));
        REVISIONS.add(first);
    }

    /** One change of the table; the query needs the engine number and the VIN of each city. */
    public static Map<String, Object> city(String operatorType, String provinceCode, String provinceName,
                                           String provinceAbbr, String cityCode, String cityName, String isHot) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("provinceCode", provinceCode);
        c.put("provinceName", provinceName);
        c.put("provinceAbbr", provinceAbbr);
        c.put("cityCode", cityCode);
        c.put("cityName", cityName);
        c.put("isEngine", "1");
        c.put("engineNo", "6");
        c.put("isFrame", "1");
        c.put("frameNo", "6");
        c.put("isHot", isHot);
        c.put("operatorType", operatorType);
        return c;
    }

    /** Publishes a new revision made of these changes; returns its version. */
    @SafeVarargs
    public static synchronized int change(Map<String, Object>... changes) {
        REVISIONS.add(List.of(changes));
        return REVISIONS.size();
    }

    /** The city's name in the newest revision that names it ("" when none does or it was deleted). */
    public static synchronized String cityName(String cityCode) {
        String name = "";
        for (List<Map<String, Object>> revision : REVISIONS) {
            for (Map<String, Object> c : revision) {
                if (cityCode.equals(c.get("cityCode"))) name = "3".equals(c.get("operatorType")) ? "" : (String) c.get("cityName");
            }
        }
        return name;
    }

    public static synchronized int version() {
        return REVISIONS.size();
    }

    public static void register(StubServer s) {
        s.venus("/service/increment/peccancyCity/getCurrentPeccancyVersionList/0", req -> {
            int since;
            try {
                since = (int) Float.parseFloat(req.param("version"));
            } catch (NumberFormatException e) {
                since = 0;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            List<Map<String, Object>> changes = new ArrayList<>();
            synchronized (ViolationCityEndpoints.class) {
                for (int v = Math.max(since, 0); v < REVISIONS.size(); v++) changes.addAll(REVISIONS.get(v));
                answer.put("version", String.valueOf(REVISIONS.size()));
            }
            answer.put("peccancyCityList", changes);
            return answer;
        });
    }
}
