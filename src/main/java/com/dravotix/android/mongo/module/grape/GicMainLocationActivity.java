/*
 * Lets the user pick a city. The city list comes from the server and shows in a grid, and the
 * screen also tries to locate the device so the located city can be picked. onResume requests the
 * list each time the screen shows, and jetDataOnUiThread copies the answer into mCitys, the list
 * passed to the grid adapter. Location results arrive as a broadcast to GicLocationReceiver or as
 * an EventBus event; both paths show the city, mark it located and check it against the list with
 * judgeCitySupported. Choosing a city stores it in GicCenter and closes the screen.
 */
package com.dravotix.android.mongo.module.grape;

import de.greenrobot.event.EventBus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.City;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.module.event.LocationFailedEvent;
import com.dravotix.android.mongo.module.event.LocationSuccessEvent;
import com.dravotix.android.mongo.controller.grape.adapter.LocationCityAdapter;
import com.dravotix.android.mongo.controller.grape.base.cache.GicCenter;
import com.dravotix.android.mongo.module.grape.c.GicLocationModel;
import com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog;
import com.dravotix.android.spruce.c.SpPrefs;
import com.dravotix.android.spruce.c.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 所有城市界面
 * */
public class GicMainLocationActivity extends PanelActivity<GicLocationModel> implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private static final String TAG = "CXB_GicMainLocationActivity";
	private MongoApplication ma;
	private GicLocationReceiver gicLocationReceiver;
	private GridView mGVCitys;
	private LinearLayout mLLLocate;
	private List<City> mCitys;
	private LocationCityAdapter mLocAdapter;
	ImageView mIVLocating;
	
	RotateAnimation animation;
	/** 是否正在定位 */
	private boolean isLocating = false;
	TextView mTVLocatedCity;

	private static final String GIC_IS_FIRST_ACCESS_LOCATION = "GIC_IS_FIRST_ACCESS_LOCATION";
	/**
	 * Message code posted to myHandler when startLocate begins a new attempt.
	 */
	private static final int NOLOCATION = 999;

	/** 是否已经定位 */
	private boolean isLocated = false;

	/** 定位到的城市是否在支持范围内 */
	private boolean isLocatedCitySupport = false;
	/**
	 * The first list entry that matched the located city. It is read only while
	 * isLocatedCitySupport is true, so a value left from an earlier match is not used after a
	 * failed one.
	 */
	private City supportedLocCity;

	/**
	 * Cleared on the first onResume, so the stored first-access flag is written false once per
	 * activity instance.
	 */
	private boolean isFirstIn = true;

	//首页弹出的告知框
	GicCustomDialog dialog;
	/**
	 * Stays empty until a location result gives a city name. jetDataOnUiThread checks it, so a
	 * location that arrived before the city list is still matched once the list loads.
	 */
	private String mLocatedCity = "";
	

	/**
	 * Built with this activity and receives the NOLOCATION message from startLocate.
	 */
	private Handler myHandler = new LocationHandler(this);

	/** 定位自动消失view */
	private LinearLayout mLLLocateIcon;

	/**
	 * The receiver and EventBus are registered before startLocate, so a result delivered during
	 * the attempt reaches this screen. initData must run before initView, because the grid adapter
	 * is built on mCitys.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gic_main_location);
		EventBus.getDefault().register(this);
		ma = (MongoApplication) getApplication();
		gicLocationReceiver = new GicLocationReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.dravotix.mongo.android.locSuccess");
		intentFilter.addAction("com.dravotix.mongo.android.locfailed");
		registerReceiver(gicLocationReceiver, intentFilter);
		initData();
		initView();
		startLocate();
	}

	/**
	 * The list is requested again on every resume, so coming back to this screen refreshes the
	 * grid.
	 */
	@Override
	protected void onResume() {
		// 发送请求
		syncCitys();
		super.onResume();
		// 首次进入时记录访问状态
		if (isFirstIn) {
			setGICLocationAccessState(false);
			isFirstIn = false;
		}
	}

	private void doFirstIn() {
		dialog = new GicCustomDialog(this, 4097, new GicDialogCallback(this));
		dialog.showDialog(0, 0);
	};

	private void initData() {
		if (mCitys == null) {
			mCitys = new ArrayList<City>();
		}
	}

	/**
	 * Sends an empty query under the "getAllCities" callback name; the progress shown here is
	 * dismissed in jetDataOnUiThread.
	 */
	private void syncCitys() {
		HashMap<String, Object> queryCitysByData = new HashMap<String, Object>();
		Panel.request(myModel(), queryCitysByData, "getAllCities");
		showProgress();
	}

	private void initView() {
		initTitleBar("热门城市", defaultLeftClickListener);
		mIVLocating = (ImageView) this.findViewById(R.id.iv_locating);
		mTVLocatedCity = (TextView) this.findViewById(R.id.tv_city);
		mGVCitys = (GridView) this.findViewById(R.id.gv_citys);
		// mCitys is passed to the adapter here, and each later change to that list is followed by
		// notifyDataSetChanged.
		mLocAdapter = new LocationCityAdapter(this, mCitys, R.layout.list_city_item);
		mGVCitys.setAdapter(mLocAdapter);
		mGVCitys.setOnItemClickListener(this);
		mLLLocate = (LinearLayout) this.findViewById(R.id.ll_locate);
		mLLLocate.setOnClickListener(this);

		mLLLocateIcon = (LinearLayout) this.findViewById(R.id.ll_locate_icon);
		mLLLocateIcon.setOnClickListener(this);
	}

	/** 开始定位 */
	final void startLocate() {
		// ma.startLocation runs on every call. The NOLOCATION message and isLocating are set only
		// when no location is known and none is in progress. After a success isLocated stays true,
		// so later taps only restart location.
		ma.startLocation();
		if (!isLocated && !isLocating) {
			Message ms = Message.obtain();
			ms.what = NOLOCATION;
			myHandler.sendMessage(ms);
			isLocating = true;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_locate_icon:
			startLocate();
			break;
		case R.id.ll_locate:
			// The located-city row returns a result only after a successful location that matched
			// a list entry; otherwise the tap does nothing.
			if (isLocated && isLocatedCitySupport) {
				goBack(supportedLocCity);
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes mCitys directly, the same list given to the grid adapter.
		goBack(mCitys.get(position));
	}

	private void goBack(City city) {
		GicCenter.getInstance().setLocationCity(city);
		finish();
	}

	/**
	 * 显示关闭提示
	 */
	private void showPrompt() {
		((TextView) this.findViewById(R.id.tv_prompt)).setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏关闭提示
	 */
	private void hidePrompt() {
		((TextView) this.findViewById(R.id.tv_prompt)).setVisibility(View.GONE);
	}

	@Override
	public void jetDataOnUiThread(GicLocationModel model, String callBackMethod) {
		// The progress is dismissed before the list check, so a null or empty answer also ends it
		// while the previous grid contents stay as they were.
		dismissProgress();
		List<City> dataCitys = model.cities;
		if (dataCitys != null && dataCitys.size() != 0) {
			if (mCitys == null) {
				mCitys = new ArrayList<City>();
			}

			mCitys.clear();
			mCitys.addAll(dataCitys);

			mLocAdapter.notifyDataSetChanged();

			// If the location arrived before the list, this re-check is the one that can match it.
			if (mLocatedCity != null && !"".equals(mLocatedCity)) {
				judgeCitySupported(mLocatedCity);
			}

		}
		super.jetDataOnUiThread(model, callBackMethod);
	}

	@Override
	public void handleAbnormalOnUiThread(String callBackMethod, int status, String info) {
		super.handleAbnormalOnUiThread(callBackMethod, status, info);
	}

	/**
	 * 判断当前城市是否在支持范围内
	 * 
	 * @param lcity
	 * */
	private void judgeCitySupported(String lcity) {
		// Matching is by prefix of the list entry: located "Shanghai" matches an entry "Shanghai
		// City", but located "Shanghai City" would not match an entry "Shanghai". The first match
		// in list order wins. With an empty list or an empty name nothing matches, and the prompt
		// is shown.
		isLocatedCitySupport = false;
		if (lcity != null && !"".equals(lcity)) {
			for (City c : mCitys) {
				if (c.cityName.startsWith(lcity)) {
					isLocatedCitySupport = true;
					supportedLocCity = c;
					break;
				}
			}
		}
		if (!isLocatedCitySupport) {
			showPrompt();

		} else {
			hidePrompt();
		}
	}

	/**
	 * 设置 gic 是否首次访问
	 * 
	 * @param accessTag
	 *            true 是 false 否
	 */
	public void setGICLocationAccessState(boolean accessTag) {
		Log.e(TAG, "设置是否第一次进入查询页面 :" + accessTag);
		SharedPreferences.Editor ed = SpPrefs.sp.edit();
		ed.putBoolean(GIC_IS_FIRST_ACCESS_LOCATION + "@gic", accessTag);
		ed.commit();
	}

	/**
	 * 是否第一次进入 cxb定位
	 */
	public boolean isFirstAccessGICLocation() {
		// Defaults to true until a value has been stored under the key.
		boolean accessTag = SpPrefs.sp.getBoolean(GIC_IS_FIRST_ACCESS_LOCATION + "@gic", true);
		Log.e(TAG, "请求是否首次访问保养管家：" + accessTag);
		return accessTag;
	}

	@Override
	protected void onDestroy() {
		// Undoes both registrations made in onCreate.
		super.onDestroy();
		unregisterReceiver(gicLocationReceiver);
		EventBus.getDefault().unregister(this);
	}

	/**
	 * An inner class, so it can update the activity's views and flags directly. It handles the two
	 * actions added to the filter in onCreate, matching each by exact string.
	 */
	private class GicLocationReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.dravotix.mongo.android.locSuccess")) {
				String lcity = MongoApplication.getInstance().locationInfo.cityName;
				// A null city name leaves every field as it was, including isLocating.
				if (lcity != null) {
					GicMainLocationActivity.this.animation.cancel();
					GicMainLocationActivity.this.mIVLocating.clearAnimation();
					GicMainLocationActivity.this.mIVLocating.setVisibility(View.GONE);

					GicMainLocationActivity.this.mLocatedCity = lcity;
					GicMainLocationActivity.this.mTVLocatedCity.setText(GicCenter.getInstance().formatCityDisplay(
							GicMainLocationActivity.this.mLocatedCity));
					GicMainLocationActivity.this.mTVLocatedCity.setVisibility(View.VISIBLE);
					GicMainLocationActivity.this.isLocated = true;
					GicMainLocationActivity.this.isLocating = false;
					GicMainLocationActivity.this.judgeCitySupported(GicMainLocationActivity.this.mLocatedCity);
				}
			} else if (intent.getAction().equals("com.dravotix.mongo.android.locfailed")) {
				// Failure only shows a toast. isLocating stays true, so later startLocate calls
				// restart location without posting another NOLOCATION message.
				ToastUtil.show(GicMainLocationActivity.this, "当前城市定位失败");
			}
		}
	}
	
	/** 定位成功 */
	public void onEventMainThread(LocationSuccessEvent event) {
		// EventBus calls this on the main thread because of the onEventMainThread name; it runs
		// the same steps as the broadcast success path.
		String lcity = MongoApplication.getInstance().locationInfo.cityName;
		if (lcity != null) {
			GicMainLocationActivity.this.animation.cancel();
			GicMainLocationActivity.this.mIVLocating.clearAnimation();
			GicMainLocationActivity.this.mIVLocating.setVisibility(View.GONE);

			GicMainLocationActivity.this.mLocatedCity = lcity;
			GicMainLocationActivity.this.mTVLocatedCity.setText(GicCenter.getInstance().formatCityDisplay(
					GicMainLocationActivity.this.mLocatedCity));
			GicMainLocationActivity.this.mTVLocatedCity.setVisibility(View.VISIBLE);
			GicMainLocationActivity.this.isLocated = true;
			GicMainLocationActivity.this.isLocating = false;
			GicMainLocationActivity.this.judgeCitySupported(GicMainLocationActivity.this.mLocatedCity);
		}
	}
	
	/**定位失败*/
	public void onEventMainThread(LocationFailedEvent event) {
		// Same toast as the broadcast failure path, with the same effect on isLocating.
		ToastUtil.show(GicMainLocationActivity.this, "当前城市定位失败");
	}
}
