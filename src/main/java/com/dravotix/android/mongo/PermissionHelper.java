/*
 * Runs startup initialisation in order: first the client device id, then the data-collection
 * mediator.
 */
package com.dravotix.android.mongo;

import android.app.Activity;

import com.external.easypermissions.CXJPermissionUtil;

/**
 * 必要的权限申请类
 */
public class PermissionHelper {

    public static void requestNecessaryPerms(Activity activity, CXJPermissionUtil.Callback callback) {
        MongoApplication.getInstance().initClientBaseDeviceId();
        MongoApplication.getInstance().initNCMediator();
    }
}
