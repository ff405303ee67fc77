// Stand-in for Baidu Mobile Statistics (com.baidu.mobstat, not served): when the SDK sends its log.
package com.baidu.mobstat;

public enum SendStrategyEnum { APP_START, ONCE_A_DAY, SET_TIME_INTERVAL }
