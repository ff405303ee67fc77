/*
 * Maps page keys to the fully qualified class names of the Activities that show them, which is the
 * string form PageEngine.move hands to Class.forName. The static block fills the map when the
 * class is first used. For example REGISTER_PAGE, "register", yields
 * "com.dravotix.android.mongo.module.uauth.RegisterActivity".
 */
package com.dravotix.android.mongo.module.pageredirect;

import com.dravotix.android.mongo.base.CXServerWebActivity;
import com.dravotix.android.mongo.module.find.AllServiceActivity;
import com.dravotix.android.mongo.module.help.HelpActivity;
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity;
import com.dravotix.android.mongo.module.uauth.RegisterActivity;
import com.dravotix.android.mongo.module.main.MainTabActivity;
import com.dravotix.android.mongo.module.message.NotifyInfoActivity;
import com.dravotix.android.mongo.module.mine.setting.CXSettingActivity;
import com.dravotix.android.mongo.module.order.evaluation.CxjOrderEvaluationEditActivity;
import com.dravotix.android.mongo.module.shop.serviceable.ShopSelectServiceableActivity;
import com.dravotix.android.mongo.module.vehicle.maintain.CarMaintainBookActivity;

import java.util.HashMap;

public class PageClassLists {
    /**
     * The field is not final and the map is mutable, so any caller can add or replace entries, and
     * a key with no entry gives null from get.
     */
    public static HashMap<String,String> hashMap    =   new HashMap<>();

    static {
        // No entry in PageActionMappingLists yields the common web page key, so this Activity is
        // reached only through its page key.
        hashMap.put(PageDefine.COMMON_H5_PAGE, CXServerWebActivity.class.getName());
        hashMap.put(PageDefine.REGISTER_PAGE, RegisterActivity.class.getName());
        hashMap.put(PageDefine.LOGIN_PAGE, QuickLoginActivity.class.getName());
        hashMap.put(PageDefine.MYCENTER_SETTING, CXSettingActivity.class.getName());
        hashMap.put(PageDefine.HOME_ALL_SERVICES, AllServiceActivity.class.getName());
        hashMap.put(PageDefine.MESSAGE_CENTER_V40, NotifyInfoActivity.class.getName());
        hashMap.put(PageDefine.MINE_CUST_HELP, HelpActivity.class.getName());
        hashMap.put(PageDefine.VEHICLE_MAINTENANCE_MANUAL, CarMaintainBookActivity.class.getName());
        hashMap.put(PageDefine.CXJ_ORDER_EVAL_SUBMIT, CxjOrderEvaluationEditActivity.class.getName());
        // CX_MAP_HOME likewise appears in no mapping of PageActionMappingLists, and it leads to
        // the main tab Activity.
        hashMap.put(PageDefine.CX_MAP_HOME, MainTabActivity.class.getName());
        hashMap.put(PageDefine.SHOP_SELECT_SERVICEABLE, ShopSelectServiceableActivity.class.getName());
    }
}
