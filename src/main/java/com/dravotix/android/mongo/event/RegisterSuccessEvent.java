/*
 * Event carrying a newly registered user's details as a string-keyed map.
 */
package com.dravotix.android.mongo.event;

import java.util.HashMap;

/**
 * 注册成功事件
 */

public class RegisterSuccessEvent {
    public HashMap<String, Object> userInfo;
}
