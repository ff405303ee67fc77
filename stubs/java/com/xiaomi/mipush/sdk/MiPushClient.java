// Stand-in for the MiPush SDK (not served by a registry): no push server; it keeps the
// registration, pause state and alias the app sets.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";
    public static final String COMMAND_SET_ALIAS = "set-alias";
    public static final String COMMAND_UNSET_ALIAS = "unset-alias";
    public static final String COMMAND_SUBSCRIBE_TOPIC = "subscribe-topic";
    public static final String COMMAND_UNSUBSCRIBE_TOPIC = "unsubscibe-topic";
    public static final String COMMAND_SET_ACCEPT_TIME = "accept-time";

    private static String appId;
    private static boolean paused;
    private static String alias;

    public static void registerPush(Context context, String id, String key) {
        appId = id;
        paused = false;
    }

    public static void unregisterPush(Context context) {
        appId = null;
        alias = null;
    }

    public static void pausePush(Context context, String category) {
        paused = true;
    }

    public static void setAlias(Context context, String newAlias, String category) {
        if (appId == null) {
            Logger.log("receive message without registration.");
            return;
        }
        alias = newAlias;
    }
}
