/*
 * Fades each page by its distance from the centre. The position is clamped to [-1, 1], and alpha
 * rises linearly from MIN_ALPHA one page away to MAX_ALPHA at the centre.
 */
package com.dravotix.android.mongo.widget.viewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class HomePageAlphaTransformer implements ViewPager.PageTransformer {
    public static final float MAX_ALPHA = 1.0f;
    public static final float MIN_ALPHA = 0.4f;

    @Override
    public void transformPage(View view, float position) {
        position = position < -1.0F ? -1.0F : position;
        position = position > 1.0F ? 1.0F : position;
        // Examples: position -0.5 gives 0.5, so alpha is 0.4 + 0.5 * 0.6 = 0.7. Position 0 gives
        // full opacity.
        float tempAlpha = position < 0 ? 1 + position : 1 - position;

        float slope = (MAX_ALPHA - MIN_ALPHA) / 1;

        float alphaValue = MIN_ALPHA + tempAlpha * slope;
        view.setAlpha(alphaValue);
        view.setAlpha(alphaValue);
        // Below API level 19, the parent is asked to lay out again after each alpha change.
        if (android.os.Build.VERSION.SDK_INT < 19) {
            view.getParent().requestLayout();
        }
    }
}
