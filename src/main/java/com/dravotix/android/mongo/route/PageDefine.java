/*
 * Page keys. These are the values PageActionMappingLists maps actions to and the keys
 * PageClassLists maps to activity class names, so each must be spelled identically in both.
 */
package com.dravotix.android.mongo.route;

/**
 * <p>
 * 页面的路由定义
 */
public class PageDefine {

    /**
     * 登录页面PAGE
     */
    public static final String LOGIN_PAGE = "login";


    /**
     * Same text as ActionDefine.ACTION_REGISTER, but the action table and the page table are
     * looked up separately.
     */
    public final static String REGISTER_PAGE = "register";

    /*
     *  直接外链跳转的页面
     */
    public final static String MYCENTER_SETTING = "personal_setting";

    public final static String MESSAGE_CENTER_V40 = "new_message_center_v40";
    /*
     *  跳转h5的页面
     */
    public final static String COMMON_H5_PAGE = "common_h5";

    public final static String MINE_FEEDBACK = "mine_feedback";

    public final static String HOME_ALL_SERVICES = "home_all_services";

    /**
     * The & is part of the key, and lookups compare the whole string exactly.
     */
    public final static String MINE_CUST_HELP = "mine_cust_&_help";

    public final static String VEHICLE_MAINTENANCE_MANUAL = "vehicle_maintenance_manual";

    // 车秒洗订单评价
    public static final String CXJ_ORDER_EVAL_SUBMIT = "cxj_order_eval_submit";

    public static final String CX_MAP_HOME = "cxj_map_home";

    public static final String SHOP_SELECT_SERVICEABLE = "shop_select_serviceable";
}
