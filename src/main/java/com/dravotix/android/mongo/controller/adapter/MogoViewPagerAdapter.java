package com.dravotix.android.mongo.controller.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The home dashboard's pages: ready-made views (the plate view and the car pages), swapped with setDatas.
 */
public class MogoViewPagerAdapter extends PagerAdapter {
	private List<View> views;

	public MogoViewPagerAdapter(Context context, List<View> views) {
		this.views = views;
	}

	public void setDatas(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views != null ? views.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/** Pages are replaced wholesale by setDatas, so every page is laid out again. */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
