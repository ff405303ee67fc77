/*
 * Holds the constants for reporting results of native feature calls: a 640 by 640 image size, the
 * status codes 0 for success, -1 for failure and 1 for cancel, and the Chinese result message for
 * each feature. Most features have a success, cancel and fail text, matching the three status
 * codes.
 */
package com.dravotix.android.mongo.base.hybrid.constant;

/**
 * Description:通用常量
 */

public interface ITextConstant {

    // 上传图片的大小
    int IMG_Width = 640;
    /**
     * Width and height have the same value, so the image bound is square.
     */
    int IMG_HEIGHT = 640;

    // 方法调用状态码
    /**
     * 成功
     */
    int ERROR_SUCCESS = 0;
    /**
     * 失败
     */
    int ERROR_FAIL = -1;
    /**
     * 取消
     */
    int ERROR_CANCEL = 1;

    /**
     * Toast has only success and fail texts; alipay, dialog and device info have only a success
     * text.
     */
    String kMsgToastSuccess = "弹出提示框成功";
    String kMsgToastFail = "弹出提示框失败";

    // 打电话
    String kMsgTelSuccess = "拨打电话成功";
    String kMsgTelCancel = "取消拨打电话";
    String kMsgTelFail = "拨打电话失败";

    // 打开相机
    String kMsgCameraSuccess = "获取图片成功";
    String kMsgCameraCancel = "取消选择图片";
    String kMsgCameraFail = "获取图片失败";

    // 获取地理位置
    String kMsgGeolocationSuccess = "获取地理位置成功";
    String kMsgGeolocationCancel = "取消获取地理位置";
    String kMsgGeolocationFail = "获取地理位置失败";

    // 第三方调用支付宝
    String kMsgAlipaySuccess = "支付宝调用成功";

    // 发邮件
    String kMsgEmailSuccess = "发送邮件成功";
    String kMsgEmailCancel = "取消发送邮件";
    String kMsgEmailFail = "发送邮件失败";

    // 发短信
    String kMsgSmsSuccess = "发送短信成功";
    String kMsgSmsCancel = "取消发送短信";
    String kMsgSmsFail = "发送短信失败";

    // 二维码
    String kMsgQrcodeSuccess = "获取二维码成功";
    String kMsgQrcodeCancel = "取消获取二维码";
    String kMsgQrcodeFail = "获取二维码失败";

    /**
     * Barcode texts and the QR image texts below follow the same success, cancel and fail pattern
     * as the QR code group.
     */
    String kMsgBarcodeSuccess = "识别条形码成功";
    String kMsgBarcodeCancel = "取消识别条形码";
    String kMsgBarcodeFail = "识别条形码失败";

    String kMsgQrcodeImageSuccess = "识别二维码成功";
    String kMsgQrcodeImageCancel = "取消识别二维码";
    String kMsgQrcodeImageFail = "识别二维码失败";


    // 第三方分享调用
    String kMsgShareSuccess = "分享调用成功";
    String kMsgShareCancel = "取消分享";
    String kMsgShareFail = "分享调用失败";

    // 弹窗
    String kMsgDialogSuccess = "弹窗选择成功";

    // loading
    String kMsgLoadingOpenSuccess = "加载Loading框成功";
    /**
     * Loading has separate success texts for opening and closing, and no failure or cancel text.
     */
    String kMsgLoadingCloseSuccess = "关闭Loading框成功";

    /**
     * Login has success and failure texts but no cancel text.
     */
    String kMsgLoginSuccess = "登录成功";
    String kMsgLoginFailed = "登录失败";

    String kMsgGetCarInfoSuccess = "获取车辆信息成功";
    String kMsgGetCarInfoFailed = "获取车享信息失败";

    String kMsgGetDeviceInfoSuccess = "获取设备信息成功";

    /**
     * Redirect is the last group, with success, fail and cancel texts.
     */
    String kMsgRedirctSuccess = "redirct调用成功";
    String kMsgRedirctFail = "redirct调用失败";
    String kMsgRedirctCancel = "取消调用redirct";



}
