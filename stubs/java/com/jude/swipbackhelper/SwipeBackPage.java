// Stand-in for SwipeBackHelper's page settings (com.jude:swipebackhelper, not served): the values are kept, nothing swipes.
package com.jude.swipbackhelper;

public class SwipeBackPage {
    public boolean swipeBackEnable = true;
    public float edgePercent;
    public float sensitivity;
    public int scrimColor;
    public float closePercent;
    public boolean relateEnable;
    public int relateOffset;
    public boolean disallowIntercept;

    public SwipeBackPage setSwipeBackEnable(boolean enable) { swipeBackEnable = enable; return this; }
    public SwipeBackPage setSwipeEdgePercent(float percent) { edgePercent = percent; return this; }
    public SwipeBackPage setSwipeSensitivity(float value) { sensitivity = value; return this; }
    public SwipeBackPage setScrimColor(int color) { scrimColor = color; return this; }
    public SwipeBackPage setClosePercent(float percent) { closePercent = percent; return this; }
    public SwipeBackPage setSwipeRelateEnable(boolean enable) { relateEnable = enable; return this; }
    public SwipeBackPage setSwipeRelateOffset(int offset) { relateOffset = offset; return this; }
    public SwipeBackPage setDisallowInterceptTouchEvent(boolean disallow) { disallowIntercept = disallow; return this; }
}
