/*
 * Plays ZoomIn and ZoomOut animations through the YoYo builder, all with one shared
 * accelerate-decelerate interpolator, and packs float colour channels into ints. The looping
 * method reschedules itself: after a random delay it zooms the view in, zooms it out when that
 * ends, then calls itself with one fewer repeat. The shared RANDOM drives both the delays and the
 * animation lengths.
 */
package com.dravotix.android.mongo.module.home.util;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.dravotix.android.mongo.widget.anim.SimpleAnimatorListerer;
import com.dravotix.android.mongo.widget.anim.Techniques;
import com.dravotix.android.mongo.widget.anim.YoYo;

import java.util.Random;

public class AnimUtil {

    public final static Interpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    public final static Animator.AnimatorListener EMPTY_ANIM_LISTENER = new SimpleAnimatorListerer();

    public static class Color {

        /**
         * Packs four 0..1 channels into an ARGB int, rounding each by adding 0.5 before
         * truncating; e.g. red 0.5 gives (int)(127.5+0.5)=128, so 0x80 sits in bits 16-23.
         */
        public static int argb(float alpha, float red, float green, float blue) {
            // 求取数值时一组四舍五入取整
            return ((int) (alpha * 255.0f + 0.5f) << 24) | ((int) (red * 255.0f + 0.5f) << 16) | ((int) (green * 255.0f + 0.5f) << 8)
                    | (int) (blue * 255.0f + 0.5f);
        }
    }

    public static Random RANDOM = new Random();

    public static void zoomIn(final View view, int duration) {
        zoomIn(view, duration, EMPTY_ANIM_LISTENER);
    }

    public static void zoomInAndThenOut(final View view, final int duration, final int repeatCount) {
        // A repeatCount of zero or less, or a null view, ends the chain without scheduling
        // anything.
        if (repeatCount > 0 && view != null) {
            // The start delay is 2*duration plus 0..3*duration-1 ms; with duration 300 it falls
            // between 600 and 1499 ms.
            view.postDelayed(new Runnable() {

                @Override
                public void run() {

                    if (view.getVisibility() != View.VISIBLE) {
                        view.setVisibility(View.VISIBLE);
                    }

                    // Each leg lasts between duration and 2*duration-1 ms, because
                    // nextInt(duration) returns 0..duration-1; duration must be positive or
                    // nextInt throws.
                    zoomIn(view, duration + RANDOM.nextInt(duration), new SimpleAnimatorListerer() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            zoomOut(view, duration + RANDOM.nextInt(duration), new SimpleAnimatorListerer() {
                                public void onAnimationEnd(Animator animation) {
                                    zoomInAndThenOut(view, duration, repeatCount - 1);
                                }
                            });
                        }
                    });
                }
            }, duration * 2 + RANDOM.nextInt(duration * 3));
        }
    }

    public static void zoomOut(final View view, int duration) {
        zoomOut(view, duration, EMPTY_ANIM_LISTENER);
    }

    public static void zoomIn(final View target, int duration, Animator.AnimatorListener animatorListener) {
        YoYo.with(Techniques.ZoomIn)//
                .duration(duration)//
                .interpolate(DEFAULT_INTERPOLATOR)//
                .withListener(animatorListener)// 
                .playOn(target);
    }

    public static void zoomOut(final View target, int duration, Animator.AnimatorListener animatorListener) {
        YoYo.with(Techniques.ZoomOut)//
                .duration(duration)//
                .interpolate(DEFAULT_INTERPOLATOR)//
                .withListener(animatorListener)// 
                .playOn(target);
    }
}
