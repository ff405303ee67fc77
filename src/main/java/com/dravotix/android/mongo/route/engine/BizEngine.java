/*
 * A RedirectIF that only stores the source activity and the event string passed to its public
 * constructor.
 */
package com.dravotix.android.mongo.route.engine;

import android.app.Activity;

import com.dravotix.android.mongo.route.RedirectIF;

/**
 * <p>
 * 业务跳转引擎,目前未实现任何跳转
 */
public class BizEngine implements RedirectIF {

    private Activity mSrcPage;
    private String mEvent;


    public BizEngine(Activity srcPage, String event) {
        mSrcPage = srcPage;
        mEvent = event;
    }

    private BizEngine() {
    }

    @Override
    public void move() {
    }
}
