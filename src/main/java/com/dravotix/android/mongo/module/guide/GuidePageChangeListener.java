package com.dravotix.android.mongo.module.guide;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dravotix.android.mongo.R;

/**
 * The guide's page listener: the dot of the page shown is lit, and the last page trades "skip" for the go button.
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	private final GuideActivity activity;

	GuidePageChangeListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < activity.dots.length; i++) {
			activity.dots[i].setImageResource(i == position ? R.drawable.splash_dot_on : R.drawable.splash_dot_off);
		}
		boolean last = position == activity.drawableList.size() - 1;
		activity.goBtn.setVisibility(last ? View.VISIBLE : View.GONE);
		activity.skipLayout.setVisibility(last ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
