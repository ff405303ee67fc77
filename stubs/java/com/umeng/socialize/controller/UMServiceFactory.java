// Stand-in for the old Umeng social SDK (not served; sharing needs the WeChat client): hands out the share service.
package com.umeng.socialize.controller;

public class UMServiceFactory {
    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
