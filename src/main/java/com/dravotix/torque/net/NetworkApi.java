/*
 * Holds one static call per server endpoint. Each call builds form parameters, sets the handler's
 * requestMethod to the endpoint path and POSTs to NetworkConfig.getBaseUrl() plus that path
 * through a new HttpConnectionUtils. The calls return at once, and the reply reaches the caller
 * only through the handler's callbacks. The path string sets both the URL and how HttpHandler
 * parses the reply, so the two must stay identical. Parameter names differ between endpoints
 * (user_id, userId), and each one must match what its endpoint reads.
 */
package com.dravotix.torque.net;

import com.dravotix.torque.database.OBDCar;
import com.dravotix.torque.database.OBDDevice;
import com.dravotix.torque.database.OBDUser;
import com.dravotix.torque.torque.torquesync.DataUpload;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NetworkApi {
    public static final String TAG = NetworkApi.class.getSimpleName();

    /**
     * 注册设备
     * 
     * @param device
     * @param user
     * @param httpHandler
     */
    public static void registerDevice(OBDDevice device, OBDUser user,
            HttpHandler httpHandler) {
        // user must be non-null. The sn, name and password values are passed as they are, without
        // the ""+ conversion other fields use. The password travels only in the form body; create
        // logs the method and URL only.
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("user_id", "" + user.getUser_id()));
        parameters.add(new BasicNameValuePair("sn", device.getSn()));
        parameters.add(new BasicNameValuePair("name", device.getName()));
        parameters.add(new BasicNameValuePair("password", device.getPassword()));
        // requestMethod is set before the request is queued because HttpHandler reads it when the
        // reply arrives.
        httpHandler.setRequestMethod("/registerDevice");
        HttpConnectionUtils httpConn = new HttpConnectionUtils(httpHandler);
        httpConn.post(NetworkConfig.getBaseUrl() + "/registerDevice", parameters);
    }

    /**
     * 解绑设备
     * 
     * @param user
     * @param sn
     * @param smsCode
     * @param httpHandler
     */
    public static void unRegisterDevice(OBDUser user, String sn,
            String smsCode, HttpHandler httpHandler) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        // Concatenating with "" turns a null into the text "null". A null sn is sent as "null",
        // not left out.
        parameters.add(new BasicNameValuePair("user_id", ""
                + user.getUser_id()));
        parameters.add(new BasicNameValuePair("sn", "" + sn));
        parameters.add(new BasicNameValuePair("smscode", "" + smsCode));
        httpHandler.setRequestMethod("/unregisterDevice");
        HttpConnectionUtils httpConn = new HttpConnectionUtils(httpHandler);
        httpConn.post(NetworkConfig.getBaseUrl() + "/unregisterDevice", parameters);
    }

    /**
     * 根据设备SN，获取绑定其的OBD用户
     * 
     * @param sn
     * @param httpHandler
     */
    public static void getUserInfoBySN(String sn, HttpHandler httpHandler) {
        // The reply is parsed as one OBDUser, the user bound to this serial number.
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("sn", "" + sn));
        httpHandler.setRequestMethod("/getUserInfoBySn");
        HttpConnectionUtils httpConn = new HttpConnectionUtils(httpHandler);
        httpConn.post(NetworkConfig.getBaseUrl() + "/getUserInfoBySn", parameters);
    }

    /**
     * 根据设备SN，获取手机短信验证码
     * 
     * @param user
     * @param sn
     * @param httpHandler
     */
    public static void getSmsCode(OBDUser user, String sn,
            HttpHandler httpHandler) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        // This endpoint uses camelCase userId and mobile, not user_id, and always sends type as
        // the constant "1".
        parameters.add(new BasicNameValuePair("userId", ""
                + user.getUser_id()));
        parameters.add(new BasicNameValuePair("mobile", ""
                + user.getPhoneNumber()));
        parameters.add(new BasicNameValuePair("type", "1"));
        parameters.add(new BasicNameValuePair("sn", "" + sn));
        httpHandler.setRequestMethod("/getSmsCode");
        HttpConnectionUtils httpConn = new HttpConnectionUtils(httpHandler);
        httpConn.post(NetworkConfig.getBaseUrl() + "/getSmsCode", parameters);
    }

    /**
     * 取得Trip列表的请求
     * 
     * @param userId
     * @param vinCode
     * @param from
     * @param count
     * @param httpHandler
     */
    public static void getTripList(String userId, String vinCode, String from,
            int count, HttpHandler httpHandler) {
        // Every value goes through ""+, so a count of 20 is sent as "20" and a null from is sent
        // as "null".
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("user_id", "" + userId));
        parameters.add(new BasicNameValuePair("vin_code", "" + vinCode));
        parameters.add(new BasicNameValuePair("from", "" + from));
        parameters.add(new BasicNameValuePair("count", "" + count));
        httpHandler.setRequestMethod("/trip/getTripList");
        HttpConnectionUtils httpConn = new HttpConnectionUtils(httpHandler);
        httpConn.post(NetworkConfig.getBaseUrl() + "/trip/getTripList", parameters);

    }

    /**
     * Joins userIds with commas, so {"a","b","c"} becomes "a,b,c" and an empty array sends "". The
     * path spelling "/trip/tripSummery" must match the branch in HttpHandler that parses a
     * TorqueTripSummary.
     */
    public static void getTripSummary(String[] userIds, String vinCode,
            String from, String to,
            HttpHandler httpHandler) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        StringBuilder userIdList = new StringBuilder();
        for (int i = 0; i < userIds.length; i++) {
            if (i == 0)
                userIdList.append(userIds[i]);
            else
                userIdList.append("," + userIds[i]);
        }
        parameters.add(new BasicNameValuePair("user_ids", userIdList
                .toString()));
        parameters.add(new BasicNameValuePair("vin_code", "" + vinCode));
        parameters.add(new BasicNameValuePair("start_time", "" + from));
        parameters.add(new BasicNameValuePair("end_time", "" + to));
        httpHandler.setRequestMethod("/trip/tripSummery");
        HttpConnectionUtils httpConn = new HttpConnectionUtils(httpHandler);
        httpConn.post(NetworkConfig.getBaseUrl() + "/trip/tripSummery", parameters);
    }

    /**
     * The car's user id, serial number, VIN and model id are sent. The reply is parsed for status
     * only, so successed receives just the code and message.
     */
    public static void registerCar(OBDCar carInfo, HttpHandler httpHandler) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("user_id", ""
                + carInfo.getUser_id()));
        parameters.add(new BasicNameValuePair("sn", "" + carInfo.getSn()));
        parameters.add(new BasicNameValuePair("vin", ""
                + carInfo.getVin_code()));
        parameters.add(new BasicNameValuePair("model_id", ""
                + carInfo.getModel_id()));
        httpHandler.setRequestMethod("/registerCar");
        HttpConnectionUtils httpConn = new HttpConnectionUtils(httpHandler);
        httpConn.post(NetworkConfig.getBaseUrl() + "/registerCar", parameters);
    }

    public static void getUser(String userId, HttpHandler httpHandler) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        // userId is passed as it is, so a null stays null instead of becoming "null".
        parameters.add(new BasicNameValuePair("user_id", userId));
        httpHandler.setRequestMethod("/getUserInfo");
        HttpConnectionUtils httpConn = new HttpConnectionUtils(httpHandler);
        httpConn.post(NetworkConfig.getBaseUrl() + "/getUserInfo", parameters);
    }

    public static void getCarList(OBDUser info, HttpHandler httpHandler) {
        // The reply is parsed into a list of OBDCar objects.
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("user_id", ""
                + info.getUser_id()));
        httpHandler.setRequestMethod("/getCarList");
        HttpConnectionUtils httpConn = new HttpConnectionUtils(httpHandler);
        httpConn.post(NetworkConfig.getBaseUrl() + "/getCarList", parameters);
    }

    public static void getDeviceList(OBDUser info, HttpHandler httpHandler) {
        // The reply is parsed into a list of OBDDevice objects.
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("user_id", ""
                + info.getUser_id()));
        httpHandler.setRequestMethod("/getDeviceList");
        HttpConnectionUtils httpConn = new HttpConnectionUtils(httpHandler);
        httpConn.post(NetworkConfig.getBaseUrl() + "/getDeviceList", parameters);
    }

    public static void uploadData(DataUpload data, HttpHandler httpHandler) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The whole upload payload travels as one form field, jsonStr, beside its type and ids.
        // The "/syncdata" reply is parsed for status only.
        params.add(new BasicNameValuePair("jsonStr", data.getJsonString()));
        params.add(new BasicNameValuePair("type", data.getType()));
        params.add(new BasicNameValuePair("userId", data.getUser_id()));
        params.add(new BasicNameValuePair("deviceId", data.getDevice_id()));
        params.add(new BasicNameValuePair("appId", data.getAppId()));
        httpHandler.setRequestMethod("/syncdata");
        HttpConnectionUtils httpConnectionUtils = new HttpConnectionUtils(
                httpHandler);
        httpConnectionUtils.post(NetworkConfig.getBaseUrl() + "/syncdata", params);
    }

    /**
     * 上传车辆行驶公里数
     * 
     * @param deviceId
     * @param vinCode
     * @param nowMileage
     * @param httpHandler
     */
    public static void syncMileage(String deviceId, String vinCode,
            String nowMileage, HttpHandler httpHandler) {
        // Values are passed unconverted. HttpHandler has no branch for "/car/syncMileage", so the
        // success path sends no parsed Response, while start, failed and otherHandleMessage still
        // run.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("deviceId", deviceId));
        params.add(new BasicNameValuePair("vinCode", vinCode));
        params.add(new BasicNameValuePair("nowMileage", nowMileage));
        httpHandler.setRequestMethod("/car/syncMileage");
        HttpConnectionUtils httpConnectionUtils = new HttpConnectionUtils(
                httpHandler);
        httpConnectionUtils.post(NetworkConfig.getBaseUrl() + "/car/syncMileage", params);
    }

    /**
     * 获取设备更新版本信息
     * 
     * @param sn
     * @param sdkVersion
     * @param httpHandler
     */
    public static void checkFirmwareUpdate(String sn, String sdkVersion, HttpHandler httpHandler) {
        // The reply is parsed into one Firmware object when errorCode is 0.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sn", sn));
        params.add(new BasicNameValuePair("sdk_version", sdkVersion));

        httpHandler.setRequestMethod("/firmware/checkFirmwareUpdate");
        HttpConnectionUtils httpConnectionUtils = new HttpConnectionUtils(
                httpHandler);
        httpConnectionUtils.post(NetworkConfig.getBaseUrl() + "/firmware/checkFirmwareUpdate", params);
    }

    /**
     * ota升级结果
     * 
     * @param sn
     * @param prdVersion
     * @param version
     * @param userId
     * @param httpHandler
     */
    public static void UpdateOtaResult(String sn, String prdVersion, String version, String userId, HttpHandler httpHandler) {
        // Reports the OTA result with both prd_version and version. The reply is parsed for status
        // only.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("sn", sn));
        params.add(new BasicNameValuePair("prd_version", prdVersion));
        params.add(new BasicNameValuePair("version", version));
        params.add(new BasicNameValuePair("user_id", userId));

        httpHandler.setRequestMethod("/firmware/otaResult");
        HttpConnectionUtils httpConnectionUtils = new HttpConnectionUtils(httpHandler);
        httpConnectionUtils.post(NetworkConfig.getBaseUrl() + "/firmware/otaResult", params);
    }

}
