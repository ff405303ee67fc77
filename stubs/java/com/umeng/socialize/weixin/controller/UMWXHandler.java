// Stand-in for the old Umeng social SDK (not served; sharing needs the WeChat client): the WeChat platform (friends, or moments with setToCircle).
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    public final String appId;
    public boolean toCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
        this.appId = appId;
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }
}
