/*
 * A LinearLayout that holds a node image and draws a vertical line down its horizontal centre. The
 * constructors read the styleable attributes, then add the node ImageView with a top margin of
 * mTimeNodeMarginTop. onDraw paints the line. The two show flags decide whether the line also runs
 * above and below that margin offset.
 */
package com.dravotix.android.mongo.widget.timeline;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravotix.android.mongo.R;

public class TimeLineLayout extends LinearLayout {
    public int mTimeLineWidth = 1;
    public int mTimeNodeMarginTop;

    /**
     * 是否显示开始的时间线
     */
    public boolean mIsTimeLineShowBegin = true;
    /**
     * 是否显示结束的时间线
     */
    public boolean mIsTimeLineShowEnd = true;
    public int mTimeLineColor = 0xff000000;
    public Drawable mTimeNodeSrc;

    public ImageView mIvTimeNode;
    public LayoutParams mTimeNodeLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT, 17.0f);

    public Paint mPaint = new Paint();

    public TimeLineLayout(Context context) {
        super(context);
        initAttrs(context, null);
        initView();
    }

    public TimeLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initView();
    }

    public TimeLineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initView();
    }

    private void initView() {
        mIvTimeNode = new ImageView(getContext());

        mIvTimeNode.setLayoutParams(mTimeNodeLayoutParams);
        // The params object is already attached to the image, so setting the margin afterwards
        // still takes effect.
        mTimeNodeLayoutParams.setMargins(0, mTimeNodeMarginTop, 0, 0);
        mIvTimeNode.setImageDrawable(mTimeNodeSrc);

        addView(mIvTimeNode);

        // 才能使 onDraw 得到执行
        setWillNotDraw(false);
    }

    public void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TimeLineLayout);
        mTimeNodeMarginTop = ta.getDimensionPixelSize(R.styleable.TimeLineLayout_timeNodeMarginTop, mTimeNodeMarginTop);
        mTimeLineWidth = ta.getDimensionPixelSize(R.styleable.TimeLineLayout_timeLineWidth, mTimeLineWidth);
        mIsTimeLineShowBegin = ta.getBoolean(R.styleable.TimeLineLayout_isTimeLineShowBegin, mIsTimeLineShowBegin);
        mIsTimeLineShowEnd = ta.getBoolean(R.styleable.TimeLineLayout_isTimeLineShowEnd, mIsTimeLineShowEnd);
        // There is no fallback here: without the attribute, the node image is null and the
        // ImageView shows nothing.
        mTimeNodeSrc = ta.getDrawable(R.styleable.TimeLineLayout_timeNodeSrc);
        mTimeLineColor = ta.getColor(R.styleable.TimeLineLayout_timeLineColor, mTimeLineColor);

        ta.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setColor(mTimeLineColor);

        int center = getWidth() / 2;
        // Centres a line of mTimeLineWidth pixels: a view width of 100 and a line width of 3 give
        // center 50, left 50 - 2 = 48 and right 51.
        int left = center - (mTimeLineWidth + 1) / 2;
        int right = left + mTimeLineWidth;

        // With the begin hidden, the line starts at the node's top margin; with the end hidden, it
        // stops there. If both are hidden, top equals bottom and the rect is empty.
        int top = mIsTimeLineShowBegin ? 0 : mTimeNodeMarginTop;
        int bottom = mIsTimeLineShowEnd ? getHeight() : mTimeNodeMarginTop;

        canvas.drawRect(left, top, right, bottom, mPaint);
    }
}
