package com.lorvatix.mobile.util;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtil {

    /** {width, height} of the screen in pixels, the short side first (portrait). */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{Math.min(dm.widthPixels, dm.heightPixels), Math.max(dm.widthPixels, dm.heightPixels)};
    }

    /** {width, height} of the display as it is turned now. */
    public static int[] getDisplaySize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
