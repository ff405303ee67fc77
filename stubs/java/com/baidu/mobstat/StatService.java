// Stand-in for Baidu Mobile Statistics (com.baidu.mobstat, not served; an analytics service): keeps the settings,
// logs page and event calls while switched on, sends nothing.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {
    private static final String TAG = "StatService(stand-in)";
    static String appKey, appChannel;
    static boolean on = true, debug;
    static int sessionTimeOut;
    static SendStrategyEnum strategy;

    public static void setAppKey(String key) { appKey = key; }
    public static void setAppChannel(Context context, String channel, boolean saveChannel) { appChannel = channel; }
    public static void setOn(Context context, int flags) { on = flags != 0; }
    public static void setDebugOn(boolean enable) { debug = enable; }
    public static void setSessionTimeOut(int seconds) { sessionTimeOut = seconds; }

    public static void setSendLogStrategy(Context context, SendStrategyEnum sendStrategy, int interval, boolean onlyWifi) {
        strategy = sendStrategy;
    }

    public static void onPageStart(Context context, String page) { log("page start " + page); }
    public static void onPageEnd(Context context, String page) { log("page end " + page); }
    public static void onEvent(Context context, String eventId, String label) { log("event " + eventId + " " + label); }

    private static void log(String line) {
        if (on && debug) Log.d(TAG, line);
    }
}
