/*
 * A LinearLayout whose measuring and layout are LinearLayout's own, except that after the normal
 * measure pass every child is measured again against this layout's incoming specs.
 */
package com.dravotix.android.mongo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class UserMemberRightLinearlayout extends LinearLayout {

    public UserMemberRightLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public UserMemberRightLinearlayout(Context context) {
        super(context);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 测量每一个子控件的尺寸
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        // Runs after super.onMeasure, so each non-GONE child's measured size is overwritten with
        // one taken from the parent's specs minus padding, while this layout keeps the size
        // LinearLayout computed.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are placed by LinearLayout using the sizes left by onMeasure.
        super.onLayout(changed, l, t, r, b);
        int count = getChildCount();
    }

}
