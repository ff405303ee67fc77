/*
 * Static helpers: logging under one fixed tag, and UTF-8 URL form encoding and decoding of
 * strings.
 */
package com.dravotix.android.hybrid.utils;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class LbTools {
    public static void log(String msg) {
        Log.d("cx_web_lb_sdk", msg);
    }

    public static void loge(String msg) {
        Log.e("cx_web_lb_sdk", msg);
    }

    /**
     * Plus signs decode to spaces, and a malformed percent escape throws IllegalArgumentException.
     */
    public static String decoder(String data) throws UnsupportedEncodingException {
        return URLDecoder.decode(data, "UTF-8");
    }

    public static String encoder(String data) throws UnsupportedEncodingException {
        return URLEncoder.encode(data, "UTF-8");
    }
}
