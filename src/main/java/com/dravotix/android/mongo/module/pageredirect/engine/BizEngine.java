/*
 * Keeps a source Activity and an event string for a business redirect. Its move() has no body, so
 * calling it changes no page.
 */
package com.dravotix.android.mongo.module.pageredirect.engine;

import android.app.Activity;

import com.dravotix.android.mongo.module.pageredirect.RedirectIF;

/**
 * <p>
 * 描述 : 业务跳转引擎
 * </p>
 */

public class BizEngine implements RedirectIF  {

    public Activity mSrcPage;
    public String mEvent;

    public BizEngine() {}
    public BizEngine(Activity src, String event) {
        mSrcPage = src;
        mEvent   = event;
    }

    @Override
    public void move() {
    }

}
