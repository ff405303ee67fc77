/*
 * Runs one Alipay payment on a worker thread: the SDK's PayTask takes the order string and returns
 * a raw result, PayResult parses it, and the status code picks which callback method to call.
 * Callbacks run on this worker thread, not the UI thread.
 */
package com.dravotix.android.mongo.module.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.dravotix.android.mongo.module.pay.model.PayResult;

import com.alipay.sdk.app.PayTask;

/**
 * @description: 阿里支付异步线程
 *
 */
public class AlipayRunable implements Runnable{

    private String TAG = AlipayRunable.class.getSimpleName();

    private Activity targetActivity;
    private String payParames;
    private AlipayResultCallback alipayResultCallback;

    public AlipayRunable(Activity activity,String payParames, AlipayResultCallback callback) {
        targetActivity = activity;
        this.payParames = payParames;
        alipayResultCallback = callback;
    }

    @Override
    public void run() {

        PayTask payTask = new PayTask(targetActivity);
        // pay blocks until the user finishes or leaves the payment, which is why this runs off the
        // main thread.
        String result = payTask.pay(payParames, true);

        Log.e(TAG,"RESULT->" + result);

        PayResult payResult = new PayResult(result);
        /**
         对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
         */
        final String rawResult = payResult.result;
        String resultStatus = payResult.resultStatus;
        Log.e(TAG, rawResult + "," + resultStatus);

        // 状态码  9000	订单支付成功  8000	正在处理中
        if (TextUtils.equals(resultStatus, "9000")) {
            //支付成功
            alipayResultCallback.success(payResult);
        } else if (TextUtils.equals(resultStatus, "8000")) {
            //支付中
            alipayResultCallback.progress(payResult);
        } else {
            //支付失败
            alipayResultCallback.failure(payResult);
        }
    }

    public interface AlipayResultCallback {
        void success(PayResult payResult);
        void progress(PayResult payResult);
        void cancle(PayResult payResult);
        void error(PayResult payResult);
        void failure(PayResult payResult);
    }

}
