/*
 * Lazily created shared facade that forwards page, session and custom-event calls to
 * MobclickAgent. It holds no state beyond the shared instance itself.
 */
package com.dravotix.android.messagecollector.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengMediator {
    private static UmengMediator uMengMediator = null;

    public static UmengMediator sharedInstance() {

        synchronized (UmengMediator.class) {
            if (uMengMediator == null) {
                uMengMediator = new UmengMediator();
            }

        }

        return uMengMediator;
    }

    /**
     * Sends actionName as the event id, with info stored under the single key "label"; eventTag is
     * not sent.
     */
    public void onEvent(Context context, String eventTag, String actionName, String info) {
        HashMap<String, String> value = new HashMap<String, String>();
        value.put("label", info);
        MobclickAgent.onEvent(context, actionName, value);
    }

    /**
     * Pairs with onPageStart for the same page name so the SDK can time that page.
     */
    public void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    public void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    public void onPause(Context mContext) {
        MobclickAgent.onPause(mContext);
    }

    public void onResume(Context mContext) {
        MobclickAgent.onResume(mContext);
    }

}
