package com.dravotix.android.spruce.c;

import com.dravotix.android.spruce.util.ENVConfig;

/**
 * ENVConfig (its xmlParser) under the name its older callers use.
 */
public class AppConfig extends ENVConfig {
}
