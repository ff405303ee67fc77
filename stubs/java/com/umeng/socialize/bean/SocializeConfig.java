// Stand-in for the old Umeng social SDK (not served; sharing needs the WeChat client): the share settings.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
    private static final SocializeConfig CONFIG = new SocializeConfig();
    public boolean showToast = true;

    public static SocializeConfig getSocializeConfig() {
        return CONFIG;
    }

    public void closeToast() {
        showToast = false;
    }

    /** No platform app signs on here, so no request code has a handler. */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
