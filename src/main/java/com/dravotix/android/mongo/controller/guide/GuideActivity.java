package com.dravotix.android.mongo.controller.guide;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.MongoMainActivity;

/**
 * The first-run guide the old splash opens: three pages; "skip" (or the last page's button) marks the
 * first run done and opens the dashboard.
 */
public class GuideActivity extends CommonBaseActivity {
	private static final int[] PAGES = { R.drawable.guide_page_01, R.drawable.guide_page_02, R.drawable.guide_page_03 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_pages);
		ViewPager pager = (ViewPager) findViewById(R.id.guide_vp);
		pager.setAdapter(new GuidePagerAdapter());
		findViewById(R.id.guide_skip_tv).setOnClickListener(this);
		// After the first run the message list pulls the last half year's messages once.
		CXBUserCenter.getInstance().setIsNeedGetMsgForHalfYear(true);
	}

	@Override
	public void onClick(View v) {
		CXBUserCenter.getInstance().setIsVeryFirstTime(false);
		// The dashboard reads the splash's "fromSplashActivity" flag: the guide hands on what the splash gave it.
		Route.route().nextController(this, MongoMainActivity.class.getName(), baseViewModel != null ? baseViewModel.parameters : null,
				Route.WITHOUT_RESULTCODE);
		finish();
	}

	private class GuidePagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return PAGES.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView page = new ImageView(GuideActivity.this);
			page.setScaleType(ImageView.ScaleType.FIT_XY);
			page.setImageResource(PAGES[position]);
			container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
