/*
 * Holds SDK-wide settings as static members: build flags, version constants, the shared AT command
 * mode and the token and app id strings. The AT command mode starts as AT_COMMAND_MODE_NORMAL and
 * is read and replaced through the static accessor pair. getSDKVersion reads the version from a
 * properties file in the app's assets.
 */
package com.dravotix.torque.constants;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * SDK 配置类.
 */
public class SDKConfig {
    /**
     * 是否是测试环境标识.
     */
    public static final boolean DEBUG = true;

    /**
     * 是否需要显示Dialog.
     */
    public static final boolean SHOW_DIALOG = false;

    /**
     * SDK版本号.
     */
    public static final int VERSION_CODE = 1;

    /**
     * SDK版本名称.
     */
    public static final String VERSION_NAME = "0.0.1";

    public static String mToken;

    public static String mAppId;

    private static TorqueSdkConstants.ATCommandMode AtCommandMode = TorqueSdkConstants.ATCommandMode.AT_COMMAND_MODE_NORMAL;

    /**
     * 返回AT命令执行的模式.
     *
     * @return TorqueSdkConstants.ATCommandMode AT命令执行的模式
     */
    public static TorqueSdkConstants.ATCommandMode getAtCommandMode() {
        return AtCommandMode;
    }

    /**
     * 设置AT命令执行的模式.
     *
     * @param AtCommandMode AT命令执行的模式
     */
    public static void setAtCommandMode(TorqueSdkConstants.ATCommandMode AtCommandMode) {
        SDKConfig.AtCommandMode = AtCommandMode;
    }

    /*静态内部类,单例模式实现*/
    private static class InstanceFactory {
        /**
         * SDKConfig类的单例实例.
         */
        private static SDKConfig _instance = new SDKConfig();
    }

    /**
     * 私有构造函数.
     */
    private SDKConfig() {
    }

    /**
     * 获取SDKConfig类的单例实例.
     *
     * @return SDKConfig 返回SDK的配置类
     */
    public static SDKConfig getInstance() {
        // The holder class is loaded, and the instance created, only on the first call here; JVM
        // class initialization makes that creation happen once even under concurrent calls.
        return InstanceFactory._instance;
    }

    /**
     * 取得SDK_version.
     *
     * @param context -- 上下文(Activity)
     * @return String
     */
    public static String getSDKVersion(Context context) {
        String version = "";
        try {
            Properties props = new Properties();
            // try-with-resources closes the asset stream even when load throws; a missing file
            // raises IOException, caught below, and version keeps its initial value.
            try (InputStream in = context.getAssets().open("version.properties")) {
                props.load(in);
            }
            version = props.getProperty("version");
            // A file without a version key yields empty text rather than null.
            version = (version != null) ? version : "";
        } catch (IOException e) {
            e.printStackTrace();
        }
        return version;
    }
}
