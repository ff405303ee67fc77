/*
 * Shared singleton that forwards page-start, page-end and event calls unchanged to Baidu's
 * StatService, adding no state of its own.
 */
package com.dravotix.android.messagecollector.baidumtj;

import android.content.Context;

import com.baidu.mobstat.StatService;

public class BaiduMTJMediator {


    public static BaiduMTJMediator instance;

    /**
     * Created on the first call under the class lock; later calls return the same instance.
     */
    public static BaiduMTJMediator sharedInstance() {
        synchronized (BaiduMTJMediator.class) {
            if (instance == null) {
                instance = new BaiduMTJMediator();
            }
            return instance;
        }
    }

    public void onPageStart(Context context, String content) {
        StatService.onPageStart(context, content);
    }

    public void onPageEnd(Context context, String content) {
        StatService.onPageEnd(context, content);
    }

    public void onEvent(Context context, String key, String value) {
        StatService.onEvent(context, key, value);
    }

}
