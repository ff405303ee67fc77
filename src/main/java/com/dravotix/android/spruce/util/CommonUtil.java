package com.dravotix.android.spruce.util;

/**
 * The old framework's name for the app's small helpers (the soft keyboard, GPS and network state):
 * they stand once, in com.dravotix.android.mongo.util.CommonUtil.
 */
public class CommonUtil extends com.dravotix.android.mongo.util.CommonUtil {
}
