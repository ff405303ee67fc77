/*
 * An event whose only payload, userInfo, is a string-keyed map that starts as null.
 */
package com.dravotix.android.mongo.module.event;

import java.util.HashMap;

public class RegisterSuccessEvent {
    // 用户信息
    public HashMap<String, Object> userInfo;
}
