package com.dravotix.android.mongo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with a small red dot at its top right corner (unread messages, new entries); the dot is
 * shown or hidden with setDotVisibility.
 */
public class CircleDotImageView extends AppCompatImageView {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotVisibility = GONE;

    public CircleDotImageView(Context context) {
        this(context, null);
    }

    public CircleDotImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleDotImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotPaint.setColor(Color.RED);
    }

    public void setDotVisibility(int visibility) {
        dotVisibility = visibility;
        invalidate();
    }

    public int getDotVisibility() {
        return dotVisibility;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotVisibility == VISIBLE) {
            float r = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - r, r, r, dotPaint);
        }
    }
}
