package com.dravotix.android.mongo.controller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dravotix.android.mongo.controller.velinfo.SpeakVelFragment;
import com.dravotix.android.mongo.controller.velinfo.VelKnowledgeFragment;

/**
 * The two pages of 汽车资讯: 0 众说我车 (SpeakVelFragment), 1 车知道 (VelKnowledgeFragment). getItem
 * returns the same two fragments each time: the activity hands task results to them through it.
 */
public class VelinfoAdapter extends FragmentPagerAdapter {
	private final Fragment[] pages = { new SpeakVelFragment(), new VelKnowledgeFragment() };

	public VelinfoAdapter(FragmentManager fm) {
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
