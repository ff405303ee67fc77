/*
 * Gives a LinearLayout a rounded background: a GradientDrawable built from four fields (stroke
 * width, corner radius, stroke color, fill color). Each constructor first reads these from XML
 * attributes and then builds the drawable, so attribute values override the field defaults. Each
 * setter stores one value and rebuilds the whole background.
 */
package com.dravotix.android.mongo.widget.roundlayout;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dravotix.android.mongo.R;

/**
 * Description ：圆角标签
 */

public class RoundLinearLayout extends LinearLayout {

	public int mStrokeWidth = 0;//边框宽度

	public int mRoundRadius = 0;//圆角半径
	public int mStrokeColor = Color.BLACK;//边框颜色

	public int mFillColor = Color.WHITE;//填充颜色

	public RoundLinearLayout(Context context) {
		super(context);
		initAttrs(context, null);
		initBackground();
	}

	public RoundLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttrs(context, attrs);
		initBackground();
	}

	public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttrs(context, attrs);
		initBackground();
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void initBackground() {
		// A new drawable is built on every call from all four fields, so a setter that changes one
		// value keeps the other three.
		GradientDrawable bgDrawable = new GradientDrawable();
		// 设置填充色
		bgDrawable.setColor(mFillColor);
        // 设置圆角半径
		bgDrawable.setCornerRadius(mRoundRadius);
		// 设置边框宽度和颜色
		bgDrawable.setStroke(mStrokeWidth, mStrokeColor);

        setBackground(bgDrawable);
	}

	public void initAttrs(Context context, AttributeSet attrs) {
		// The no-attribute constructor passes null here, and the fields then keep their initial
		// defaults.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundLinearLayout);

		// Each read falls back to the current field value; with no strokeWidth attribute the width
		// stays 0, so no border is drawn.
		mStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.RoundLinearLayout_strokeWidth, mStrokeWidth);
        mRoundRadius = typedArray.getDimensionPixelSize(R.styleable.RoundLinearLayout_roundRadius, mRoundRadius);
		mStrokeColor = typedArray.getColor(R.styleable.RoundLinearLayout_strokeColor, mStrokeColor);
		mFillColor = typedArray.getColor(R.styleable.RoundLinearLayout_fillColor, mFillColor);

		// The array must not be read after recycling.
		typedArray.recycle();
	}

	public void setFillColor(int fillColor) {
		mFillColor = fillColor;
		initBackground();
	}

    public void setRoundRadius(int mRoundRadius) {
        this.mRoundRadius = mRoundRadius;
        initBackground();
    }


    public void setStrokeColor(int mStrokeColor) {
        this.mStrokeColor = mStrokeColor;
        initBackground();
    }

    /**
     * Width is in pixels, unlike the XML attribute, which is a dimension converted to pixels.
     */
    public void setStrokeWidth(int mStrokeWidth) {
        this.mStrokeWidth = mStrokeWidth;
        initBackground();
    }
}
