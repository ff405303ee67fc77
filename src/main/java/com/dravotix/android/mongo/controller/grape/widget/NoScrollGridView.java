/*
 * Grid view that measures its height with an AT_MOST spec near the int limit, so it reports the
 * height of all its rows rather than a scrolling window.
 */
package com.dravotix.android.mongo.controller.grape.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.dravotix.android.mongo.aop.TraceAop;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    @TraceAop
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest possible AT_MOST height so every row is laid out and nothing scrolls.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        // The shift keeps the size within the 30 bits a MeasureSpec holds below its two mode bits,
        // and the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
