/*
 * Defines custom permission name strings that the app registers for receiving push messages.
 */
package com.dravotix.android.mongo;

/**
 * 自定义权限的注册类
 */
public final class Manifest {
    public static final class permission {

        public static final String MIPUSH_RECEIVE = "com.dravotix.android.mongo.permission.MIPUSH_RECEIVE";
        /**
         *  极光推送全局权限
         */
        public static final String JPUSH_MESSAGE = "com.dravotix.android.mongo.permission.JPUSH_MESSAGE";
    }
}
