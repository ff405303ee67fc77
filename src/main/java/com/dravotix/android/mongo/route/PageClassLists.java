/*
 * Resolves a page key to the fully qualified name of the Activity that shows it, which is the form
 * PageEngine.move passes to Class.forName. Entries built from class literals need the class to
 * exist when the code is built. The plain-string entries are checked only at runtime: a moved or
 * renamed activity then makes PageEngine log a lookup error instead of navigating. Keys line up
 * with the page values in PageActionMappingLists. COMMON_H5_PAGE and CX_MAP_HOME have no action
 * pointing to them there.
 */
package com.dravotix.android.mongo.route;

import com.dravotix.android.mongo.module.contour.DispatchWebActivity;
import com.dravotix.android.mongo.module.contour.MainTabActivity;
import com.dravotix.android.mongo.module.mine.setting.CXSettingActivity;
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity;
import com.dravotix.android.mongo.module.uauth.RegisterActivity;

import java.util.HashMap;

/**
 * <p>
 * 页面作用范围映射
 */
public class PageClassLists {

    /**
     * Not final, so the reference itself can be reassigned at runtime, and readers see whatever
     * map was assigned last.
     */
    public static HashMap<String, String> hashMap;

    static {
        hashMap = new HashMap<String, String>();
        // getName() returns the binary name (a nested class would read Outer$Inner), which is the
        // form Class.forName expects.
        hashMap.put(PageDefine.COMMON_H5_PAGE, DispatchWebActivity.class.getName());
        hashMap.put(PageDefine.REGISTER_PAGE, RegisterActivity.class.getName());
        hashMap.put(PageDefine.LOGIN_PAGE, QuickLoginActivity.class.getName());
        hashMap.put(PageDefine.MYCENTER_SETTING, CXSettingActivity.class.getName());
        hashMap.put(PageDefine.CX_MAP_HOME, MainTabActivity.class.getName());
        // the other mapped keys, by name: PageEngine loads the class when the page is asked for
        hashMap.put(PageDefine.HOME_ALL_SERVICES, "com.dravotix.android.mongo.module.find.AllServiceActivity");
        hashMap.put(PageDefine.MINE_FEEDBACK, "com.dravotix.android.mongo.module.help.feedback.FeedbackActivity");
        hashMap.put(PageDefine.MESSAGE_CENTER_V40, "com.dravotix.android.mongo.module.message.NotifyInfoActivity");
        hashMap.put(PageDefine.MINE_CUST_HELP, "com.dravotix.android.mongo.module.help.HelpActivity");
        hashMap.put(PageDefine.VEHICLE_MAINTENANCE_MANUAL, "com.dravotix.android.mongo.module.vehicle.maintain.CarMaintainBookActivity");
        hashMap.put(PageDefine.CXJ_ORDER_EVAL_SUBMIT, "com.dravotix.android.mongo.module.order.evaluation.CxjOrderEvaluationEditActivity");
        hashMap.put(PageDefine.SHOP_SELECT_SERVICEABLE, "com.dravotix.android.mongo.module.shop.serviceable.ShopSelectServiceableActivity");
        // The key is a literal and must equal the value that the certification actions map to in
        // PageActionMappingLists.
        hashMap.put("membership_apply", "com.dravotix.android.mongo.module.rights.MembershipApplyActivity");
    }
}
