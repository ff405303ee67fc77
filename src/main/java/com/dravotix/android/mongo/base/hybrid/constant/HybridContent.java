/*
 * Names the actions a hybrid page can ask the native side to run, and pairs some of them with
 * integer request codes. A second group of request codes runs from 16 to 21, and three status
 * codes describe the outcome of a JS call.
 */
package com.dravotix.android.mongo.base.hybrid.constant;

/**
 * Description: Hybrid common 常量
 */

public interface HybridContent {

    /**
     * Each name from TEL through CHECKOUT_COUNTER is followed by its request code, numbered 1 to 8
     * in the same order.
     */
    String TEL = "tel";
    int REQUESTCODE_TEL = 1;

    String SMS = "sms";
    int REQUESTCODE_SMS = 2;

    String CAMERA = "camera";
    int REQUESTCODE_CAMERA = 3;

    String QRCODE = "qrcode";
    int REQUESTCODE_QRCODE = 4;

    String EMAIL = "email";
    int REQUESTCODE_EMAIL = 5;

    String QRCODEIMAGE = "qrcodeImage";
    int REQUESTCODE_QRCODEIMAGE = 6;

    String SHARE_SERVICE = "shareInfo";
    int REQUESTCODE_SHARE = 7;

    String CHECKOUT_COUNTER = "checkoutcounter";
    int REQUESTCODE_CHECKOUTCOUNTER = 8;

    /**
     * This request code has no action name beside it.
     */
    int REQUESTCODE_LOGINE = 9;


    /**
     * The names from here down to GET_DEVICE_INFO have no request code beside them.
     */
    String APP_INFO = "appInfo";

    String ALIPAY_SERVICE = "alipay";


    String DIALOG = "dialog";

    String LOADING = "loading";

    String TOAST = "toast";

    String BARCODE = "barcode";

    String GEOLOCATION = "geolocation";

    String USER_INFO = "userInfo";

    String REDIRECT = "redirect";

    String GET_CAR_INFO = "carInfo";

    String GET_DEVICE_INFO = "deviceInfo";

    /**
     * 获取个人信息请求code
     */
    int REQUEST_USER_INFO_CODE = 17;

    /**
     * 获取车辆信息请求code
     */
    int REQUEST_CAR_INFO_CODE = 16;

    /**
     * Among the request codes from 16 to 21, the value 18 is not used; it appears only as
     * JS_LOADING below.
     */
    int REQUEST_REDIRECT = 19;

    /**
     * 去加入会员请求code
     */
    int BECOMEMEMBER_REQUESTCODE = 20;

    /**
     * 单纯调用相机的请求code
     */
    int REQUESTCODE_ONLY_CAMERA = 21;


    /**
     * JS 调用成功
     */
    int JS_SUCCESS = 16;
    /**
     * JS 调用加载中
     */
    int JS_LOADING = 18;
    /**
     * JS 调用失败
     */
    int JS_FAILURE = 17;
}
