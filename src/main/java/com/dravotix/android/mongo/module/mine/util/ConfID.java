/*
 * Defines fixed string ids, one per constant, that code in this module matches against; each id is
 * a plain decimal string, and most carry a label comment.
 */
package com.dravotix.android.mongo.module.mine.util;

/**
 * The values are compile-time constants, so Java inlines them into callers, and changing one means
 * rebuilding those callers. Ids are neither contiguous nor in declaration order ("5" is declared
 * before "4", and "27" follows "24"), so no id can be derived by arithmetic or position.
 */
public class ConfID {

    public static final String ID_SCORE = "1";

    public static final String ID_COUPON = "2";

    /**
     * 智能摇一摇
     */
    public static final String ID_BOX = "5";

    /**
     * 推荐码
     */
    public static final String ID_RECOMMEDN_CODE = "4";

    /**
     * 保险经纪商卡
     */
    public static final String ID_PACKAGE_CARD = "9";

    /**
     * 待付款
     */
    public static final String ID_ORDER_STAT_1 = "13";

    /**
     * 待预约
     */
    public static final String ID_ORDER_STAT_2 = "14";

    /**
     * 待保养
     */
    public static final String ID_ORDER_STAT_3 = "15";

    /**
     * 待评价
     */
    public static final String ID_ORDER_STAT_4 = "16";

    /**
     * 全部订单
     */
    public static final String ID_ALL_ORDERS = "17";

    /**
     * 常用地址
     */
    public static final String ID_ADDRESS = "18";

    /**
     * 意见反馈
     */
    public static final String ID_FEEDBACK = "19";

    public static final String ID_CXJ = "20";

    /**
     * 积分商城入口
     */
    public static final String ID_GOTO_SCOREMALL = "21";

    /**
     * 分享赠券入口
     */
    public static final String ID_INVITATION = "22";

    /**
     * 更多
     */
    public static final String ID_MORE = "23";

    /**
     * IM客服
     */
    public static final String ID_IM_CUSTOM = "24";


    /**
     * 我的车辆
     */
    public static final String ID_CARS = "27";


}
