package com.dravotix.android.app;

/**
 * Switches and names of the base layer, set by the Application and the debug tool.
 * Public static fields (read and written from Kotlin) with static accessors (called from Java).
 */
public final class CXConfig {

    private CXConfig() {
    }

    public static boolean ENABLE_IMMERSIONBAR = true;
    public static boolean ENABLE_LOG_DEBUG = true;
    public static boolean ENABLE_TRACE_DEBUG = false;
    public static boolean ENABLE_API_LOG_DEBUG = false;

    public static String NAME_CACHE_WEB_DIR = "cx_web_cache";
    public static Class<?> CLASS_ACTIVITY_MAIN = null;
    public static int NOTIFICATION_ICON_SMALL = android.R.drawable.stat_notify_more;

    public static int NOTIFICATION_DEFAULT_DEBUG_CHANNEL_ID = 10000;
    public static int NOTIFICATION_DEFAULT_SUMMARY_GROUP_ID = 10001;
    public static String NOTIFICATION_DEFAULT_SUMMARY_GROUP_TEXT = "调试助手";
    public static String NOTIFICATION_DEFAULT_SUMMARY_GROUP_KEY = "cx_debug_group";
    public static String NOTIFICATION_DEFAULT_CHANNEL_GROUP_ID = "cx_default_group";
    public static String NOTIFICATION_DEFAULT_CHANNEL_GROUP_NAME = "默认";

    public static boolean getENABLE_IMMERSIONBAR() {
        return ENABLE_IMMERSIONBAR;
    }

    public static boolean getENABLE_TRACE_DEBUG() {
        return ENABLE_TRACE_DEBUG;
    }

    public static void setNOTIFICATION_ICON_SMALL(int icon) {
        NOTIFICATION_ICON_SMALL = icon;
    }

    public static void setCLASS_ACTIVITY_MAIN(Class<?> clazz) {
        CLASS_ACTIVITY_MAIN = clazz;
    }
}
