/*
 * Measures a RoundAngleImageView so that its height follows its width. The height spec and
 * super.onMeasure are both bypassed, so the parent cannot set the height.
 */
package com.dravotix.android.mongo.widget.imagedownload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dravotix.android.mongo.widget.roundlayout.RoundAngleImageView;

/**
 * @Description 自动加载图片的ImageView   宽高比   4:3
 */
public class HalfScaleAutoloadImageView extends RoundAngleImageView {

    public HalfScaleAutoloadImageView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Height is the width divided by 1.33, truncated. For example, a width of 400 gives 400 /
        // 1.33 ≈ 300.75, so the height is 300.
        setMeasuredDimension(width, (int) (width / 1.33f));
    }

    public HalfScaleAutoloadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HalfScaleAutoloadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
