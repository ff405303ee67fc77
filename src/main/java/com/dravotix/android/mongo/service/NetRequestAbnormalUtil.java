/*
 * Turns a request error code and its accompanying message into the text shown to the user. The
 * three handleResponse overloads apply one rule. Timeout, network and server error codes replace
 * the message with the app's generic network-problem string resource. Every other code, including
 * request error, JSON parse error, cancel and codes outside 90001–90006, returns the given message
 * unchanged. The String overloads log the code and parse it first; the int overload does neither.
 */
package com.dravotix.android.mongo.service;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.util.CXLogUtil;

/**
 * <p>
 * 云修结构下网络请求中异常处理:根据异常类型返回异常描述
 */
public class NetRequestAbnormalUtil {

    public static final String TAG = "netreq_handler";
    /**
     * 请求错误
     */
    public static final int Return_Error = 90001;
    /**
     * 请求错误说明
     */

    public static final String Return_Error_Desc = "请求失败";

    /**
     * 返回Json解析异常
     */
    public static final int Return_JsonParseError = 90002;
    /**
     * 返回Json解析异常说明
     */
    public static final String Return_JsonParseError_Desc = "Json解析异常";

    /**
     * 请求超时
     */
    public static final int Return_RequestTimeOut = 90003;
    /**
     * 请求超时说明
     */
    public static final String Return_RequestTimeOut_Desc = "请求超时";

    /**
     * 网络错误
     */
    public static final int Return_NetworkError = 90004;
    /**
     * 网络错误说明
     */
    public static final String Return_NetworkError_Desc = "网络异常";
    /**
     * 取消请求
     */
    public static final int Return_CancelRequest = 90005;
    /**
     * 取消请求说明
     */
    public static final String Return_CancelRequest_Desc = "取消请求";

    /**
     * 服务器异常
     */
    public static final int Return_ServerError = 90006;
    /**
     * 服务器异常说明
     */
    public static final String Return_ServerError_Desc = "服务器异常";

    /**
     * 网络请求错误信息
     *
     * @param errorCode：错误码
     * @param msg：服务器返回的错误信息
     * @param isUseServerMsg：是否使用服务器的错误信息(未使用)
     */
    public static String handleResponse(String errorCode, String msg, boolean isUseServerMsg) {
        CXLogUtil.d(TAG, "net_req [errcd]:" + errorCode);
        // Integer.parseInt throws NumberFormatException for null, empty or non-numeric input such
        // as "abc". Nothing here catches it, so it reaches the caller.
        int error = Integer.parseInt(errorCode);
        // Example: "90003" parses to Return_RequestTimeOut and shares a branch with 90004 and
        // 90006, giving the resource string. "90005" matches no case, so msg comes back as passed.
        switch (error) {
            // Request and JSON errors break without touching msg, so the caller's text is kept.
            case Return_Error:
                break;
            case Return_JsonParseError:
                break;
            case Return_RequestTimeOut:
            case Return_NetworkError:
            case Return_ServerError:
                // The text is read through the application context's resources, so it follows the
                // device's language settings.
                msg = MongoApplication.getContext().getResources().getString(R.string.net_req_for_net_abnormal);
                break;
        }
        return msg;
    }

    /**
     * 网络请求错误信息
     *
     * @param errorCode：错误码
     * @param msg：服务器返回的错误信息
     * @param isUseServerMsg：是否使用服务器的错误信息(未使用)
     */
    public static String handleResponse(int errorCode, String msg, boolean isUseServerMsg) {

        // Same mapping without logging or parsing. Any int is accepted, and codes that match no
        // case return msg unchanged.
        switch (errorCode) {
            case Return_Error:
                break;
            case Return_JsonParseError:
                break;
            case Return_RequestTimeOut:
            case Return_NetworkError:
            case Return_ServerError:
                msg = MongoApplication.getContext().getResources().getString(R.string.net_req_for_net_abnormal);
                break;
        }
        return msg;
    }

    /**
     * 错误信息
     *
     * @param errorCode：错误码
     * @param msg：服务器返回的错误信息
     */
    public static String handleResponse(String errorCode, String msg) {
        CXLogUtil.d(TAG, "net_req [errcd]:" + errorCode);
        // Same parse as the three-argument String overload, with the same NumberFormatException on
        // bad input.
        int error = Integer.parseInt(errorCode);
        switch (error) {
            case Return_Error:
                break;
            case Return_JsonParseError:
                break;
            case Return_RequestTimeOut:
            case Return_NetworkError:
            case Return_ServerError:
                msg = MongoApplication.getContext().getResources().getString(R.string.net_req_for_net_abnormal);
                break;
        }
        return msg;
    }
}
