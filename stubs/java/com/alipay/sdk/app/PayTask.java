// Stand-in for the Alipay SDK's PayTask (no served package): a billing service, so every payment answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** 6001: the payment was not completed. */
    public static final String UNPAID = "resultStatus={6001};memo={unpaid};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return UNPAID;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return UNPAID;
    }
}
