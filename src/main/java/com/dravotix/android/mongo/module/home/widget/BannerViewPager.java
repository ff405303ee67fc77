/*
 * ViewPager whose page changes animate over 500 ms with an accelerate-decelerate curve, and which
 * draws its background over the pages.
 */
package com.dravotix.android.mongo.module.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class BannerViewPager extends ViewPager {

    public BannerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        try {
            // mScroller is declared in ViewPager, not in this subclass
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            CustomScroller mScroller = new CustomScroller(context, new AccelerateDecelerateInterpolator());
            mScroller.setmDuration(500);
            mField.setAccessible(true);
            mField.set(this, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        canvas.save();
        // Shifting by the scroll offset keeps the background fixed on screen while the pages move,
        // and drawing after super puts it on top of them.
        canvas.translate(getScrollX(),0);
        getBackground().draw(canvas);
        canvas.restore();
    }
}
