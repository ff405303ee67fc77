/*
 * Holds the action strings that a page-move request carries. PageActionMappingLists turns some of
 * them into PageDefine page keys, while others, such as the detect report, online service and
 * favorite vehicle actions, have no entry there. Values mix lower case, upper case and digits, and
 * lookups are exact, so "ALL_SERVICE" and "all_service" are different actions.
 */
package com.dravotix.android.mongo.module.pageredirect;

/**
 * Holds only static constants. "login" and "register" have the same text as the PageDefine keys
 * LOGIN_PAGE and REGISTER_PAGE, so those actions map to page keys with identical strings.
 */
public class ActionDefine {
    /**
     * H5巡检报告详情entrance
     */
    public static final String ACTION_CAR_DETECT_REPORT         = "detect_report_detail";

    /**
     * Home界面的全部服务
     */
    public static final String ACTION_HOME_ALL_SERVICE          = "ALL_SERVICE";
    /**
     * 登陆
     */
    public static final String ACTION_LOGIN                     = "login";
    /**
     * 联系客服
     */
    public static final String ACTION_KEFU_ONLINE               = "kefu_online";
    /**
     * 我的页面常用车辆
     */
    public static final String ACTION_FAVORIT_VEHICLE           = "favorit_vehicle";
    /**
     * 常见问题
     */
    public static final String ACTION_CUSTM_AND_HELP            = "n_customer_v410";
    /**
     * 维保手册
     */
    public static final String ACTION_MAINTENANCE_MANUAL        = "n_maintenance_manual";
    /**
     * 用户反馈
     */
    public static final String ACTION_MINE_FEEDBACK             = "COMMENT_FEEDBACK";
    /**
     * 消息中心
     */
    public static final String ACTION_MESSAGE_CENTER_V40        = "012";
    /**
     * 注册(未包含快速登录)
     */
    public static final String ACTION_REGISTER                  = "register";
    /**
     * 提交车辆服务体验评价
     */
    public static final String ACTION_CXJ_ORDER_EVAL_SUBMIT     = "submit_comment";
    /**
     * 选择可保外
     */
    public static final String ACTION_SHOP_SELECT_SERVICEABLE   = "serviceable_store_list";
}
