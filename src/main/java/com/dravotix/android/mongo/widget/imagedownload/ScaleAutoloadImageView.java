package com.dravotix.android.mongo.widget.imagedownload;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @Description  自动加载图片的ImageView
 */
public class ScaleAutoloadImageView extends AutoloadImageView{

    public ScaleAutoloadImageView(Context context) {
        super(context);
    }

    /**
     * The parent's height spec is ignored; the height spec passed up is built from the width spec.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec-30);
    }

    public ScaleAutoloadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleAutoloadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
