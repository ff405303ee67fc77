/*
 * Turns a list of banners into full-size image pages for a ViewPager, auto-advances them every
 * three seconds, and opens a banner's link when it is tapped. Until setBanner (or setDatas) runs,
 * the page list is null and getCount reports zero pages. setBanner builds one page per banner, has
 * the handler make the pager visible, refreshes the pager and starts a timer. The timer thread
 * only posts message 0 to the handler, which moves the pager on the main thread. stopAnimation
 * cancels that timer. onClick needs a logged-in user and otherwise sends the user to login.
 */
package com.dravotix.android.mongo.controller.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.login.LoginActivity;
import com.dravotix.android.mongo.controller.peccancy.ShowUsePeccanyActivity;
import com.dravotix.android.mongo.imagedownload.AutoloadImageView;
import com.dravotix.android.mongo.service.models.Banner;
import com.dravotix.android.mongo.service.models.User;
import com.dravotix.android.mcore.mvvm.appbase.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BannerViewPagerAdapter extends PagerAdapter implements View.OnClickListener {

	/**
	 * Page views, one per banner, in the same order as listsBanner, so a page index is also a
	 * banner index.
	 */
	private List<View> datas;

	private CommonBaseActivity context;

	private ViewPager viewpager;

	// 初始化数据
	private List<Banner> listsBanner;
	
	/**
	 * Replaced on every setBanner call; the old one is cancelled first, so only one auto-scroll
	 * timer runs at a time.
	 */
	private Timer bannerTimer;

	/**
	 * Milliseconds, used both as the first delay and as the period between page changes.
	 */
	private static final long DELAY_TIME = 3000;

	public BannerViewPagerAdapter(CommonBaseActivity context, List<Banner> listsBanner, ViewPager viewpager) {
		this.context = context;
		this.viewpager = viewpager;
		this.listsBanner = listsBanner;
	}

	@Override
	public int getCount() {
		return datas != null ? datas.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/**
	 * The prebuilt view itself is returned as the page key, which isViewFromObject then compares
	 * by identity.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(datas.get(position), 0);
		return datas.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(datas.get(position));
	}

	public void setBanner() {
		datas = new ArrayList<View>();
		AutoloadImageView img = null;
		for (int i = 0; i < listsBanner.size(); i++) {
			img = new AutoloadImageView(context);
			img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			img.loadImage(listsBanner.get(i).picURL);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setOnClickListener(this);
			// The index stored as the tag is what onClick uses to find the matching banner in
			// listsBanner.
			img.setTag(i);
			datas.add(img);
		}
		handler.sendEmptyMessage(1);
		this.notifyDataSetChanged();
		// 定时器处理轮播
		if (bannerTimer != null) {
			bannerTimer.cancel();
		}
		bannerTimer = new Timer("BannerTimer");
		bannerTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Timer threads must not touch views, so the tick is only handed to the
				// main-thread handler.
				handler.sendEmptyMessage(0);
			}
		}, DELAY_TIME, DELAY_TIME);
	}

	public void stopAnimation() {
		if (bannerTimer != null) {
			bannerTimer.cancel();
		}
	}

	// 轮播
	private Handler handler = new Handler() {
		private boolean flagStep = false;

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				int index = viewpager.getCurrentItem();
				int max = listsBanner.size();
				// Wraps to the first page. With 3 banners and page 2 showing, index becomes 3 >=
				// 3, so the pager jumps to 0 without animation. The wrap uses the banner count,
				// not the page count.
				if (++index >= max) {
					index = 0;
					viewpager.setCurrentItem(index, false);
				}
				viewpager.setCurrentItem(index);
				break;
			case 1:
				viewpager.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	public List<View> getDatas() {
		return datas;
	}

	public void setDatas(List<View> datas) {
		this.datas = datas;
	}

	public List<Banner> getListsBanner() {
		return listsBanner;
	}

	public void setListsBanner(List<Banner> listsBanner) {
		// The new list only replaces the field; it does not become pages until setBanner runs
		// again.
		if (this.listsBanner != null && this.listsBanner.isEmpty()) {
			this.listsBanner = null;
		}
		this.listsBanner = listsBanner;
	}

	@Override
	public void onClick(View v) {
		if (CXBUserCenter.getInstance().isLogin()) {
			int position = (Integer) v.getTag();
			Banner banner = listsBanner.get(position);
			String url = banner.bannerURL;
			StringBuffer buf = new StringBuffer(url);
			// User id and token are appended only when the link already has a query string, e.g.
			// "a?b=1" becomes "a?b=1&userId=…&userToken=…"; a link without "?" is passed on
			// unchanged.
			if (url.contains("?")) {
				User user = CXBUserCenter.getInstance().getUser();
				buf.append("&userId=" + user.userId);
				buf.append("&userToken=" + user.token);
			}
			url = buf.toString();
			Log.i("TAG", "广告条点击的位置：" + position + ",testurl=" + banner.bannerURL);

			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("targetUrl", url);
			params.put("title", banner.title);

			Route.route().nextController(context, ShowUsePeccanyActivity.class.getName(), params, Route.WITHOUT_RESULTCODE,
					null);
		} else {
			// Not logged in: open the login screen with request code 1003 instead of the banner
			// link.
			Route.route().nextController(context, LoginActivity.class.getName(), 1003);
		}
	}
}
