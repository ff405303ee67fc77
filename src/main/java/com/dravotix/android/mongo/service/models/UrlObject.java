/*
 * Serializable record naming a native method to run, its UrlParam argument, and the id that
 * matches the result to its JS callback.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

/**
 * URL跳转信息对象。(全站的URL转跳参数对象，描述跳转URL的执行所需信息)
 */
public class UrlObject implements Serializable {

    public String name;        // 运行的Native方法名称
    public UrlParam param;     // 运行参数
    public String callbackId;  // 用于运行结束返回时识别回调JS方法

    /**
     * Fills every field with a non-null value, so a new instance can be read without null checks.
     */
    public UrlObject() {
        name = "";
        callbackId = "";
        param = new UrlParam();
    }

    @Override
    public String toString() {
        return "UrlObject [name = " + name + ", callbackId = " + callbackId + ", param = " + param + "]";
    }
}
