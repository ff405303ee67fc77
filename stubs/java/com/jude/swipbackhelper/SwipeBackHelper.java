// Stand-in for SwipeBackHelper (com.jude:swipebackhelper, not served): keeps each activity's swipe-back settings; no gesture.
package com.jude.swipbackhelper;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public class SwipeBackHelper {

    private static final Map<Activity, SwipeBackPage> PAGES = new WeakHashMap<>();

    public static void onCreate(Activity activity) {
        PAGES.put(activity, new SwipeBackPage());
    }

    public static void onPostCreate(Activity activity) {
    }

    public static SwipeBackPage getCurrentPage(Activity activity) {
        SwipeBackPage page = PAGES.get(activity);
        if (page == null) {
            page = new SwipeBackPage();
            PAGES.put(activity, page);
        }
        return page;
    }
}
