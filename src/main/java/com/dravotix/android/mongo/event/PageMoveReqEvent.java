/*
 * Event object carrying a page-jump request: the source Activity, optional parameters flagged by
 * hasParms, whether to finish the source, and target details.
 */
package com.dravotix.android.mongo.event;

import android.app.Activity;

import java.util.HashMap;

/**
 * 页面跳转请求事件
 */

public class PageMoveReqEvent {
    public Activity src;
    public boolean hasParms = false;
    public HashMap<String, Object> parms;
    public boolean needFinishSrc = false;
    public int resultCode = -1;
    public String action;
    public String isNative;

}
