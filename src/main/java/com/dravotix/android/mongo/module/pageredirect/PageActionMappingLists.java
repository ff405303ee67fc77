/*
 * Maps each supported action string to a page key, and the static block fills the map once when
 * the class is first used.
 */
package com.dravotix.android.mongo.module.pageredirect;

import java.util.HashMap;

/**
 * 页面跳转动作 --> 页面跳转Key 映射
 */
public class PageActionMappingLists {
    /**
     * The map is public and mutable, and a get for an action not put below returns null, for
     * example "kefu_online".
     */
    public static final          HashMap<String,String> maps    =   new HashMap<>();

    static {
        maps.put(ActionDefine.ACTION_LOGIN                  , PageDefine.LOGIN_PAGE);
        maps.put(ActionDefine.ACTION_REGISTER               , PageDefine.REGISTER_PAGE);
        // This entry is keyed by a page key rather than an action, so the string
        // "personal_setting" serves as both the action and the page key.
        maps.put(PageDefine.MYCENTER_SETTING                , PageDefine.MYCENTER_SETTING);
        maps.put(ActionDefine.ACTION_HOME_ALL_SERVICE       , PageDefine.HOME_ALL_SERVICES);
        maps.put(ActionDefine.ACTION_MINE_FEEDBACK          , PageDefine.MINE_FEEDBACK);
        maps.put(ActionDefine.ACTION_MESSAGE_CENTER_V40     , PageDefine.MESSAGE_CENTER_V40);
        maps.put(ActionDefine.ACTION_CUSTM_AND_HELP         , PageDefine.MINE_CUST_HELP);
        maps.put(ActionDefine.ACTION_MAINTENANCE_MANUAL     , PageDefine.VEHICLE_MAINTENANCE_MANUAL);
        maps.put(ActionDefine.ACTION_CXJ_ORDER_EVAL_SUBMIT  , PageDefine.CXJ_ORDER_EVAL_SUBMIT);
        maps.put(ActionDefine.ACTION_SHOP_SELECT_SERVICEABLE, PageDefine.SHOP_SELECT_SERVICEABLE);
    }
}
