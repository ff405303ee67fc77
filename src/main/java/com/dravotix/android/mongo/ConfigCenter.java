/*
 * Holds app-wide settings read by the rest of the app: a log platform code, a store resource slot
 * ID, a debug flag turned into a string once when the class loads, the database version, a GPS
 * timeout, a member page path, a minimum vehicle year and user-facing confirmation texts.
 * APP_CODE, APP_STORE_RES and IS_DEBUG are not final, so code elsewhere can reassign them at
 * runtime.
 */
package com.dravotix.android.mongo;

import com.dravotix.android.app.CXBaseApplication;

/**
 * Silences a naming-rule warning for the whole class, which covers the non-final static fields
 * with upper-case names.
 */
@SuppressWarnings("AlibabaConstantFieldShouldBeUpperCase")
public class ConfigCenter {

    /**
     * 应用上报日志平台类型标识
     */
    public static String APP_CODE = "MongoToC";
    /**
     * 客户端请求商店资源位ID
     */
    public static String APP_STORE_RES = "CXB0000";

    /**
     * 是否是debug
     */
    public static String IS_DEBUG = String.valueOf(CXBaseApplication.Companion.getDEBUG());

    /**
     * DB version
     */
    public final static int DATABASE_VERSION = 4;
    /**
     * GPS超时时间
     */
    public final static int LOCATION_TIME_OUT = 30000;
    /**
     * 会员验证URL
     */
    public static final String MEMBER_AUTH_URL = "/html/memberJoin.html";
    /**
     * 车辆最小年份
     */
    public static final int VEL_MIN_YEAR = 1999;
    /**
     * 提示文案
     */
    public static final String NOTICE_CANCEL = "您确定要取消推送提醒吗？";
    /**
     * These prompt strings are static final literals, so they are compile-time constants that
     * javac inlines into the classes that use them.
     */
    public static final String NOTICE_ALREADY_SETTED = "您已经设置了违章提醒的车辆，请取消后再进行设置";
    public static final String NOTICE_ALERT_PAY = "违章提醒权益兑换需要消耗您99积分，确认兑换码？";
    public static final String NOTICE_ALERT_DELETE_PVEL = "车辆已经设置违章提醒，您确定解除绑定吗？";
    public static final String NOTICE_ALERT_DELETE_VEL = "您确定要删除车辆吗？";
}
