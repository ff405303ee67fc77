package com.dravotix.android.f;

import com.dravotix.android.spruce.util.DateUtil;

/**
 * DateUtil under the name its older callers use.
 */
public class DateTimeUtil extends DateUtil {
}
