/*
 * A request to move from a source activity to the page named by an action, optionally finishing
 * the source and passing parameters. resultCode starts at -1.
 */
package com.dravotix.android.mongo.module.event;

import android.app.Activity;

import java.util.HashMap;

public class PageMoveReqEvent {
    // 源Activity, 将从此Activity跳转至另一个Activity
    public Activity src;
    // 需要跳转的URL
    public String action;
    // 是否需要结束源Activity
    public boolean needFinishSrc = false;
    // 是否需要带上参数
    public boolean hasParms = false;
    // 是否为原生
    public String isNative;
    // 参数
    public HashMap<String, Object> parms;

    public int resultCode = -1;
}
