package com.dravotix.android.mongo.controller.login;

/**
 * The event codes and names the old login screen reports (NCMediator) for its login and register buttons; the
 * codes are those of the app's GA table (GAConfig kGA0003 "登录", kGA0005 "注册").
 */
public final class LCONST {
    public static final String LOGIN_CLICK_EVENT = "20610000003";
    public static final String LOGIN_CLICK_EVENT_STR = "登录";
    public static final String REGISTER_CLICK_EVENT = "20610000005";
    public static final String REGISTER_CLICK_EVENT_STR = "注册";

    private LCONST() {
    }
}
