/*
 * Keeps one shared AliPayFactory and starts each Alipay payment on a new background thread. It
 * hands the order string, activity and callback to AlipayRunable, which reports the outcome.
 */
package com.dravotix.android.mongo.module.pay;

import android.app.Activity;
import android.util.Log;

/**
 * @description: 支付工厂 获取支付宝支付对象
 */
public class AliPayFactory {

    private static AliPayFactory instance = null;

    private AliPayFactory() {
    }

    /**
     * Checks, locks, then checks again, so a thread that waited on the lock reuses the instance
     * another thread has just made.
     */
    public static AliPayFactory getInstance() {
        if (instance == null) {
            synchronized (AliPayFactory.class) {
                if (instance == null) {
                    instance = new AliPayFactory();
                }
            }
        }
        return instance;
    }

    /**
     * 处理支付事件
     *
     * @param payParames
     * @param activity
     * @param alipayResultCallback  这个会通知UI层结果
     */
    public void doAlipay(String payParames, Activity activity, AlipayRunable.AlipayResultCallback alipayResultCallback) {
        Log.i("TAG", "支付宝拼参数--->>" + payParames);
        Runnable accountRunnable = new AlipayRunable(activity, payParames, alipayResultCallback);
        // Each call gets a fresh thread, and the result reaches the callback on that thread.
        new Thread(accountRunnable).start();
    }


}
