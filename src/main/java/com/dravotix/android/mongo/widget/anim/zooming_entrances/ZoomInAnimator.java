/*
 * Builds a zoom-in entrance: three ObjectAnimators take the target's scaleX, scaleY and alpha from
 * 0 to 1, so the view grows from nothing while fading in, and all three go to the agent's b call.
 */
package com.dravotix.android.mongo.widget.anim.zooming_entrances;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.dravotix.android.mongo.widget.anim.BaseViewAnimator;

public class ZoomInAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().b(
                ObjectAnimator.ofFloat(target, "scaleX", 0, 1f),
                ObjectAnimator.ofFloat(target,"scaleY",0,1f),
                ObjectAnimator.ofFloat(target,"alpha",0,1f)
        );
    }
}
