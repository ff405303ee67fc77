package com.dravotix.android.mongo.module.pageredirect;

/**
 * <p>
 * 描述 : 定义所有跳转页面
 * </p>
 */
public class PageDefine {
    /**
     * 普通Web浏览页面
     */
    public static final String  COMMON_H5_PAGE                  =   "common_h5";
    /**
     * 注册界面
     */
    public static final String  REGISTER_PAGE                   =   "register";
    /**
     * 登陆界面；（包含“快速登陆”）
     */
    public static final String  LOGIN_PAGE                      =   "login";
    /**
     * 我的设置界面；
     */
    public static final String  MYCENTER_SETTING                =   "personal_setting";
    /**
     * 所有服务界面
     */
    public static final String  HOME_ALL_SERVICES               =   "home_all_services";
    /**
     * 用户反馈
     */
    public static final String  MINE_FEEDBACK                   =   "mine_feedback";

    /**
     * 消息中心
     */
    public static final String  MESSAGE_CENTER_V40              =   "new_message_center_v40";

    /**
     * 我的-客服与帮助
     */
    public static final String  MINE_CUST_HELP                  =   "mine_cust_&_help";

    /**
     * 维保手册
     */
    public static final String  VEHICLE_MAINTENANCE_MANUAL      =   "vehicle_maintenance_manual";
    /**
     * 提交车葵问服务体验评价
     */
    public static final String  CXJ_ORDER_EVAL_SUBMIT           =   "cxj_order_eval_submit";
    /**
     * 车葵问地图主页
     */
    public static final String  CX_MAP_HOME                     =   "cxj_map_home";
    /**
     * 选择可保外
     */
    public static final String  SHOP_SELECT_SERVICEABLE         =   "shop_select_serviceable";

}
