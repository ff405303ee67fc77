package com.dravotix.android.mongo.module.grape;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/** The city page's locating state: while no city is located (999), the locating icon turns. */
class LocationHandler extends Handler {
	private final GicMainLocationActivity activity;

	LocationHandler(GicMainLocationActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 999) {
			activity.animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			activity.animation.setDuration(1000);
			activity.animation.setRepeatCount(Animation.INFINITE);
			activity.mIVLocating.setVisibility(View.VISIBLE);
			activity.mIVLocating.startAnimation(activity.animation);
		}
	}
}
