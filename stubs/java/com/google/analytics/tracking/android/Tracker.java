// Stand-in for Google Analytics v3 (not served): fields set on the tracker go with every hit; hits stay in memory.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private final GoogleAnalytics analytics;
    private final Map<String, String> fields = new HashMap<>();
    public final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(String trackingId, GoogleAnalytics analytics) {
        this.trackingId = trackingId;
        this.analytics = analytics;
    }

    public void set(String key, String value) { fields.put(key, value); }
    public String get(String key) { return fields.get(key); }

    public void send(Map<String, String> params) {
        if (analytics.getAppOptOut()) return;
        Map<String, String> hit = new HashMap<>(fields);
        hit.putAll(params);
        hit.put("&tid", trackingId);
        hits.add(hit);
        analytics.getLogger().verbose("hit " + hit);
    }
}
