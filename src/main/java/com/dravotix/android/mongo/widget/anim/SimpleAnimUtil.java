/*
 * Static helpers that start one ObjectAnimator on a view's alpha, rotation or translation
 * property. Each family has one full method that builds and starts the animator, and the shorter
 * overloads fill in the repeat count and repeat mode, where -1 means repeat forever. Calls return
 * without animating when the target view is null, and alpha and translation also return when
 * params is null.
 */
package com.dravotix.android.mongo.widget.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 简单的动画工具类。
 * 解决特定View,完成特定次数或者重复不限次数动画的特殊工具类。
 */
public class SimpleAnimUtil {

    /**
     * Alpha and translation animations share this interpolator, which eases in and eases out.
     */
    public static final Interpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    /**
     * 执行alpha动画
     *
     * @param animTarget 执行动画的目标View
     * @param duration   执行动画的总时间(一次)(单位:毫秒)
     * @param repeat     执行的次数
     * @param isReserve  是否反转，默认RESTART
     * @param params     透明度变化因子，假设有4个点，那么就是3段变化，示例：（1,0,1）
     */
    public static void alpha(View animTarget, long duration, int repeat, int isReserve, float... params) {
        if (animTarget == null || params == null) {
            return;
        }
        // The view fades through each value in params in turn: for 1,0,1 it goes opaque, then
        // clear, then opaque again within one duration.
        ObjectAnimator anim = ObjectAnimator.ofFloat(animTarget, "alpha", params);
        //动画执行的总时间
        anim.setDuration(duration);
        //动画执行的次数
        anim.setRepeatCount(repeat);
        /**
         * RESTART: 类似循环
         * REVERSE: 执行到分隔点后，往回执行
         */
        anim.setRepeatMode(isReserve);
        //动画的插值使用正弦插值
        anim.setInterpolator(DEFAULT_INTERPOLATOR);
        anim.start();
    }

    public static void alpha(View animTarget, long duration, int repeat, float... params) {
        // Mode 1 is RESTART, so each repeat starts again from the first value.
        alpha(animTarget, duration, repeat, 1, params);
    }

    public static void alpha(View animTarget, long duration, float... params) {
        // A repeat count of 0 plays the fade once.
        alpha(animTarget, duration, 0, params);
    }

    public static void alphaRepeatly(View animTarget, long duration, float... params) {
        alpha(animTarget, duration, -1, params);
    }

    public static void alphaRepeatlyWithReserve(View animTarget, long duration, float... params) {
        // Mode 2 is REVERSE: with a count of -1 the fade runs forward, then backward, without end.
        alpha(animTarget, duration, -1, 2, params);
    }

    public static void rotate(View animTarget, int duration, int repeat, float... params) {
        if (animTarget == null) {
            return;
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(animTarget, "rotation", params);
        //动画执行的总时间
        anim.setDuration(duration);
        //动画执行的次数
        anim.setRepeatCount(repeat);
        // Linear timing keeps a repeating spin at an even speed, with no slowdown at each turn.
        anim.setInterpolator(new LinearInterpolator());
        anim.start();
    }

    public static void rotate(View animTarget, int duration, float... params) {
        // A repeat count of 1 plays the rotation twice: once, plus one repeat.
        rotate(animTarget, duration, 1, params);
    }

    public static void rotateRepeatly(View animTarget, int duration, float... params) {
        rotate(animTarget, duration, -1, params);
    }

    /**
     * @param propertyName 属性（translationX,translationY...)
     * @param animTarget   执行动画的目标View
     * @param duration     执行动画的总时间(一次)(单位:毫秒)
     * @param params       变化因子，例如：－1000，0 （x,y轴上从－1000－>0)
     */
    public static void translation(String propertyName, View animTarget, int duration, float... params) {
        if (animTarget == null || params == null) {
            return;
        }
        // No repeat count is set here, so the animator's default applies.
        ObjectAnimator anim = ObjectAnimator.ofFloat(animTarget, propertyName, params);
        //动画执行的总时间
        anim.setDuration(duration);
        //动画的插值使用正弦插值
        anim.setInterpolator(DEFAULT_INTERPOLATOR);
        anim.start();
    }

    public static void translationX(View animTarget, int duration, float... params) {
        translation("translationX", animTarget, duration, params);
    }

    public static void translationY(View animTarget, int duration, float... params) {
        translation("translationY", animTarget, duration, params);
    }

    public static void translationFromBottom(View layout, int duration) {
        if (layout == null) {
            return;
        }
        ViewGroup parentLayout = (ViewGroup) layout.getParent();
        // This offset puts the view's top at its parent's bottom edge. A parent height of 1000 and
        // a top of 700 give 300, and the view slides from offset 300 back to 0, up into its
        // laid-out place. It needs a ViewGroup parent and a finished layout.
        float to = parentLayout.getHeight() - layout.getTop();
        float from = 0;
        translationY(layout, duration, to, from);
    }
}
