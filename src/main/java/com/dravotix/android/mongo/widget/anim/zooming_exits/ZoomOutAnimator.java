/*
 * Builds a zoom-out exit: three ObjectAnimators take the target's alpha, scaleX and scaleY from 1
 * to 0, so the view shrinks to nothing while fading out, and all three go to the agent's b call.
 */
package com.dravotix.android.mongo.widget.anim.zooming_exits;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.dravotix.android.mongo.widget.anim.BaseViewAnimator;

public class ZoomOutAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().b(
                ObjectAnimator.ofFloat(target, "alpha", 1f,0),
                ObjectAnimator.ofFloat(target, "scaleX", 1f,0f),
                ObjectAnimator.ofFloat(target,"scaleY",1f,0f)
        );
    }
}
