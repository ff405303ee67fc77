/*
 * Maps internal request error codes to the message shown for a failed request. Three overloads
 * take the code either as an int or as a decimal string. Each one replaces the caller's message
 * with a single shared string resource when the code is a timeout (90003), a network error (90004)
 * or a server error (90006); any other code returns the message unchanged. The string forms log
 * the raw code under TAG before parsing it.
 */
package com.dravotix.android.mongo.service.abnormal;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.util.CXLogUtil;

public class NetRequestAbnormalUtil {

    public static final String TAG = "netreq_handler";
    /**
     * Codes run in steps of one from 90001 to 90006, each paired with a _Desc text constant; only
     * three of them change the message in handleResponse.
     */
    public static final int Return_Error = 90001;
    public static final String Return_Error_Desc = "请求失败";
    public static final int Return_JsonParseError = 90002;
    public static final String Return_JsonParseError_Desc = "Json解析异常";
    public static final int Return_RequestTimeOut = 90003;
    public static final String Return_RequestTimeOut_Desc = "请求超时";
    public static final int Return_NetworkError = 90004;
    public static final String Return_NetworkError_Desc = "网络异常";
    public static final int Return_CancelRequest = 90005;
    public static final String Return_CancelRequest_Desc = "取消请求";
    public static final int Return_ServerError = 90006;
    public static final String Return_ServerError_Desc = "服务器异常";

    public static String handleResponse(int internalErrCode, String errMsg, boolean hasContent) {
        switch (internalErrCode) {
            case Return_RequestTimeOut:
            case Return_NetworkError:
            case Return_ServerError:
                // Any other code, including 90001, 90002 and 90005, falls through and keeps errMsg
                // exactly as passed, even when it is null.
                errMsg = MongoApplication.getContext().getResources().getString(R.string.net_req_for_net_abnormal);
                break;
        }
        return errMsg;
    }

    public static String handleResponse(String internalErrCodeStr, String errMsg, boolean hasContent) {
        // Logging comes before parsing, so a code that fails to parse still appears in the log.
        CXLogUtil.d(TAG, "net_req [errcd]:" + internalErrCodeStr);
        // Integer.parseInt throws NumberFormatException for null or non-numeric input, so callers
        // must pass a plain decimal code.
        int internalErrCode = Integer.parseInt(internalErrCodeStr);
        switch (internalErrCode) {
            case Return_RequestTimeOut:
            case Return_NetworkError:
            case Return_ServerError:
                errMsg = MongoApplication.getContext().getResources().getString(R.string.net_req_for_net_abnormal);
                break;
        }
        return errMsg;
    }

    /**
     * Behaves like the three-argument string form, minus the flag.
     */
    public static String handleResponse(String internalErrCodeStr, String errMsg) {
        CXLogUtil.d(TAG, "net_req [errcd]:" + internalErrCodeStr);
        int internalErrCode = Integer.parseInt(internalErrCodeStr);
        switch (internalErrCode) {
            case Return_RequestTimeOut:
            case Return_NetworkError:
            case Return_ServerError:
                errMsg = MongoApplication.getContext().getResources().getString(R.string.net_req_for_net_abnormal);
                break;
        }
        return errMsg;
    }
}
