package com.dravotix.android.spruce.c;

import com.dravotix.android.spruce.util.ToastUtils;

/**
 * ToastUtils under the name its older callers use.
 */
public class ToastHelper extends ToastUtils {
}
