// Stand-in for Google Analytics v3 (not served): builds a hit's parameters.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
    private final Map<String, String> map = new HashMap<>();

    private MapBuilder put(String key, String value) {
        if (value != null) map.put(key, value);
        return this;
    }

    public static MapBuilder createAppView() { return new MapBuilder().put("&t", "appview"); }

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        return new MapBuilder().put("&t", "event").put("&ec", category).put("&ea", action).put("&el", label)
                .put("&ev", value == null ? null : value.toString());
    }

    public static MapBuilder createException(String description, Boolean fatal) {
        return new MapBuilder().put("&t", "exception").put("&exd", description).put("&exf", Boolean.TRUE.equals(fatal) ? "1" : "0");
    }

    public Map<String, String> build() { return new HashMap<>(map); }
}
