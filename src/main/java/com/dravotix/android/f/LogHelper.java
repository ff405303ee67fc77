package com.dravotix.android.f;

import com.dravotix.android.spruce.util.LogUtil;

/**
 * LogUtil under the name its older callers use.
 */
public class LogHelper extends LogUtil {
}
