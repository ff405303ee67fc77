/*
 * Constants for the RN bridge: string action names that RN sends to ask for a native feature, int
 * codes for call state reported back to RN and for request codes of launched screens, and the
 * user-facing message texts in ITextConstant. The action strings are the values that cross the
 * bridge, so changing one changes the key that action is known by. Members of an interface are
 * implicitly public static final, including those of the nested ITextConstant. Some int values
 * repeat across groups: JS_SUCCESS and REQUEST_CAR_INFO_CODE are both 0x0010, and JS_FAILURE and
 * REQUEST_USER_INFO_CODE are both 0x0011, so a bare number does not show which group it came from.
 */
package com.dravotix.android.mongo.handlers;

/**
 * RN 与 native通信action列表
 */

public interface Actions {
    /**
     * 拨打电话,RN->Native
     */
    String TEL = "tel";
    /**
     * 发送短信,RN->Native
     */
    String SMS = "sms";
    /**
     * 发送邮件,RN->Native
     */
    String EMAIL = "email";
    /**
     * 分享,RN->Native
     */
    String SHARE_SERVICE = "shareInfo";
    /**
     * 调用支付宝,RN->Native
     */
    String ALIPAY_SERVICE = "alipay";
    /**
     * 调起条形码扫描,RN->Native
     */
    String BARCODE = "barcode";
    /**
     * 打开相机拍照,RN->Native
     */
    String CAMERA = "camera";
    /**
     * 调起二维码扫描,RN->Native
     */

    String QRCODE = "qrcode";
    /**
     * 二维码生成图片,RN->Native
     */
    String QRCODEIMAGE = "qrcodeImage";
    /**
     * 获取用户信息,RN->Native
     */
    String USER_INFO = "userInfo";
    /**
     * 获取车辆信息,RN->Native
     */
    String GET_CAR_INFO = "carInfo";
    /**
     * 打开收银台,RN->Native
     */
    String CHECKOUT_COUNTER = "checkoutcounter";

    /**
     * 页面重定向,RN->Native
     */
    String REDIRECT = "redirect";
    /**
     * 获取应用信息,RN->Native
     */
    String APP_INFO = "appInfo";
    /**
     * 获取设备信息,RN->Native
     */

    String GET_DEVICE_INFO = "deviceInfo";
    /**
     * 获取定位信息,RN->Native
     */
    String GEOLOCATION = "geolocation";
    /**
     * 弹窗,RN->Native
     */
    String DIALOG = "dialog";
    /**
     * RN端 loading框 ,RN->Native
     */
    String LOADING = "loading";
    /**
     * 弹出提示框
     */
    String TOAST = "toast";
    /**
     * 通知前端调用成功,Native->RN
     */
    int JS_SUCCESS = 0x0010;
    /**
     * 通知前端调用失败,Native->RN
     */
    int JS_FAILURE = 0x0011;
    /**
     * 通知前端加载,Native->RN
     */
    int JS_LOADING = 0x0012;
    /**
     * 调用电话,Native->RN
     */
    int REQUESTCODE_TEL = 0x0001;
    /**
     * 发信息,Native->RN
     */
    int REQUESTCODE_SMS = 0x0002;
    /**
     * 调用camera,Native->RN
     */
    int REQUESTCODE_CAMERA = 0x0003;
    /**
     * 调用二维码扫描,Native->RN
     */
    int REQUESTCODE_QRCODE = 0x0004;
    /**
     * 调用email,Native->RN
     */
    int REQUESTCODE_EMAIL = 0x0005;
    /**
     * 调用二维码生成,Native->RN
     */
    int REQUESTCODE_QRCODEIMAGE = 0x0006;
    /**
     * 调用分享,Native->RN
     */
    int REQUESTCODE_SHARE = 0x0007;
    /**
     * 调用收银台,Native->RN
     */
    int REQUESTCODE_CHECKOUTCOUNTER = 0x0008;
    /**
     * 调用收银台返回登录请求,Native->RN
     */
    int REQUESTCODE_LOGINE = 0x0009;
    /**
     * 打开RN页面的请求嘛
     */
    int REQUEST_REDIRECT = 0x0013;
    /**
     * 获取车辆信息的请求嘛,Native->RN
     */
    int REQUEST_CAR_INFO_CODE = 0x0010;
    /**
     * 获取用户信息的请求嘛,Native->RN
     */
    int REQUEST_USER_INFO_CODE = 0x0011;
    /**
     * 请求订车险的url后，回调
     */
    int BECOMEMEMBER_REQUESTCODE = 20;
    /**
     * 信车险拍照成功后原路返回页面
     */
    int REQUESTCODE_ONLY_CAMERA = 21;
    /**
     * 弹框提示语常量
     */
    interface ITextConstant {
        /**
         * Three outcome codes: 0 for success, 1 for cancel, -1 for failure; the message groups
         * below follow the same three outcomes.
         */
        int ERROR_SUCCESS = 0;
        int ERROR_CANCEL = 1;
        int ERROR_FAIL = -1;

