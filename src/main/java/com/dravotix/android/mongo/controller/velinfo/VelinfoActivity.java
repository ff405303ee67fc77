/*
 * Hosts two lists, a VelHbk feed and a VelKnow question list, as pages of a ViewPager under a
 * two-button tab bar, and runs their network tasks. Fragments start requests through this
 * activity's doTask. Finished and failed tasks come back to refreshData and requestFailedHandle,
 * which choose the fragment by token.method ("getVelHbk" goes to page 0, "getVelKnow" to page 1)
 * and pass the token on. The tab buttons and onPageSelected follow one styling rule: the selected
 * tab gets white text and its pressed background, and the other gets blue text and its normal
 * background. Each page change records an NCMessage event.
 */
package com.dravotix.android.mongo.controller.velinfo;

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
import com.dravotix.android.mongo.controller.adapter.VelinfoAdapter;
import com.dravotix.android.mongo.controller.model.VelinfoViewModel;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;

public class VelinfoActivity extends CommonBaseFragmentActivity {

	private VelinfoViewModel presentModel;
	private TabWidget velinfo_tab;
	private ViewPager velinfo_vp;
	/**
	 * Titles in page order; tab_button is sized from this array, so indexes 0 and 1 match
	 * ViewPager pages 0 and 1.
	 */
	private String[] tab_titles = { "众说我车", "车知道" };
	private Button[] tab_button = new Button[tab_titles.length];
	private VelinfoAdapter velinfinAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_velinfo);
		initView();
	}

	private void initView() {
		initTitleBar(getResources().getString(R.string.title_velInfo),
				defaultLeftClickListener);
		velinfo_tab = (TabWidget) findViewById(R.id.velInfo_tab);
		velinfo_vp = (ViewPager) findViewById(R.id.velInfo_vp);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Each button gets half of the screen width less 320 pixels; for example, a 1080-pixel
		// screen gives 760, which is 380 per button.
		int mWidth = dm.widthPixels - 320;
		tab_button[0] = new Button(this);
		tab_button[0].setFocusable(true);
		tab_button[0].setText(tab_titles[0]);
		tab_button[0].setTextSize(14.0F);
		tab_button[0].setTextColor(getResources().getColor(
				android.R.color.white));
		// Page 0 starts selected, so its button is drawn pressed with white text and the second
		// button is drawn normal.
		tab_button[0].setBackgroundResource(R.drawable.bg_small_blue_left_pressed);
		tab_button[0].setWidth(mWidth / 2);
		tab_button[0].setGravity(Gravity.CENTER);
		velinfo_tab.addView(tab_button[0]);
		tab_button[0].setOnClickListener(mTabClickListener);
		tab_button[1] = new Button(this);
		tab_button[1].setFocusable(true);
		tab_button[1].setText(tab_titles[1]);
		tab_button[1].setTextSize(14.0F);
		tab_button[1].setTextColor(getResources().getColor(R.color.blue_308));
		tab_button[1].setBackgroundResource(R.drawable.bg_small_blue_right_noraml);
		tab_button[1].setWidth(mWidth / 2);
		tab_button[1].setGravity(Gravity.CENTER);
		velinfo_tab.addView(tab_button[1]);
		tab_button[1].setOnClickListener(mTabClickListener);
		// The pager's fragments come from VelinfoAdapter; refreshData and requestFailedHandle look
		// them up there by position.
		velinfinAdapter = new VelinfoAdapter(getSupportFragmentManager());
		velinfo_vp.setAdapter(velinfinAdapter);
		velinfo_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Runs for swipes and for setCurrentItem calls that change the page, so it
				// restyles the tabs and logs that page's event.
				switch (position) {
				case 0:
					NCMediator.onEvent(new NCMessage("10030000",
							NCType.Operation, "众车说我列表"));
					tab_button[0].setTextColor(getResources().getColor(
							android.R.color.white));
					tab_button[0]
							.setBackgroundResource(R.drawable.bg_small_blue_left_pressed);
					tab_button[1].setTextColor(getResources().getColor(
							R.color.blue_308));
					tab_button[1]
							.setBackgroundResource(R.drawable.bg_small_blue_right_noraml);
					break;
				case 1:
					NCMediator.onEvent(new NCMessage("10040000",
							NCType.Operation, "车知道列表"));
					tab_button[1].setTextColor(getResources().getColor(
							android.R.color.white));
					tab_button[0]
							.setBackgroundResource(R.drawable.bg_small_blue_left_noraml);
					tab_button[0].setTextColor(getResources().getColor(
							R.color.blue_308));
					tab_button[1]
							.setBackgroundResource(R.drawable.bg_small_blue_right_pressed);
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// Kept typed as VelinfoViewModel; the fragments read the same model through baseViewModel.
		presentModel = (VelinfoViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		// Closes the progress indicator for every finished task, then passes getVelHbk results to
		// the fragment at position 0 and getVelKnow results to position 1; other methods go no
		// further.
		this.dismissProgress();
		if (token.method.equals("getVelHbk")) {
			((SpeakVelFragment) velinfinAdapter.getItem(0))
					.refreshData(token);
		} else if (token.method.equals("getVelKnow")) {
			((VelKnowledgeFragment) velinfinAdapter.getItem(1))
					.refreshData(token);
		}
	}

	private View.OnClickListener mTabClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (v == tab_button[0]) {
				// Tapping the tab of the page already shown logs the event here, because
				// setCurrentItem to the current page does not reach onPageSelected; when the page
				// does change, onPageSelected logs it instead.
				if (velinfo_vp.getCurrentItem() == 0) {
					NCMediator.onEvent(new NCMessage("10030000", NCType.Operation,
							"众车说我列表"));
				}
				// The buttons are restyled here as well as in onPageSelected, so the tabs look
				// right even when the page does not change.
				velinfo_vp.setCurrentItem(0);
				tab_button[0].setTextColor(getResources().getColor(
						android.R.color.white));
				tab_button[0]
						.setBackgroundResource(R.drawable.bg_small_blue_left_pressed);
				tab_button[1].setTextColor(getResources().getColor(
						R.color.blue_308));
				tab_button[1]
						.setBackgroundResource(R.drawable.bg_small_blue_right_noraml);
			} else if (v == tab_button[1]) {
				if (velinfo_vp.getCurrentItem() == 1) {
					NCMediator.onEvent(new NCMessage("10040000", NCType.Operation,
							"车知道列表"));
				}
				velinfo_vp.setCurrentItem(1);
				tab_button[1].setTextColor(getResources().getColor(
						android.R.color.white));
				tab_button[0]
						.setBackgroundResource(R.drawable.bg_small_blue_left_noraml);
				tab_button[0].setTextColor(getResources().getColor(
						R.color.blue_308));
				tab_button[1]
						.setBackgroundResource(R.drawable.bg_small_blue_right_pressed);
			}
		}
	};

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
		// Failures are routed to the fragments the same way as results, and the progress indicator
		// is closed afterwards.
		if (token.method.equals("getVelHbk")) {
			((SpeakVelFragment) velinfinAdapter.getItem(0))
					.requestFailedHandle(token, errorCode, errorMsg);
		} else if (token.method.equals("getVelKnow")) {
			((VelKnowledgeFragment) velinfinAdapter.getItem(1))
					.requestFailedHandle(token, errorCode, errorMsg);
		}
		this.dismissProgress();
	}
}
