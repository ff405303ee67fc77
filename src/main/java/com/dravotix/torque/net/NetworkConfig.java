/*
 * Holds the server base URL in a static field, along with path constants that are appended to it
 * to form request addresses. The base URL is shared across the process and stays null until
 * setBaseUrl is called, so it must be set before any address is built from getBaseUrl. Most
 * constants are bare method paths. Two end in a query fragment that callers complete.
 */
package com.dravotix.torque.net;

public class NetworkConfig {
    public static final String TAG = NetworkConfig.class.getSimpleName();

    // 环境 基础 URL 设置/获取
    public static String BASE_URL;

    /**
     * Returns whatever was last stored. There is no default, so before setBaseUrl runs this is
     * null.
     */
    public static String getBaseUrl() {
        return BASE_URL;
    }

    /**
     * Overwrites the one shared value for every caller in the process, so the latest call wins.
     */
    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
    }

    // 获取 method 值的 路径

    // 获取行程的 method
    public static final String METHOD_GET_TRIPS = "/getTrips";
    /**
     * Ends with a question mark, so query parameters are appended straight after it without adding
     * a separator.
     */
    public static final String URL_TRIP_BASE = "/trip/tripSummaryByMonthH5?";

    // 获取行程列表
    public static final String METHOD_GET_TRIP_LIST = "/trip/getTripList";

    // 获取行程汇总
    public static final String METHOD_GET_TRIP_SUMMARY = "/trip/tripSummery";

    // 上传OBD诊断信息
    public static final String METHOD_UPLOAD_DATA = "/syncdata";

    // 注册设备
    public static final String METHOD_REGISTER_DEVICE = "/registerDevice";

    // 反注册设备
    public static final String METHOD_UNREGISTER_DEVICE = "/unregisterDevice";

    // 获取属于某设备的车辆列表
    public static final String METHOD_GET_CAR_LIST = "/getCarList";

    // 响应属于某车辆的设备列表
    public static final String METHOD_GET_DEVICE_LIST = "/getDeviceList";

    // 根据设备Serial Number来获取条形码
    public static final String METHOD_GET_QRCODE_BY_SN = "/getBarCode";

    // 注册车辆
    public static final String METHOD_REGISTER_CAR = "/registerCar";

    // 获取用户信息
    public static final String METHOD_GET_USER_INFO = "/getUserInfo";
    public static final String METHOD_GET_USER_INFO_BY_SN = "/getUserInfoBySn";

    // 获取验证码
    public static final String METHOD_GET_SMS_CODE = "/getSmsCode";

    // 获取支持的PID
    public static final String METHOD_GET_SUPPORTED_PIDS = "/pid/getSupportPIDs";

    // 获取深度检测的结果
    public static final String METHOD_GET_ACC_RESULT_BY_ACCID = "/acc/detail";
    /**
     * Shares the /acc prefix with the detail path and differs only in its last segment.
     */
    public static final String METHOD_GET_ACC_PK_RESULT_BY_ACCID = "/acc/pk";
    // 获取ACC历史数据
    public static final String METHOD_GET_ACC_HISTORY = "/acc/history";

    // 更新OBD数据至ACC测试表里
    public static final String METHOD_UPDATE_ACC = "/acc/save";

    // 获取SDK最新ACC测试结果
    public static final String METHOD_GET_ACC_TEST_RESULT_BY_ACCID = "/acc/getAccTestResult";

    // 检测OTA升级，获取相关信息
    public static final String METHOD_CHECK_FIRMWARE_UPDATE = "/firmware/checkFirmwareUpdate";

    // 更新OTA升级结果
    public static final String METHOD_UPDATE_OTA_RESULT = "/firmware/otaResult";

    // 上行：设备侧上报检测结果
    public static final String METHOD_UPLOAD_DETECTION_RESULT = "/pid/savePidAndErrorcode";

    //  最后测试时间
    public static final String METHOD_GET_LAST_CAR_DETECT_TIME = "/pid/getLastExamReport";

    //  历史详情报告
    public static final String URL_REPORT_BASE = "/pid/getExamReportDetail?examId=";

    //  历史报告列表
    public static final String METHOD_GET_DETECT_HISTORY = "/pid/getExamReports";

    // 车辆延保获取所有的车信息
    public static final String METHOD_GET_ALL_CAR_LIST = "/car/carInfoList";

    // 车辆延保获取品牌
    public static final String METHOD_GET_BRAND_LIST = "/car/brandInfoList";

    // 车辆延保获取车系
    public static final String METHOD_GET_SERIES_LIST = "/car/seriesInfoList";

    // 车辆延保获取车型
    public static final String METHOD_GET_MODEL_LIST = "/car/modelInfoList";

    // 车辆延保更新里程
    public static final String METHOD_SYNC_MILEAGE = "/car/syncMileage";

    // 车辆延保Vin校验
    public static final String METHOD_VALIDATE_VINCODE = "/validateVin";
}
