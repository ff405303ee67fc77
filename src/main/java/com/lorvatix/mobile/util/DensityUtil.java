package com.lorvatix.mobile.util;

import android.content.Context;
import android.util.TypedValue;

public final class DensityUtil {

    /** dp to pixels. */
    public static float toPixels(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
