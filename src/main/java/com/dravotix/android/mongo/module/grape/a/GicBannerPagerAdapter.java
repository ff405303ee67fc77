package com.dravotix.android.mongo.module.grape.a;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.BannerImageInfo;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;

import java.util.ArrayList;
import java.util.List;

/** The booking home's banners: one picture a page. */
public class GicBannerPagerAdapter extends PagerAdapter {
	private final Context context;
	private List<BannerImageInfo> banners;
	private final List<View> pages = new ArrayList<View>();

	public GicBannerPagerAdapter(Context context, List<BannerImageInfo> banners, ViewPager viewPager) {
		this.context = context;
		this.banners = banners;
	}

	/** Makes the pages of the banners. */
	public void setBanner() {
		pages.clear();
		for (BannerImageInfo banner : banners) {
			AutoloadImageView image = new AutoloadImageView(context);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.loadImage(banner.imgurl, R.drawable.gic_default_banner);
			pages.add(image);
		}
	}

	public void setListsBanner(List<BannerImageInfo> banners) {
		this.banners = banners;
		setBanner();
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
