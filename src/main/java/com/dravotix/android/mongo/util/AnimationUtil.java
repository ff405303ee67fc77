package com.dravotix.android.mongo.util;

import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Animations shared by the loading views.
 */
public class AnimationUtil {

    /** Turns the view about its centre, once a second, without end, at an even speed. */
    public static void startRotateAnimation(View v) {
        if (v == null) {
            return;
        }
        RotateAnimation rotateAnimation = new RotateAnimation(360, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        v.startAnimation(rotateAnimation);
    }
}
