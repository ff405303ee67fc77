/*
 * Shared string codes for the splash module: ad file types, and the server's answer on whether a
 * splash ad may be shown, which SplashActivity compares against AD_CAN_DISPLAY.
 */
package com.dravotix.android.mongo.module.splash;

public class SplashConst {

    public final static String TAG = "cx_splash_mod";

    /*********************************************
     * 广告类型
     *********************************************/
    /* 图片 */
    public final static String AD_FILE_TYPE_PIC = "0";
    /* 视频 */
    public final static String AD_FILE_TYPE_VEDIO = "1";

    /*********************************************
     * 广告是否可以展示
     *********************************************/
    /* 可以 */
    public final static String AD_CAN_DISPLAY = "1";
    /* 不可以 */
    public final static String AD_CAN_NOT_DISPLAY = "0";

}
