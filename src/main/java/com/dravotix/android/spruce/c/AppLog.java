package com.dravotix.android.spruce.c;

import com.dravotix.android.spruce.util.LogUtil;

/**
 * LogUtil under the name its older callers use.
 */
public class AppLog extends LogUtil {
}
