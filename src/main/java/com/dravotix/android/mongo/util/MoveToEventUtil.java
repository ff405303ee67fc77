package com.dravotix.android.mongo.util;

/**
 * @Description: 样式类型
 */
@Deprecated
public class MoveToEventUtil {
    /**
     * eventStyleType 0：H5；1：原生
     */
    public final static String NATIVE = "1";
    /**
     * Values are strings, so compare them with equals, not ==.
     */
    public final static String H5 = "0";
}
