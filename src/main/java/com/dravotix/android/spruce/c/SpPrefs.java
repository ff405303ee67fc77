package com.dravotix.android.spruce.c;

import com.dravotix.android.spruce.util.ENVConfig;

/**
 * ENVConfig (its preferences, sp) under the name its older callers use.
 */
public class SpPrefs extends ENVConfig {
}
