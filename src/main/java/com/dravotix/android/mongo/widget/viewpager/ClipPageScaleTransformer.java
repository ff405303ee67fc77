/*
 * Scales each page by its distance from the centre. The position is clamped to [-1, 1], and the
 * scale grows linearly from MIN_SCALE one page away to MAX_SCALE at the centre.
 */
package com.dravotix.android.mongo.widget.viewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ClipPageScaleTransformer implements ViewPager.PageTransformer {
    public static final float MAX_SCALE = 1.2f;
    public static final float MIN_SCALE = 0.6f;

    @Override
    public void transformPage(View view, float position) {
        position = position < -1.0F ? -1.0F : position;
        position = position > 1.0F ? 1.0F : position;
        // Examples: position 0.5 gives 0.5, so the scale is 0.6 + 0.5 * 0.6 = 0.9. Position 0
        // gives 1.2, and -1 or 1 gives 0.6.
        float tempScale = position < 0 ? 1 + position : 1 - position;

        float slope = (MAX_SCALE - MIN_SCALE) / 1;

        float scaleValue = MIN_SCALE + tempScale * slope;
        view.setScaleX(scaleValue);
        view.setScaleY(scaleValue);
        // Below API level 19, the parent is asked to lay out again after each scale change.
        if (android.os.Build.VERSION.SDK_INT < 19) {
            view.getParent().requestLayout();
        }
    }
}
