/*
 * Checks and requests the phone-state and external-storage permissions that the app treats as
 * required. A request wraps the caller's callback. On a full grant it initializes the device id
 * and then the mediator on MongoApplication, and only after both does it notify the delegate.
 */
package com.dravotix.android.mongo.base;

import com.dravotix.android.mongo.MongoApplication;
import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.external.easypermissions.CXJPermissionUtil;

import java.util.List;

public class CXPermissionHelper {

    public static final String[] NECESSARY_PERMS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * 是否拥有本应用的必要权限
     */
    public static boolean hasNecessaryPerms(Context context) {
        return CXJPermissionUtil.hasPermissions(context, NECESSARY_PERMS);
    }

    /**
     * 请求本应用的必要权限
     */
    public static void requestNecessaryPerms(Activity activity, CXJPermissionUtil.Callback delegate) {

        //请求权限
        CXJPermissionUtil.doTaskWithPermissions(activity, NECESSARY_PERMS, new CXJPermissionUtil.Callback() {
            @Override
            public void onAllGranted(List<String> perms) {
                //初始化SDK资源
                MongoApplication.getInstance().initClientBaseDeviceId();
                MongoApplication.getInstance().initNCMediator();

                // The delegate may be null; SDK setup still runs either way.
                if (delegate != null) {
                    delegate.onAllGranted(perms);
                }
            }

            // A single denied permission exits the process with status 0, and the delegate is
            // never called.
            @Override
            public void onSomeDenied(List<String> perms) {
                //缺必要权限直接退出app
                System.exit(0);
            }

        });

    }
}
