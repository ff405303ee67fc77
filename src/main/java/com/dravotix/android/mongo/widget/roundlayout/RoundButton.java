/*
 * A Button whose background is a GradientDrawable built from four styleable values: stroke width,
 * corner radius, stroke colour and fill colour. Each constructor reads the attributes first and
 * only then builds the background, because the drawable takes the field values as they are at that
 * moment. Changing the fields later does not alter it.
 */
package com.dravotix.android.mongo.widget.roundlayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.dravotix.android.mongo.R;

public class RoundButton extends Button {
    public int mStrokeWidth = 0;
    public int mRoundRadius = 0;
    public int mStrokeColor = 0xff000000;
    public int mFillColor = 0xffffffff;

    public RoundButton(Context context) {
        super(context);
        initAttrs(context, null);
        initBackground();
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initBackground();
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initBackground();
    }

    /**
     * 设置背景
     */
    @TargetApi(23)
    private void initBackground() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(mFillColor);
        bg.setCornerRadius(mRoundRadius);
        bg.setStroke(mStrokeWidth, mStrokeColor);

        setBackground(bg);
    }

    public void initAttrs(Context context, AttributeSet attrs) {
        // Each attribute falls back to the field's current value, so without XML the defaults are
        // a stroke width of 0, square corners, a black stroke and a white fill.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundButton);
        mStrokeWidth = ta.getDimensionPixelSize(R.styleable.RoundButton_strokeWidth, mStrokeWidth);
        mRoundRadius = ta.getDimensionPixelSize(R.styleable.RoundButton_roundRadius, mRoundRadius);
        mStrokeColor = ta.getColor(R.styleable.RoundButton_strokeColor, mStrokeColor);
        mFillColor = ta.getColor(R.styleable.RoundButton_fillColor, mFillColor);

        ta.recycle();
    }
}
