/*
 * Asks a route server over HTTP where the message push server is and which token to use. The
 * constructor fixes the route server URL. connectToRouteServer validates its arguments, builds a
 * JSON request body, posts it through requestMessageURLandToken and passes the response text to
 * parseJson, which turns it into a ConnectionInfo holding hostInfo and token. The latest result is
 * also kept in an instance field, which each call overwrites. IOException and JSONException are
 * printed and swallowed rather than thrown, so callers see network or format problems as a null or
 * partly filled result.
 */
package com.dravotix.message.stomp.message.preconnection;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dravotix.message.utils.MyLog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageServerAddressHelper {

    public static String messageServerHost;
    public static String messageServerPort;

    private final String DEVICE_TYPE = "android";
    private final int BUFFER_SIZE = 1024;

    /**
     * URL of the route server, set once in the constructor and opened again on every request.
     */
    private String routeServer;

    /**
     * Result of the most recent connectToRouteServer call; it is null when that call got no usable
     * response body.
     */
    private ConnectionInfo conectionInfo;

    /**
     * 构造方法，传入的参数是客户端推送库路由服务地址。如果该地址为空，则抛异常
     *
     * @param routeServerUrl
     */
    public MessageServerAddressHelper(String routeServerUrl) {

        // TextUtils.isEmpty covers both null and the empty string, so a helper is never built
        // without an address.
        if (TextUtils.isEmpty(routeServerUrl)) {
            throw new IllegalArgumentException("routeServerUrl should not be null ");
        }
        this.routeServer = routeServerUrl;
    }

    /**
     * 请求实现与路由服务器的通信
     *
     * @param appName          推送库应用名
     * @param appCode          推送应用码
     * @param deviceID         设备ID
     * @param uid              用户ID
     * @param versionCode      版本
     * @param lastHostInfo     lastHostInfo&lastToken ，这两个参数用于客户端重新登录时，将最新的lastHostInfo 和 lastToken 传入到请求参数里
     * @param lastToken        lastHostInfo&lastToken ，这两个参数用于客户端重新登录时，将最新的lastHostInfo 和 lastToken 传入到请求参数里
     * @return
     */
    public ConnectionInfo connectToRouteServer(
            String appName, String appCode, String deviceID, String uid,
            int versionCode, String lastHostInfo, String lastToken) {

        // 参数合法性校验
        if (TextUtils.isEmpty(appName)) {
            throw new IllegalArgumentException("appName is required ！");
        }
        if (TextUtils.isEmpty(appCode)) {
            throw new IllegalArgumentException("appCode is required ！");
        }
        if (TextUtils.isEmpty(deviceID)) {
            throw new IllegalArgumentException("deviceId is required ！");
        }

        // Only values below 1 are rejected, so 1 itself passes: 0 throws, while 1 is sent as "1".
        if (versionCode < 1) {
            throw new IllegalArgumentException("versioncode is required bigger than 1");
        }

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("appName", appName);
            jsonObject.put("appCode", appCode);
            jsonObject.put("deviceId", deviceID);
            jsonObject.put("deviceType", DEVICE_TYPE);
            // versionCode travels as a JSON string, not a number, so 3 becomes "3".
            jsonObject.put("versionCode", String.valueOf(versionCode));

            //lastHostInfo&lastToken ，这两个参数用于客户端重新登录时，将最新的 lastHostInfo 和 lastToken 传入到请求参数里
            if (!TextUtils.isEmpty(lastHostInfo)) {
                jsonObject.put("lastHostInfo", lastHostInfo);
            }
            if (!TextUtils.isEmpty(lastToken)) {
                jsonObject.put("lastToken", lastToken);
            }

            // uid is optional: a null or empty value omits the userId key entirely instead of
            // sending an empty value.
            if (!TextUtils.isEmpty(uid)) {
                jsonObject.put("userId", uid);
            }

        } catch (JSONException e) {
            // Any keys added before a failure stay in the object and are still sent.
            e.printStackTrace();
        }

        String requestJsonStr = jsonObject.toString();

        // 请求与结果中含有token，不写入日志
        MyLog.e("whx", "request length " + requestJsonStr.length());

        //请求路由服务器，获取消息推送服务器地址和token
        String messageUrlJsonStr = requestMessageURLandToken(requestJsonStr);
        MyLog.e("whx", "result " + (messageUrlJsonStr == null ? "null" : "received"));

        // parseJson returns null for a null or empty response, so a failed request leaves
        // conectionInfo null.
        conectionInfo = parseJson(messageUrlJsonStr);

        return conectionInfo;

    }

    /**
     * 解析json ,获取推送服务端地址 hostInfo 和 token
     *
     * @param jsonStr
     * @return
     */
    private ConnectionInfo parseJson(String jsonStr) {

        // A failed, non-200 or empty-bodied request arrives here as null and yields null rather
        // than an empty ConnectionInfo.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        ConnectionInfo connectionInfo = new ConnectionInfo();

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // Only errorCode "0" fills hostInfo and token; any other code returns the object with
            // those fields unassigned. A missing errorCode, result, hostInfo or token raises a
            // JSONException, which is caught below and gives the same partly filled object.
            if (jsonObject.getString("errorCode").equals("0")) {

                JSONObject result = (JSONObject) jsonObject.get("result");
                connectionInfo.hostInfo = result.getString("hostInfo");
                connectionInfo.token = result.getString("token");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return connectionInfo;
    }

    private String requestMessageURLandToken(String requestJsonStr) {

        URL url = null;
        HttpURLConnection connection = null;
        String result = null;
        try {
            // routeServer is parsed on every call; a malformed value is caught below and makes the
            // method return null.
            url = new URL(routeServer);

            connection = (HttpURLConnection) url.openConnection();

            //设置客户端语言
            connection.setRequestProperty("Accept-Language", "zh-cn,zh");
            //设置字符集
            connection.setRequestProperty("Accept-Charset", "utf-8");

            connection.setRequestProperty("Content-type", "application/json");

            connection.setRequestMethod("POST");
            connection.setUseCaches(false);
            // Connecting and reading are each bounded at 15 000 ms.
            connection.setConnectTimeout(15 * 1000);
            connection.setReadTimeout(15 * 1000);

            // setDoOutput has to be set before getOutputStream is called, otherwise the request
            // body cannot be written.
            connection.setDoOutput(true);
            connection.setDoInput(true);

            // The body is encoded as UTF-8 and copied in chunks of at most BUFFER_SIZE (1024)
            // bytes, so a 2500-byte request goes out as 1024, 1024 and 452 bytes.
            ByteArrayInputStream in = new ByteArrayInputStream(requestJsonStr.getBytes("utf-8"));
            int b;
            byte[] byteArray = new byte[BUFFER_SIZE];

            OutputStream out = new BufferedOutputStream(connection.getOutputStream());
            while ((b = in.read(byteArray)) != -1) {
                out.write(byteArray, 0, b);
            }

            // Closing the output stream finishes the request body; getResponseCode below then
            // waits for the server's status line.
            out.flush();
            out.close();

            MyLog.i("whx", "connection responseCode --> " + connection.getResponseCode());

            // 返回正确码，返回结果
            if (connection.getResponseCode() == 200) {

                InputStream inputStream = connection.getInputStream();
                if (inputStream != null) {

                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                    StringWriter writer = new StringWriter();

                    char[] charArray = new char[BUFFER_SIZE];
                    try {

                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader, BUFFER_SIZE);
                        int tempLen;

                        // Reads until the end of the stream, appending each chunk of at most 1024
                        // chars to the writer.
                        while ((tempLen = bufferedReader.read(charArray)) != -1) {
                            writer.write(charArray, 0, tempLen);
                        }
                        bufferedReader.close();

                    } finally {
                        // The writer and reader are closed even if reading throws; the IOException
                        // still reaches the outer catch.
                        writer.close();
                        inputStreamReader.close();
                    }
                    // A StringWriter keeps its content after close, so reading it here still
                    // works.
                    result = writer.toString();
                }
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                // Disconnect runs on every path, whether the request succeeded or failed.
                connection.disconnect();
            }
        }
        // An empty body is reported as null, the same way as the failure cases.
        return TextUtils.isEmpty(result) ? null : result;
    }

    /**
     * get this device id
     */
    public String getThisDeviceId(Context ctx) {
        // Builds a text dump of many telephony properties, but only the length of that dump is
        // logged and the dump itself is discarded; the method returns just getDeviceId().
        TelephonyManager mTm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String str;
        str = "\nDeviceId(IMEI) = " + mTm.getDeviceId();
        str += "\nDeviceSoftwareVersion = " + mTm.getDeviceSoftwareVersion();
        str += "\nLine1Number = " + mTm.getLine1Number();
        str += "\nNetworkCountryIso = " + mTm.getNetworkCountryIso();
        str += "\nNetworkOperator = " + mTm.getNetworkOperator();
        str += "\nNetworkOperatorName = " + mTm.getNetworkOperatorName();
        str += "\nNetworkType = " + mTm.getNetworkType();
        str += "\nPhoneType = " + mTm.getPhoneType();
        str += "\nSimCountryIso = " + mTm.getSimCountryIso();
        str += "\nSimOperator = " + mTm.getSimOperator();
        str += "\nSimOperatorName = " + mTm.getSimOperatorName();
        str += "\nSimSerialNumber = " + mTm.getSimSerialNumber();
        str += "\nSimState = " + mTm.getSimState();
        str += "\nSubscriberId(IMSI) = " + mTm.getSubscriberId();
        str += "\nVoiceMailNumber = " + mTm.getVoiceMailNumber();

        MyLog.e("whx", "device info length " + str.length());

        return mTm.getDeviceId();
    }

}
