/*
 * Receives HttpConnectionUtils messages on the main thread and turns them into callbacks.
 * DID_START calls start(), DID_ERROR calls failed(e), and DID_SUCCEED parses the body into a
 * Response and calls successed. The endpoint path in requestMethod, set by NetworkApi before each
 * request, picks the JSON shape and model class for the parse. Subclasses override the empty
 * hooks, and otherHandleMessage runs after the switch for every message.
 */
package com.dravotix.torque.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dravotix.torque.database.OBDCar;
import com.dravotix.torque.database.OBDDevice;
import com.dravotix.torque.database.OBDUser;
import com.dravotix.torque.torque.model.Firmware;
import com.dravotix.torque.torque.trip.TorqueTripInfo;
import com.dravotix.torque.torque.trip.TorqueTripSummary;
import com.dravotix.torque.util.LogUtil;

public class HttpHandler extends Handler {
    private final String TAG = HttpHandler.class.getSimpleName();
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * This field is read only when the reply is handled. If the same handler is reused for a
     * second request before the first reply arrives, the first reply is parsed by the second path.
     */
    private String requestMethod;

    public HttpHandler(Context context) {
        // Binding to the main Looper makes every callback run on the UI thread, whichever thread
        // built the handler or sent the message.
        super(Looper.getMainLooper());
        this.context = context;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    protected void start() {
    }

    protected void successed(Response result) {
    }

    protected void failed(Exception e) {
    }

    /**
     * This hook runs for every message, including DID_START, DID_ERROR, DID_SUCCEED and any other
     * what code.
     */
    protected void otherHandleMessage(Message msg) {
    };

    @Override
    public void handleMessage(Message msg) {
        Response result;
        switch (msg.what) {
            // http链接开始
            case HttpConnectionUtils.DID_START:
                LogUtil.getInstance().d(TAG, "http connection start...");
                start();
                break;
            // http链接失败
            case HttpConnectionUtils.DID_ERROR:
                // msg.obj is the exception caught in HttpConnectionUtils.run().
                Exception e = (Exception) msg.obj;
                e.printStackTrace();
                String message = e.getMessage();
                LogUtil.getInstance().e(TAG, "connection fail." + message);
                failed(e);
                break;
            // http链接成功
            case HttpConnectionUtils.DID_SUCCEED:
                // The body must be a String here; the DID_SUCCEED payload is cast without a check.
                String response = (String) msg.obj;
                LogUtil.getInstance().d(TAG, "http connection return."
                        + requestMethod + ":\n" + response);
                result = null;
                // Each known path maps to a parse. For example, "/getCarList" yields a list of
                // OBDCar, while "/registerCar" reads only the status. A path missing from this
                // chain, such as "/car/syncMileage", leaves result null.
                if ("/registerDevice".equals(requestMethod)) {
                    result = JsonParser.initParse(response,
                            JsonParser.JSONARRAY, OBDDevice.class);
                } else if ("/getDeviceList"
                        .equals(requestMethod)) {
                    result = JsonParser.initParse(response,
                            JsonParser.JSONARRAY, OBDDevice.class);
                } else if ("/getCarList".equals(requestMethod)) {
                    result = JsonParser.initParse(response,
                            JsonParser.JSONARRAY, OBDCar.class);
                } else if ("/registerCar".equals(requestMethod)) {
                    result = JsonParser.initParse(response);

                } else if ("/getUserInfoBySn"
                        .equals(requestMethod)) {
                    result = JsonParser.initParse(response,
                            JsonParser.JSONOBJECT, OBDUser.class);
                } else if ("/getSmsCode".equals(requestMethod)) {
                    result = JsonParser.initParse(response);

                } else if ("/trip/getTripList".equals(requestMethod)) {
                    result = JsonParser.initParse(response,
                            JsonParser.JSONARRAY, TorqueTripInfo.class);
                } else if ("/trip/tripSummery"
                        .equals(requestMethod)) {
                    result = JsonParser.initParse(response,
                            JsonParser.JSONOBJECT, TorqueTripSummary.class);
                } else if ("/syncdata".equals(requestMethod)) {
                    result = JsonParser.initParse(response);

                } else if ("/getUserInfo".equals(requestMethod)) {
                    result = JsonParser.initParse(response,
                            JsonParser.JSONOBJECT, OBDUser.class);
                } else if ("/unregisterDevice"
                        .equals(requestMethod)) {
                    result = JsonParser.initParse(response);
                } else if ("/firmware/checkFirmwareUpdate".equals(requestMethod)) {
                    result = JsonParser.initParse(response,
                            JsonParser.JSONOBJECT, Firmware.class);
                } else if ("/firmware/otaResult".equals(requestMethod)) {
                    result = JsonParser.initParse(response);
                }
                // A null result means either an unlisted path or a reply with no parsable status.
                // In that case neither successed nor failed is called.
                if (result != null) {
                    successed(result);
                }
                break;
        }
        otherHandleMessage(msg);
    }

}
