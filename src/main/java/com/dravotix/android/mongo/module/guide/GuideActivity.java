/*
 * Shows a three-page introduction pager with a row of indicator dots, and leaves for the main tab
 * screen when skip is called. onCreate inflates the layout, looks up the views and then runs
 * setView. setView fills drawableList before it creates the adapter, because getCount and initDots
 * both take their size from that list. skip clears the very-first-time flag before it routes on.
 */
package com.dravotix.android.mongo.module.guide;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.MainTabActivity;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;
import com.dravotix.android.spruce.a.ActivityRouter;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends PanelActivity{

	private ViewPager vp_guide;
	
	private TextView tv_skip;
	
	private LinearLayout pointsLayout;
	
	private List<View> views;
	
	Button goBtn;
	
	RelativeLayout skipLayout;
	
	List<Integer> drawableList;
	
	/**
	 * One ImageView per guide page, created in initDots, where the index matches the page
	 * position.
	 */
	ImageView[] dots; //引导页小点儿
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		setContentView(R.layout.activity_guide);
		initView();
		setView();
		
		//标记从最近半年的会话里取消息
        CXBUserCenter.getInstance().setIsNeedGetMsgForHalfYear(true);
	}

	private void initView(){
		vp_guide = (ViewPager) findViewById(R.id.guide_pager);
		tv_skip = (TextView) findViewById(R.id.tv_skip);
		pointsLayout = (LinearLayout) findViewById(R.id.points_ll);
		goBtn = (Button) findViewById(R.id.btn_go);
		skipLayout = (RelativeLayout) findViewById(R.id.skip_layout);
	}
	
	private void setView(){
		drawableList = new ArrayList<Integer>();
		drawableList.add(R.drawable.splash_bg_01);
		drawableList.add(R.drawable.splash_bg_02);
		drawableList.add(R.drawable.splash_bg_03);
		
		GuidePagerAdapter adapter = new GuidePagerAdapter();
		vp_guide.setAdapter(adapter);
		vp_guide.setOnPageChangeListener(new GuidePageChangeListener(this));
		initDots();
	}
	
	//设置引导页小点儿
	private void initDots(){
		// Clears any earlier dots so that calling this again does not stack a second row.
		if(pointsLayout.getChildCount()>0){
			pointsLayout.removeAllViews();
		}
		int len = drawableList.size();
		dots = new ImageView[len];
		for (int i = 0; i < len; i++) {
			dots[i] = new ImageView(this);
			dots[i].setImageResource(R.drawable.splash_dot_off);
			dots[i].setPadding(10, 0, 10, 0);
			pointsLayout.addView(dots[i]);
		}
		// Only the first dot starts in the on state, which matches page 0; with an empty list no
		// dot is highlighted.
		if(dots.length>0){
			dots[0].setImageResource(R.drawable.splash_dot_on);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
	
	//跳过引导页
	public void skip(final View view){
		// Marks the guide as seen, then opens MainTabActivity with no parameters and finishes, so
		// Back does not return to the guide.
		CXBUserCenter.getInstance().setIsVeryFirstTime(false);
		ActivityRouter.xNext(GuideActivity.this, MainTabActivity.class, null, Integer.MIN_VALUE);
		GuideActivity.this.finish();
	}

	
	private class GuidePagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			// One page per drawable, which gives three pages here.
			return drawableList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the inflated page view itself as the key, so an identity
			// comparison is enough.
			return arg0 == arg1;
		}
		
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The cast relies on the guide_page1 root being a RelativeLayout.
			container.removeView((RelativeLayout) object);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page is inflated without a parent and then added by hand, because the pager
			// needs it in the container before it is returned.
			View view = LayoutInflater.from(GuideActivity.this).inflate(R.layout.guide_page1, null);
			AutoloadImageView imageView = (AutoloadImageView) view.findViewById(R.id.page1_img);
			imageView.loadImage(getResources().getDrawable(drawableList.get(position)));
			container.addView(view);
			return view;
		}
		
	}
}
