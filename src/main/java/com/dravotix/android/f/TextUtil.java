package com.dravotix.android.f;

import android.text.TextUtils;

/**
 * Text checks used by the older screens.
 */
public class TextUtil {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
