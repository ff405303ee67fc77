/*
 * A ViewPager that treats a short tap as a request to select the page under the finger.
 * dispatchTouchEvent records the down point. On up, if the finger moved at most DISTANCE pixels on
 * each axis, it hit-tests the children and moves to the page of the child that was hit. The hit
 * test uses screen bounds corrected for the scaling done by ClipPageScaleTransformer. Each child
 * must carry its page index as an Integer tag. Every event is still passed on to ViewPager, so
 * swipes work as usual.
 */
package com.dravotix.android.mongo.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ClipCenterViewPager extends ViewPager{
    /**
     * Stored in this view's local coordinates (getX/getY), and compared only with the local up
     * point.
     */
    public float downX; // 按下点的X坐标
    public float downY; // 按下点的Y坐标
    public final static float DISTANCE = 10f; // 当手指抬起时，判定为点击事件时，手指移动的最大值，此处为10个像素

    public ClipCenterViewPager(Context context) {
        super(context);
    }

    public ClipCenterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 根据按下的点，找出这个点位于Viewpager中哪个子控件上
     */
    private View viewOfClickOnScreen(MotionEvent ev) {
        // Returns the first child, in child order, whose corrected bounds contain the raw tap
        // point, or null if none does.
        int childCount = getChildCount(); // 拿到有几个子控件
        int currentIndex = getCurrentItem(); // 拿到当前位于中间的view的下标
        // 依次遍历所有子控件，找到对应的坐标
        for (int i = 0; i < childCount; i++) {
            View childView = this.getChildAt(i);
            int currentShowIndex = (Integer) childView.getTag();
            int[] location = new int[2];
            childView.getLocationOnScreen(location);
            int left = location[0]; // 获取到控件的左边界X坐标
            int up = location[1]; // 获取到控件的上边界Y坐标
            int right = location[0] + childView.getWidth(); // 获取到控件的右边界X坐标
            int down = location[1] + childView.getHeight(); // 获取到控件的下边界Y坐标
            // Example: scale is 1 - 1.2 = -0.2, so its absolute value is 0.2. For a child 100 px
            // wide, a page left of the current one shifts both edges left by 100*0.4*0.5 +
            // 100*0.2*0.5 = 30. The current page's left edge moves right by 20. A page to the
            // right shifts both edges left by 10.
            float scale = 1 - ClipPageScaleTransformer.MAX_SCALE; // 缩放比例
            // 这里要根据viewpager的显示方式计算，具体公式结合viewpager的样子，可以获取到
            if (currentShowIndex < currentIndex) {
                right -= (childView.getWidth() * (1 - ClipPageScaleTransformer.MIN_SCALE) * 0.5 + childView
                        .getWidth() * Math.abs(scale) * 0.5);
                left -= (childView.getWidth() * (1 - ClipPageScaleTransformer.MIN_SCALE) * 0.5 + childView
                        .getWidth() * Math.abs(scale) * 0.5);
            } else if (currentShowIndex == currentIndex) {
                left += (childView.getWidth() * Math.abs(scale));
            } else if (currentShowIndex > currentIndex) {
                right -= childView.getWidth() * Math.abs(scale) * 0.5;
                left -= childView.getWidth() * Math.abs(scale) * 0.5;
            }
            // Raw screen coordinates are used here to match the bounds from getLocationOnScreen.
            float x = ev.getRawX(); // 获取点击事件的X坐标
            float y = ev.getRawY(); // 获取点击事件的Y坐标
            if ((x > left) && (x < right) && (y > up) && (y < down)) {
                return childView;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction()== MotionEvent.ACTION_DOWN){
            downX = ev.getX();
            downY = ev.getY(); // 按下时，要获取其坐标值
        }else if(ev.getAction()==(MotionEvent.ACTION_UP)){
            float upX = ev.getX();
            float upy = ev.getY();
            // 当视为点击事件时进行处理，
            if (Math.abs(upX - downX) <= DISTANCE
                    && Math.abs(upy - downY) <= DISTANCE) {
                View childView = viewOfClickOnScreen(ev);
                if (childView != null) {
                    // The tag is read as the child's page index. setCurrentItem is called only
                    // when the tapped page is not already current.
                    int currentShowIndex = (Integer) childView.getTag();
                    if (getCurrentItem() != currentShowIndex) {
                        setCurrentItem(currentShowIndex);
                    }
                }
            }
        }
        // The event always reaches ViewPager, so dragging and the children's own click handling
        // still take place.
        return super.dispatchTouchEvent(ev);
    }
}
