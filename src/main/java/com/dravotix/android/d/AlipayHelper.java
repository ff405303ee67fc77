package com.dravotix.android.d;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.dravotix.android.mongo.module.pay.model.PayResult;

/**
 * Alipay payment for the older screens: runs PayTask off the main thread and reports on the main
 * thread by the result status (9000 paid, 8000 being confirmed, 6001 given up, anything else
 * failed).
 */
public class AlipayHelper {

    public interface AlipayResultCallback {
        void paySuccess(String resultCode, String result);

        void payFailed(String resultCode, String result);

        void payConfirmed(String resultCode, String result);

        void payGiveUp(String resultCode, String result);
    }

    private static AlipayHelper instance;

    public static synchronized AlipayHelper getInstance() {
        if (instance == null) {
            instance = new AlipayHelper();
        }
        return instance;
    }

    public void doAlipay(final String orderInfo, final Activity activity, final AlipayResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PayResult result = new PayResult(new PayTask(activity).pay(orderInfo, true));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String code = result.resultStatus;
                        if ("9000".equals(code)) {
                            callback.paySuccess(code, result.result);
                        } else if ("8000".equals(code)) {
                            callback.payConfirmed(code, result.result);
                        } else if ("6001".equals(code)) {
                            callback.payGiveUp(code, result.result);
                        } else {
                            callback.payFailed(code, result.result);
                        }
                    }
                });
            }
        }, "alipay").start();
    }
}
