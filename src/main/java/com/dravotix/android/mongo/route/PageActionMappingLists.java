/*
 * Builds a fixed lookup from an incoming action string to a page key, once, when the class loads.
 * The page keys are the ones PageClassLists maps to activity class names, so an action reaches a
 * screen only when both tables agree.
 */
package com.dravotix.android.mongo.route;

import java.util.HashMap;

/**
 * <p>
 * action与page之间的映射关系
 */
public class PageActionMappingLists {

    /**
     * Static, mutable and shared across the process. HashMap.put replaces an existing value, so
     * reusing a key below silently drops the earlier page.
     */
    public final static HashMap<String, String> maps = new HashMap<String, String>();

    static {
        //高层页面
        maps.put(ActionDefine.ACTION_LOGIN, PageDefine.LOGIN_PAGE);
        maps.put(ActionDefine.ACTION_REGISTER, PageDefine.REGISTER_PAGE);

        //直接外链
        maps.put("personal_setting", PageDefine.MYCENTER_SETTING);

        //页面和Action的对应关系
        maps.put(ActionDefine.ACTION_HOME_ALL_SERVICE, PageDefine.HOME_ALL_SERVICES);

        maps.put(ActionDefine.ACTION_MINE_FEEDBACK, PageDefine.MINE_FEEDBACK);

        maps.put(ActionDefine.ACTION_MESSAGE_CENTER_V40, PageDefine.MESSAGE_CENTER_V40);

        maps.put(ActionDefine.ACTION_CUSTM_AND_HELP, PageDefine.MINE_CUST_HELP);

        maps.put(ActionDefine.ACTION_MAINTENANCE_MANUAL, PageDefine.VEHICLE_MAINTENANCE_MANUAL);

        maps.put(ActionDefine.ACTION_CXJ_ORDER_EVAL_SUBMIT, PageDefine.CXJ_ORDER_EVAL_SUBMIT);

        maps.put(ActionDefine.ACTION_SHOP_SELECT_SERVICEABLE, PageDefine.SHOP_SELECT_SERVICEABLE);

        // the member pages' certification links: apply, or (with the result page's mark) why it failed
        maps.put("identificate", "membership_apply");
        // Both certification actions resolve to one page key. That key must match the literal key
        // in PageClassLists character for character.
        maps.put("identify_failed", "membership_apply");
    }

}
