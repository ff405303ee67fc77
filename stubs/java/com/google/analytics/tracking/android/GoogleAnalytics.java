// Stand-in for Google Analytics v3 (com.google.analytics.tracking.android, not served; an analytics service): one
// tracker per id, the opt-out flag and a logger; hits are kept in memory, nothing is sent.
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Map<String, Tracker> trackers = new HashMap<>();
    private final Logger logger = new Logger();
    private boolean appOptOut;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public synchronized Tracker getTracker(String trackingId) {
        Tracker tracker = trackers.get(trackingId);
        if (tracker == null) {
            tracker = new Tracker(trackingId, this);
            trackers.put(trackingId, tracker);
        }
        return tracker;
    }

    public boolean getAppOptOut() { return appOptOut; }
    public void setAppOptOut(boolean optOut) { appOptOut = optOut; }
    public Logger getLogger() { return logger; }
}
