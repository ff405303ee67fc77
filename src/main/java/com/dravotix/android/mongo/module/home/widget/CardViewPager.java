/*
 * ViewPager that can block rightward drags. While canRight is false, a move event whose x is
 * greater than the previous one is dropped before ViewPager sees it.
 */
package com.dravotix.android.mongo.module.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CardViewPager extends ViewPager {

    public float preX;
    public float downX;
    public boolean canRight = false;


    public CardViewPager(Context context) {
        super(context);

    }

    public CardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                preX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float endX = ev.getX();
                // Returning false leaves preX unchanged, so later moves are still compared with
                // the last accepted position.
                if (endX > preX && !canRight)
                    return false;
                preX = endX;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


}
