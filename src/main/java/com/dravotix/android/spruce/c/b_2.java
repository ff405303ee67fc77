package com.dravotix.android.spruce.c;

import com.dravotix.android.spruce.util.DeviceUtil;

/**
 * DeviceUtil under the name its older callers use.
 */
public class b_2 extends DeviceUtil {
}
