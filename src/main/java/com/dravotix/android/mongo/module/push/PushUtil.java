package com.dravotix.android.mongo.module.push;

/**
 * Helpers for the push receivers.
 */
public class PushUtil {

    /**
     * True for a missing extras text or one holding only blanks.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
