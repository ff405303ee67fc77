package com.dravotix.android.spruce.c;

import com.dravotix.android.spruce.util.DeviceUtil;

/**
 * DeviceUtil under the name its older callers use.
 */
public class DeviceHelper extends DeviceUtil {
}
