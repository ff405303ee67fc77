/*
 * Shows the vehicle selection drop-down by making the given layout visible at once, without any
 * animation.
 */
package com.dravotix.android.mongo.util;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 选择车辆的下拉动画管理
 *
 */
public class AnimUtil {
    /**
     * 显示下拉布局
     */
    public static void startAnimation(Activity act,final LinearLayout linearLayout) {
        linearLayout.setVisibility(View.VISIBLE);


    }
}
