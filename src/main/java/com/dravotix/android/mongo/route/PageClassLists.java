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
     * Maps a PageDefine page key to a fully qualified activity class name, the form that
     * Class.forName in PageEngine expects.
     */
    public static HashMap<String, String> hashMap;

    static {
        hashMap = new HashMap<String, String>();
        // getName() keeps each entry correct when an activity is renamed or moved.
        hashMap.put(PageDefine.COMMON_H5_PAGE, DispatchWebActivity.class.getName());
        hashMap.put(PageDefine.REGISTER_PAGE, RegisterActivity.class.getName());
        hashMap.put(PageDefine.LOGIN_PAGE, QuickLoginActivity.class.getName());
        hashMap.put(PageDefine.MYCENTER_SETTING, CXSettingActivity.class.getName());
        hashMap.put(PageDefine.CX_MAP_HOME, MainTabActivity.class.getName());
    }
}
