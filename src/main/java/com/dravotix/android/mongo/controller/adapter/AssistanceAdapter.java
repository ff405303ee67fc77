package com.dravotix.android.mongo.controller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dravotix.android.mongo.controller.assistance.AssistanceFragment;
import com.dravotix.android.mongo.controller.assistance.InsFragment;

/**
 * The two pages of 道路救援: 0 roadside help (AssistanceFragment), 1 insurance report (InsFragment).
 * getItem returns the same two fragments each time: the activity hands results to them through it.
 */
public class AssistanceAdapter extends FragmentPagerAdapter {
	private final Fragment[] pages = { new AssistanceFragment(), new InsFragment() };

	public AssistanceAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return pages[position];
	}

	@Override
	public int getCount() {
		return pages.length;
	}
}
