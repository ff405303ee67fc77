// Stand-in for the Umeng share SDK (not served; sharing and WeChat sign-in need the WeChat client): the platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
