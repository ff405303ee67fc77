/*
 * Passes AutoloadImageView a height spec that is built from the width spec, so the height tracks
 * the width less 30 pixels.
 */
package com.dravotix.android.mongo.widget.imagedownload;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * @Description  自动加载图片的ImageView
 */
public class ScaleAutoloadImageView extends AutoloadImageView{

    public ScaleAutoloadImageView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The new height spec takes the width's mode and its size minus 30, floored at 0. For
        // example, an exact width of 500 gives an exact height of 470, and a width of 20 gives 0.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
                Math.max(0, View.MeasureSpec.getSize(widthMeasureSpec) - 30),
                View.MeasureSpec.getMode(widthMeasureSpec)));
    }

    public ScaleAutoloadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleAutoloadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
