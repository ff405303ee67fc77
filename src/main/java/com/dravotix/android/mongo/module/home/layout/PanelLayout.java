/*
 * A MongoLayout with no content of its own: getLayoutRes returns 0, bind ignores its argument, and
 * dispatchDraw only defers to the parent.
 */
package com.dravotix.android.mongo.module.home.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.dravotix.android.mongo.widget.MongoLayout;

public class PanelLayout extends MongoLayout {
    /**
     * The shorter constructors chain to the three-argument one, passing null attributes and
     * default style 0.
     */
    public PanelLayout(Context context) {
        this(context, null);
    }

    public PanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void bind(Object o) {
    }

    @Override
    public int getLayoutRes() {
        return 0;
    }


}
