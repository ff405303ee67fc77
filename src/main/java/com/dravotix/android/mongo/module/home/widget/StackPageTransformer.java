/*
 * Page transformer that shows pages as a stack. The page in (-1, 0] is fully visible at 0.9 scale
 * and is the only one made clickable. Pages up to one step to the right shrink and slide down, and
 * all others are hidden. The page's context must be an Activity.
 */
package com.dravotix.android.mongo.module.home.widget;

import android.app.Activity;
import android.view.View;

import com.dravotix.android.mongo.widget.stacklayout.StackLayout;

public class StackPageTransformer extends StackLayout.PageTransformer {
    public static final float MIN_SCALE = 0.8f;
    public static final float MAX_SCALE = 0.9f;

    private void transformPageImpl(View page, float position) {
        int pageWidth = ((Activity) page.getContext()).getWindowManager().getDefaultDisplay().getWidth();
        // The vertical offset unit is a fixed fraction of the display width, and each position
        // step moves a page down 0.17 of that unit.
        int ViewWidth = (int) (pageWidth * 0.22881356f);
        page.setPivotX(pageWidth / 2);
        page.setPivotY(0f);
        if (page.isClickable())
            page.setClickable(false);
        if (position <= -1f) {
            page.setAlpha(0f);
        } else if (position <= 0f) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setTranslationY(0f);
            page.setScaleX(MAX_SCALE);
            page.setScaleY(MAX_SCALE);
            if (!page.isClickable())
                page.setClickable(true);
        } else if (position <= 1f) {
            page.setAlpha(1f);
            page.setTranslationY(ViewWidth * 0.17f * position);
            // Scale falls linearly from 0.9 at position 0 to 0.8 at position 1; e.g. position 0.5
            // gives 0.8 + 0.5*0.1 = 0.85.
            float scale = MIN_SCALE + (1.0f - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
            page.setScaleX(scale);
            page.setScaleY(scale);
        } else {
            page.setAlpha(0);
        }

    }

    @Override
    public void transformPage(View page, float position) {
        transformPageImpl(page, position);
    }

}
