package com.dravotix.android.messagecollector;

/**
 * 数据采集数据类型
 */
public class BaseNCType {
    /**
     * 页面的数据采集
     */
    public static final String Page = "Page";

    /**
     * 操作的数据采集
     */
    public static final String Operation = "Operation";
    /**
     * 错误的数据采集
     */
    public static final String Error = "Error";
    /**
     * 异常的数据采集
     */
    public static final String Exception = "Exception";
}
