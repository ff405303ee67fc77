/*
 * Hosts a two-page ViewPager under a title bar, with two hand-built tab buttons above it, and
 * keeps the buttons' colors and backgrounds in step with the visible page. Tapping a tab moves the
 * pager, and swiping the pager restyles the tabs. Both paths report an operation event through
 * NCMediator. Activity results are passed on to the adapter's page at index 1, so initView must
 * have created the adapter before any result arrives.
 */
package com.dravotix.android.mongo.controller.assistance;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TabWidget;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseFragmentActivity;
import com.dravotix.android.mongo.controller.adapter.AssistanceAdapter;

public class AssistanceActivity extends CommonBaseFragmentActivity {
	/**
	 * Tab labels, indexed the same as the pager pages. The button array is sized from this, but
	 * initView and both listeners address indexes 0 and 1 directly.
	 */
	private String[] tab_titles = new String[] { "道路救援", "保险报案" };
	private Button[] tab_button = new Button[tab_titles.length];
	private TabWidget assistance_tab;
	private ViewPager assistance_vp;

	private AssistanceAdapter assistanceAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assistance);
		initView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result, whatever its request code, goes to the adapter's item at position 1, which
		// leaves any filtering by request code to that fragment.
		assistanceAdapter.getItem(1).onActivityResult(requestCode, resultCode, data);
	}

	private void initView() {
		initTitleBar(getResources().getString(R.string.title_assistance), defaultLeftClickListener);
		assistance_tab = (TabWidget) findViewById(R.id.assistance_tab);
		assistance_vp = (ViewPager) findViewById(R.id.assistance_vp);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Tab width budget is the screen width minus 320 px, split evenly between the two buttons.
		// On a 1080 px wide display each button gets (1080 - 320) / 2 = 380 px.
		int mWidth = dm.widthPixels - 320;
		// 设置左选项卡
		tab_button[0] = new Button(this);
		tab_button[0].setFocusable(true);
		tab_button[0].setText(tab_titles[0]);
		tab_button[0].setTextSize(14);
		// The left tab starts in the selected style (white text, pressed background) to match the
		// pager's initial page 0, and the right tab starts unselected.
		tab_button[0].setTextColor(getResources().getColor(android.R.color.white));
		tab_button[0].setBackgroundResource(R.drawable.bg_small_left_pressed);
		tab_button[0].setWidth(mWidth / 2);
		tab_button[0].setGravity(Gravity.CENTER);
		assistance_tab.addView(tab_button[0]);
		tab_button[0].setOnClickListener(mTabClickListener);

		// 设置右选项卡
		tab_button[1] = new Button(this);
		tab_button[1].setFocusable(true);
		tab_button[1].setText(tab_titles[1]);
		tab_button[1].setTextSize(14);
		tab_button[1].setTextColor(getResources().getColor(R.color.gray_06));
		tab_button[1].setBackgroundResource(R.drawable.bg_small_right_noraml);
		tab_button[1].setWidth(mWidth / 2);
		tab_button[1].setGravity(Gravity.CENTER);
		assistance_tab.addView(tab_button[1]);
		tab_button[1].setOnClickListener(mTabClickListener);

		// The adapter is kept in a field because onActivityResult reaches a page through it.
		assistanceAdapter = new AssistanceAdapter(getSupportFragmentManager());
		assistance_vp.setAdapter(assistanceAdapter);

		assistance_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Each case logs the same event as tapping that tab, then moves the white text and
				// pressed background to the selected side. Positions other than 0 and 1 leave both
				// tabs unchanged.
				switch (position) {
				case 0:
					NCMediator.onEvent(new NCMessage("10050000", NCType.Operation, "道路救援"));
					tab_button[0].setTextColor(getResources().getColor(android.R.color.white));
					tab_button[0].setBackgroundResource(R.drawable.bg_small_left_pressed);

					tab_button[1].setTextColor(getResources().getColor(R.color.gray_06));
					tab_button[1].setBackgroundResource(R.drawable.bg_small_right_noraml);
					break;

				case 1:
					NCMediator.onEvent(new NCMessage("10060000", NCType.Operation, "保险报案"));
					tab_button[1].setTextColor(getResources().getColor(android.R.color.white));
					tab_button[0].setBackgroundResource(R.drawable.bg_small_left_noraml);

					tab_button[0].setTextColor(getResources().getColor(R.color.gray_06));
					tab_button[1].setBackgroundResource(R.drawable.bg_small_right_pressed);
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

	/**
	 * The clicked view is compared by identity with the two buttons. A tap then logs the event,
	 * moves the pager and restyles both buttons directly, without waiting for onPageSelected.
	 */
	private View.OnClickListener mTabClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == tab_button[0]) {
				NCMediator.onEvent(new NCMessage("10050000", NCType.Operation, "道路救援"));
				assistance_vp.setCurrentItem(0);
				tab_button[0].setTextColor(getResources().getColor(android.R.color.white));
				tab_button[0].setBackgroundResource(R.drawable.bg_small_left_pressed);
				tab_button[1].setTextColor(getResources().getColor(android.R.color.darker_gray));
				tab_button[1].setBackgroundResource(R.drawable.bg_small_right_noraml);
			} else if (v == tab_button[1]) {
				NCMediator.onEvent(new NCMessage("10060000", NCType.Operation, "保险报案"));
				assistance_vp.setCurrentItem(1);
				tab_button[1].setTextColor(getResources().getColor(android.R.color.white));
				tab_button[0].setBackgroundResource(R.drawable.bg_small_left_noraml);

				tab_button[0].setTextColor(getResources().getColor(android.R.color.darker_gray));
				tab_button[1].setBackgroundResource(R.drawable.bg_small_right_pressed);
			}
		}
	};

}
