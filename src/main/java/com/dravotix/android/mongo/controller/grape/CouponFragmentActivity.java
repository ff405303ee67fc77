/*
 * Builds a two-tab coupon screen: a TabWidget with two buttons made in code sits above a ViewPager
 * backed by CouponAdapter, and the two are kept in step both ways. Tapping a button moves the
 * pager and restyles the pair, and swiping the pager restyles them through onPageSelected. The
 * selected tab gets white text on a pressed background, and the other gets blue_308 text on a
 * noraml background. The title bar's right action opens MongoCaptureActivity, and everything is
 * set up once from onCreate through initView and showMainAndCoupon.
 */
package com.dravotix.android.mongo.controller.grape;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TabWidget;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseFragmentActivity;
import com.dravotix.android.mongo.controller.adapter.CouponAdapter;
import com.dravotix.android.mongo.base.MongoCaptureActivity;

/**
 * 优惠券
 */
public class CouponFragmentActivity extends CommonBaseFragmentActivity {
	
	private TabWidget coupon_tab;
	private ViewPager coupon_vp;
	/**
	 * Index i labels button i, and tapping that button selects pager page i.
	 */
	private String[] coupon_titles = new String[]{"保养劵", "优惠券"};
	/**
	 * The array is sized from coupon_titles, so coupon_titles must stay declared above it. Field
	 * initializers run in source order, and reading .length on a null array here would throw.
	 */
	private Button[] coupon_buttons = new Button[coupon_titles.length];
	private RelativeLayout coupon_empty;
	private FrameLayout coupon_container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_forfragment);
		initView();
	}

	private void initView() {
		initTitleBar(getResources().getString(R.string.title_my_coupon),
				defaultLeftClickListener, rightListener, 0, 0);
		coupon_tab = (TabWidget) findViewById(R.id.coupon_tab);
		coupon_vp = (ViewPager) findViewById(R.id.coupon_vp);
		coupon_empty = (RelativeLayout) findViewById(R.id.coupon_empty);
		coupon_container = (FrameLayout) findViewById(R.id.coupon_container);
		showMainAndCoupon();
	}
	
	/**
	 * Field initializers run when the activity is constructed, before onCreate, so this listener
	 * already exists when initView passes it to initTitleBar, even though it is declared lower
	 * down.
	 */
	private OnClickListener rightListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			startActivity(new Intent(CouponFragmentActivity.this,MongoCaptureActivity.class));
		}
	};
	
	public void showMainAndCoupon() {
		coupon_tab.setVisibility(View.VISIBLE);
		coupon_vp.setVisibility(View.VISIBLE);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Each button gets half of the screen width less 320 pixels. For example, a
		// 1080-pixel-wide display gives 760, so each button is 380 wide.
		int mWidth = dm.widthPixels - 320;
		coupon_buttons[0] = new Button(this);
		coupon_buttons[0].setFocusable(true);
		coupon_buttons[0].setText(coupon_titles[0]);
		coupon_buttons[0].setTextSize(14);
		coupon_buttons[0].setTextColor(getResources().getColor(android.R.color.white));
		coupon_buttons[0].setBackgroundResource(R.drawable.bg_small_blue_left_pressed);
		coupon_buttons[0].setWidth(mWidth / 2);
		coupon_buttons[0].setGravity(Gravity.CENTER);
		// Button 0 starts in the selected style, which matches the ViewPager's default first page.
		coupon_tab.addView(coupon_buttons[0]);
		coupon_buttons[0].setOnClickListener(mTabClickListener);
		coupon_buttons[1] = new Button(this);
		coupon_buttons[1].setFocusable(true);
		coupon_buttons[1].setText(coupon_titles[1]);
		coupon_buttons[1].setTextSize(14);
		coupon_buttons[1].setTextColor(getResources().getColor(R.color.blue_308));
		coupon_buttons[1].setBackgroundResource(R.drawable.bg_small_blue_right_noraml);
		coupon_buttons[1].setWidth(mWidth / 2);
		coupon_buttons[1].setGravity(Gravity.CENTER);
		coupon_tab.addView(coupon_buttons[1]);
		coupon_buttons[1].setOnClickListener(mTabClickListener);
		CouponAdapter couponAdapter=new CouponAdapter(getSupportFragmentManager());
		coupon_vp.setAdapter(couponAdapter);
		// Keeps the buttons in step when the page changes by swipe. A setCurrentItem call from the
		// tab listener also reaches here when the page actually changes, so both paths apply the
		// same styling.
		coupon_vp.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				switch (arg0) {  
				case 0:  
					coupon_buttons[0].setTextColor(getResources().getColor(android.R.color.white));
					coupon_buttons[0].setBackgroundResource(R.drawable.bg_small_blue_left_pressed);
					coupon_buttons[1].setTextColor(getResources().getColor(R.color.blue_308));
					coupon_buttons[1].setBackgroundResource(R.drawable.bg_small_blue_right_noraml);
					break;
				case 1:  
					coupon_buttons[1].setTextColor(getResources().getColor(android.R.color.white));
					coupon_buttons[1].setBackgroundResource(R.drawable.bg_small_blue_right_pressed);
					coupon_buttons[0].setBackgroundResource(R.drawable.bg_small_blue_left_noraml);
					coupon_buttons[0].setTextColor(getResources().getColor(R.color.blue_308));
					break;  
				default:  
					break;  
				}  
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}
	
	//顶部标签切换选择框点击事件
	private OnClickListener mTabClickListener =new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The buttons are told apart by identity against the array, so only the two buttons
			// made in showMainAndCoupon match. Each branch moves the pager and restyles at once,
			// without waiting for onPageSelected.
			if(v==coupon_buttons[0]){
				coupon_vp.setCurrentItem(0);
				coupon_buttons[0].setTextColor(getResources().getColor(android.R.color.white));
				coupon_buttons[0].setBackgroundResource(R.drawable.bg_small_blue_left_pressed);
				coupon_buttons[1].setTextColor(getResources().getColor(R.color.blue_308));
				coupon_buttons[1].setBackgroundResource(R.drawable.bg_small_blue_right_noraml);
			}else if(v==coupon_buttons[1]){
				coupon_vp.setCurrentItem(1);
				coupon_buttons[1].setTextColor(getResources().getColor(android.R.color.white));
				coupon_buttons[1].setBackgroundResource(R.drawable.bg_small_blue_right_pressed);
				coupon_buttons[0].setBackgroundResource(R.drawable.bg_small_blue_left_noraml);
				coupon_buttons[0].setTextColor(getResources().getColor(R.color.blue_308));
			}
		}
	};

	
	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
	}
}