        /**
         * Both dimensions are 640, a square bound; the unit is not fixed by this interface.
         */
        int IMG_HEIGHT = 640;
        int IMG_Width = 640;

        /**
         * Success texts, one per action; names such as kMsgRedirctSuccess are spelled as they
         * stand and must be referenced exactly so.
         */
        String kMsgTelSuccess = "拨打电话成功";
        String kMsgSmsSuccess = "发送短信成功";
        String kMsgEmailSuccess = "发送邮件成功";
        String kMsgCameraSuccess = "获取图片成功";
        String kMsgQrcodeSuccess = "获取二维码成功";
        String kMsgQrcodeImageSuccess = "识别二维码成功";
        String kMsgBarcodeSuccess = "识别条形码成功";
        String kMsgAlipaySuccess = "支付宝调用成功";
        String kMsgShareSuccess = "分享调用成功";
        String kMsgGeolocationSuccess = "获取地理位置成功";
        String kMsgDialogSuccess = "弹窗选择成功";
        String kMsgLoadingOpenSuccess = "加载Loading框成功";
        String kMsgLoadingCloseSuccess = "关闭Loading框成功";
        String kMsgToastSuccess = "弹出提示框成功";
        String kMsgGetCarInfoSuccess = "获取车辆信息成功";
        String kMsgGetDeviceInfoSuccess = "获取设备信息成功";
        String kMsgLoginSuccess = "登录成功";
        String kMsgRedirctSuccess = "redirct调用成功";


        /**
         * Failure texts exist for fewer actions than success texts; there is none for Alipay,
         * dialog or loading.
         */
        String kMsgTelFail = "拨打电话失败";
        String kMsgSmsFail = "发送短信失败";
        String kMsgEmailFail = "发送邮件失败";
        String kMsgCameraFail = "获取图片失败";
        String kMsgQrcodeFail = "获取二维码失败";
        String kMsgQrcodeImageFail = "识别二维码失败";
        String kMsgBarcodeFail = "识别条形码失败";
        String kMsgShareFail = "分享调用失败";
        String kMsgGeolocationFail = "获取地理位置失败";
        String kMsgToastFail = "弹出提示框失败";
        String kMsgGetCarInfoFailed = "获取车享信息失败";
        String kMsgLoginFailed = "登录失败";
        String kMsgRedirctFail = "redirct调用失败";


        /**
         * Cancel texts exist only for actions the user can back out of, such as dialing, sharing
         * or scanning.
         */
        String kMsgTelCancel = "取消拨打电话";
        String kMsgSmsCancel = "取消发送短信";
        String kMsgEmailCancel = "取消发送邮件";
        String kMsgCameraCancel = "取消选择图片";
        String kMsgQrcodeCancel = "取消获取二维码";
        String kMsgQrcodeImageCancel = "取消识别二维码";
        String kMsgBarcodeCancel = "取消识别条形码";
        String kMsgShareCancel = "取消分享";
        String kMsgGeolocationCancel = "取消获取地理位置";
        String kMsgRedirctCancel = "取消调用redirct";
    }

}
