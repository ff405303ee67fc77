/*
 * Drives the maintenance home screen. Each resume requests either the logged-in user's default car
 * and summary info, or the banner list for a guest. Replies come back through jetDataOnUiThread
 * keyed by request name, which stores them in mDefaultVelForCxb, mBannerInfo or
 * mUnLoginUserBannerInfo and redraws the matching views. A location broadcast fills in the
 * title-bar city and triggers a check of whether that city is supported. A red-dot broadcast is
 * relayed through mHandler to show or hide the order and coupon dots kept in GicCenter. Click
 * targets route to login when no user is logged in.
 */
package com.dravotix.android.mongo.module.grape;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.service.models.UnloginUserBannerInfo;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mongo.service.models.BannerImageInfo;
import com.dravotix.android.mongo.util.StringUtil;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.module.grape.a.GicBannerPagerAdapter;
import com.dravotix.android.mongo.module.grape.book.BookOneActivity;
import com.dravotix.android.mongo.module.grape.c.GicMainModel;
import com.dravotix.android.mongo.controller.grape.GicActiveActivity;
import com.dravotix.android.mongo.module.grape.coupon.GicCouponActivity;
import com.dravotix.android.mongo.module.grape.order.OrderActivity;
import com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog.DialogCallBack;
import com.dravotix.android.mongo.controller.login.LoginActivity;
import com.dravotix.android.spruce.a.ActivityRouter;
import com.dravotix.android.spruce.c.ToastHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 保养管家主页
 * 
 */
public class GicMainActivity extends PanelActivity<GicMainModel> implements
		View.OnClickListener {

	private static final String TAG = "CXB_GicMainActivity";

	// 维护明细Tv，订单明细Tv，优惠明细Tv
	private TextView mMaintDesc, mOrderDesc, mCouponDesc, mTVCarType, mTVLocCity, mTVkvt;
	private ViewPager bannerViewPager;
	private ImageView mIVOrderRedDot, mIVCouponRedDot, mDefaultBanner;
	private LinearLayout go_vkt;

	/**
	 * Default car of the current user, assigned only from the getUserDefaultVelModelInfo_V23
	 * reply. The car label, the mileage display, mileage submission and car selection all read it,
	 * and each of them checks it and its velModels for null first.
	 */
	UserVelModelInfo mDefaultVelForCxb;
	/**
	 * Set from the bannerLoveCarOrderList reply. It stays null until that reply arrives;
	 * refreshMainInfo then draws nothing and hasUnFinishedOrder reports no unfinished order.
	 */
	private com.dravotix.android.mongo.service.models.BannerInfo mBannerInfo;
	private List<UnloginUserBannerInfo> mUnLoginUserBannerInfo;

	private LocationReceiver gicLocationReceiver;
	private RedDotReceiver gicRedDotReceiver;
	private MongoApplication mApp;
	/**
	 * City name from the last successful location broadcast; it is sent to getCurrentCityByName
	 * and shown in the not-supported prompt.
	 */
	private String mLocatedCity;
	/**
	 * True while gicLocationReceiver is registered. LocationReceiver clears it after unregistering
	 * itself, so onDestroy does not unregister it a second time, which would throw
	 * IllegalArgumentException.
	 */
	private boolean loctionReceiver;

	// 主页信息是否正在请求中
	private boolean isMainInfoQuerying = false;

	/**
	 * Shared by confirmUnfinishedOrder, configKvt and promptCityNotSupport; each call replaces the
	 * previous dialog reference.
	 */
	com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog dialog;
	/**
	 * Sent as totalMileage by submitCarKmInfo; it starts as an empty string.
	 */
	String mCurVelKvt = "";

	// 红点刷新处理Handler
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what is the same code that RedDotReceiver sets, so only its relayed broadcasts
			// reach this branch. The handler is created with the activity, so the refresh runs on
			// the main thread where the views live.
			switch (msg.what) {
			case 131073: {
				String userCode = msg.getData().getString("userId");
				// Drops broadcasts meant for a different user, for example one sent before a
				// logout or account switch.
				if (userCode != null
						&& userCode.equals(CXBUserCenter.getInstance()
								.getUserCode())) {
					refreshRedDotDisp(userCode);
				}
			}
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grape_main);
		mApp = (MongoApplication) getApplication();

		// 广播接收器:地理位置获取
		gicLocationReceiver = new LocationReceiver();
		// The location receiver listens for both the success and the failure action; it also lists
		// the red-dot action, which its onReceive ignores.
		IntentFilter locFilter = new IntentFilter();
		locFilter.addAction("com.dravotix.mongo.android.locSuccess");
		locFilter.addAction("com.dravotix.mongo.android.locfailed");
		locFilter.addAction("GIC_RED_DOT_BROADCAST_ACTION_TO_REFRESH");
		// The flag is set before registering so that onDestroy knows this receiver still needs
		// unregistering.
		loctionReceiver = true;
		registerReceiver(this.gicLocationReceiver, locFilter);

		// 广播接收器:保养管家消息红点通知
		gicRedDotReceiver = new RedDotReceiver();
		IntentFilter redDotFilter = new IntentFilter();
		redDotFilter.addAction("GIC_RED_DOT_BROADCAST_ACTION_TO_REFRESH");
		registerReceiver(this.gicRedDotReceiver, redDotFilter);

		// initView must run before startLocate, because a location reply writes into mTVLocCity,
		// and that view is built through initTitleBar.
		initView();

		// 地理位置获取
		startLocate();
	}

	/**
	 * On a logout event it requests member rights, adding userId only if a user is still logged
	 * in, and then requests vehicle model info using the user id from UserCache.
	 */
	public void onEventMainThread(com.dravotix.android.mongo.event.LogoutEvent memberLoginOut) {
		HashMap<String, Object> mapRight = new HashMap<String, Object>();
		if (CXBUserCenter.getInstance().isLogin()) {
			mapRight.put("userId", "" + CXBUserCenter.getInstance().getUser().userId);
		}
		Panel.request(myModel(), mapRight,
				"getMemberRightDatas");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", com.dravotix.android.a.a.UserCache.getInstance().getUser().userId);
		Panel.request(myModel(), params, "getUserVelModelInfo");
	}

	private void initView() {
		// The right-hand title-bar view comes from genRightViewOfTitleBar, which creates
		// mTVLocCity and makes the city area clickable.
		initTitleBar("保养管家", R.drawable.g_icon_back, true, true,
				defaultLeftClickListener, genRightViewOfTitleBar(), null);

		RelativeLayout maintLayout = (RelativeLayout) findViewById(R.id.main_go_maint);
		RelativeLayout orderLayout = (RelativeLayout) findViewById(R.id.main_go_order);
		RelativeLayout couponLayout = (RelativeLayout) findViewById(R.id.main_go_coupon);
		RelativeLayout activeLayout = (RelativeLayout) findViewById(R.id.main_go_active);
		// Every entry area uses this activity as its listener, so all navigation decisions are
		// made in onClick.
		maintLayout.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		activeLayout.setOnClickListener(this);

		LinearLayout car_layout = (LinearLayout) findViewById(R.id.ll_main_car);
		go_vkt = (LinearLayout) findViewById(R.id.ll_main_vkt);
		car_layout.setOnClickListener(this);
		go_vkt.setOnClickListener(this);

		bannerViewPager = (ViewPager) findViewById(R.id.banner_vp);
		mDefaultBanner = (ImageView) findViewById(R.id.gic_iv_default_banner);
		mIVOrderRedDot = (ImageView) findViewById(R.id.iv_order_red_dot);
		mIVCouponRedDot = (ImageView) findViewById(R.id.iv_coupon_red_dot);

		mTVCarType = (TextView) findViewById(R.id.main_vel_name);
		mTVkvt = (TextView) findViewById(R.id.main_vkt_number);
		mMaintDesc = (TextView) findViewById(R.id.maint_desc);
		mOrderDesc = (TextView) findViewById(R.id.order_desc);
		mCouponDesc = (TextView) findViewById(R.id.coupon_desc);

	}

	@Override
	protected void onResume() {
		Log.e("art", "onResume");
		// Data reloads on every resume rather than once in onCreate, so coming back from login,
		// car selection or city selection shows fresh state.
		loadData();

		/*
		 * 刷新小红点提示显示
		 */
		if (CXBUserCenter.getInstance().isLogin()) {
			String userCode = CXBUserCenter.getInstance().getUserCode();
			refreshRedDotDisp(userCode);
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The red-dot receiver is registered unconditionally in onCreate, so it is unregistered
		// unconditionally here.
		this.unregisterReceiver(gicRedDotReceiver);

		// 若没有没有被注销，则注销
		if (loctionReceiver)
			this.unregisterReceiver(gicLocationReceiver);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onClick(View v) {
		// Login state is read once per click; every branch except the city selector and hot
		// activities sends a guest to login first.
		boolean isLogin = CXBUserCenter.getInstance().isLogin();
		switch (v.getId()) {
		// This id is assigned to the title-bar container in genRightViewOfTitleBar.
		case R.id.main_bar_right_container: {
			goToSelectCity();
		}
			break;
		case R.id.ll_main_car: {
			if (!isLogin) {
				goToLogin();
			} else {
				goToSelectCar();
			}
		}
			break;
		case R.id.ll_main_vkt: {
			if (!isLogin) {
				goToLogin();
			} else {
				configKvt();
			}
		}
			break;
		case R.id.main_go_maint: {
			if (!isLogin) {
				goToLogin();
			} else {
				// While the summary request is in flight, hasUnFinishedOrder would be reading
				// stale or null mBannerInfo, so booking is blocked with a toast until the reply
				// clears the flag.
				if (!isMainInfoQuerying) {
					// 存在未完成订单，进行零时订单确认
					if (hasUnFinishedOrder())
						confirmUnfinishedOrder();
					else {
						// 预约保养
						com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance()
								.setVelModelPosition(-1,
										CXBUserCenter.getInstance()
												.getUserCode());
						ActivityRouter.xNext(GicMainActivity.this,
								BookOneActivity.class, null,
								Integer.MIN_VALUE);
					}
				} else
					ToastHelper.show(GicMainActivity.this, "网络不给力啊~");
			}
		}
			break;
		case R.id.main_go_order: {
			if (!isLogin) {
				goToLogin();
			} else {
				// Opening the order list clears the order red dot for this user before routing;
				// the coupon branch does the same with its own position key.
				com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance().setSpecPositionRedDotOff(
						CXBUserCenter.getInstance().getUserCode(),
						65537);
				// 订单列表
				com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance().setVelModelPosition(
						-1,
						CXBUserCenter.getInstance().getUserCode());
				ActivityRouter.xNext(GicMainActivity.this, OrderActivity.class, null,
						Integer.MIN_VALUE);
			}
		}
			break;
		case R.id.main_go_coupon: {
			if (!isLogin) {
				goToLogin();
			} else {
				com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance()
						.setSpecPositionRedDotOff(
								CXBUserCenter.getInstance().getUserCode(),
								65538);
				// 优惠信息
				ActivityRouter.xNext(GicMainActivity.this,
						GicCouponActivity.class, null, Integer.MIN_VALUE);
			}
		}
			break;
		case R.id.main_go_active: {
			// 热门活动
			ActivityRouter.xNext(GicMainActivity.this, GicActiveActivity.class, null,
					Integer.MIN_VALUE);
		}
			break;
		}
	}

	/*
	 * 绘制标题栏右侧视图(显示已定位的城市,点击更改城市)
	 */
	private View genRightViewOfTitleBar() {

		// Container
		LinearLayout llRightViewContainer = new LinearLayout(this);
		// The id lets onClick recognise taps on the container, since the container registers this
		// activity as its listener.
		llRightViewContainer.setId(R.id.main_bar_right_container);

		llRightViewContainer.setGravity(Gravity.CENTER);
		llRightViewContainer.setOrientation(LinearLayout.HORIZONTAL);

		// 用于显示城市名称
		LayoutParams locTvLp = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		mTVLocCity = new TextView(this);
		mTVLocCity.setId(R.id.main_bar_right_tv);

		// When GicCenter has no location city stored yet, the placeholder text is shown until
		// refreshLocCity or refreshCityInfo replaces it.
		com.dravotix.android.mongo.service.models.City citySelfReg = com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance()
				.getLocationCity();
		mTVLocCity
				.setText(citySelfReg == null ? "未定位" : com.dravotix.android.mongo.controller.grape.base.cache.GicCenter
						.getInstance().formatCityDisplay(
								citySelfReg.cityName));
		mTVLocCity.setLayoutParams(locTvLp);
		mTVLocCity.setGravity(Gravity.CENTER);

		// The dimension is already in pixels, so the unit is set to COMPLEX_UNIT_PX to keep it
		// from being scaled again.
		mTVLocCity.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimensionPixelSize(R.dimen.grape_font_size_20_px));
		mTVLocCity.setTextColor(Color.WHITE);

		// 用于显示箭头图标ImageView
		LayoutParams arrLp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		arrLp.setMargins(10, 0, 0, 0);

		ImageView ivArrow = new ImageView(this);
		ivArrow.setLayoutParams(arrLp);
		ivArrow.setBackgroundResource(R.drawable.main_pull_down);

		llRightViewContainer.addView(mTVLocCity);
		llRightViewContainer.addView(ivArrow);
		llRightViewContainer.setOnClickListener(this);
		return llRightViewContainer;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// On RESULT_OK for this request code, the screen restarts GicStartActivity with
		// TO_GIC_PAGE set to 1 and finishes itself, so this instance is replaced rather than
		// refreshed.
		switch (requestCode) {
		case 1003: {
			if (resultCode == RESULT_OK) {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("TO_GIC_PAGE", 1);
				ActivityRouter.xNext(this, GicStartActivity.class, params,
						Integer.MIN_VALUE);
				finish();
			}
		}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 刷新红点提示信息
	 * 
	 * @param userCode
	 */
	final void refreshRedDotDisp(String userCode) {
		// Both dots are read from the per-user flags in GicCenter; the position keys match the
		// ones that onClick clears and displayCouponStateMsg sets.
		boolean isOrderRedDisp = com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance()
				.isSpecPositionRedDotOn(userCode, 65537);
		boolean isCouponRedDisp = com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance()
				.isSpecPositionRedDotOn(userCode, 65538);
		configOrderRedDotDisplay(isOrderRedDisp);
		configCouponRedDotDisplay(isCouponRedDisp);
	}

	private void configOrderRedDotDisplay(boolean isRedDisp) {
		if (isRedDisp)
			mIVOrderRedDot.setVisibility(View.VISIBLE);
		else
			mIVOrderRedDot.setVisibility(View.GONE);
	}

	private void configCouponRedDotDisplay(boolean isRedDisp) {
		if (isRedDisp)
			mIVCouponRedDot.setVisibility(View.VISIBLE);
		else
			mIVCouponRedDot.setVisibility(View.GONE);
	}

	/**
	 * 登录页面
	 */
	private void goToLogin() {
		ActivityRouter.xNext(this, LoginActivity.class, null, Integer.MIN_VALUE);
	}

	/**
	 * 订单
	 */
	final void goToOrder() {
		ActivityRouter.xNext(this, OrderActivity.class, null,
				Integer.MIN_VALUE);
	}

	/**
	 * 选择城市
	 */
	final void goToSelectCity() {
		// Started for a result; a newly chosen city shows up through refreshCityInfo in loadData
		// when this screen resumes.
		ActivityRouter.xNext(this, GicMainLocationActivity.class, null,
				4099);
	}

	/**
	 * 选择车辆
	 */
	private void goToSelectCar() {
		// The old car is passed only once mDefaultVelForCxb and its velModels are set, which
		// happens when the getUserDefaultVelModelInfo_V23 reply arrives.
		HashMap<String, Object> params = new HashMap<String, Object>();
		if (mDefaultVelForCxb != null && mDefaultVelForCxb.velModels != null)
			params.put("GIC_SELECTED_CAR_OLD",
					String.valueOf(mDefaultVelForCxb.velModels.velAssetId));
		// A changed default car is picked up by queryDefaultMyCar on the next resume.
		ActivityRouter.xNext(this, GicMainMyCarsActivity.class, params,
				4097);
	}

	/**
	 * 默认车信息提交公里数信息
	 */
	final void submitCarKmInfo() {
		Log.d(TAG, "默认车型为空，不能提交里程~~~");
		// Submission needs both the car and its velModels, because the brand, series, model and
		// asset ids all come from velModels.
		if (mDefaultVelForCxb != null
				&& mDefaultVelForCxb.velModels != null) {
			Log.d(TAG, "更新公里数:" + mCurVelKvt);
			HashMap<String, Object> params = new HashMap<String, Object>();
			// Integer.parseInt throws NumberFormatException if the user code is not numeric.
			params.put(
					"userId",
					Integer.parseInt(CXBUserCenter.getInstance().getUserCode()));
			params.put("velBrandId",
					mDefaultVelForCxb.velModels.velBrandId);
			params.put("velSeriesId",
					mDefaultVelForCxb.velModels.velSeriesId);
			params.put("velModelId",
					mDefaultVelForCxb.velModels.velModelId);
			params.put("velAssetId",
					mDefaultVelForCxb.velModels.velAssetId);
			params.put("velBuyDate", mDefaultVelForCxb.velBuyDate);
			// A missing vehicleInfo sends empty strings for the plate, engine and frame numbers
			// instead of failing.
			params.put("carNo",
					mDefaultVelForCxb.vehicleInfo == null ? ""
							: mDefaultVelForCxb.vehicleInfo.carNo);
			params.put("color", mDefaultVelForCxb.color);
			params.put("totalMileage", mCurVelKvt);
			params.put("engineNo",
					mDefaultVelForCxb.vehicleInfo == null ? ""
							: mDefaultVelForCxb.vehicleInfo.engineNo);
			params.put("frameNo",
					mDefaultVelForCxb.vehicleInfo == null ? ""
							: mDefaultVelForCxb.vehicleInfo.frameNo);
			// The modifyUserVelModel reply makes jetDataOnUiThread request the default car again,
			// which redraws the mileage.
			Panel.request(myModel(), params,
					"modifyUserVelModel");
			showProgress();
		} else {
			Log.e(TAG, "默认车型为空，不能提交里程~~~");
		}
	}

	/**
	 * 请求Banner信息
	 */
	private void queryBannerInfo() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("channel", "1");
		Panel.request(myModel(), params,
				"getUnloginUserBannerlist");
		showProgress();
	}

	/**
	 * 请求订单状态信息和优惠提示等信息 <登录用户>
	 */
	private void queryMainInfo() {
		// The flag is raised before the request and lowered only when the bannerLoveCarOrderList
		// reply is handled.
		isMainInfoQuerying = true;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("userCode", CXBUserCenter.getInstance()
				.getUserCode());
		Panel.request(myModel(), map,
				"bannerLoveCarOrderList");
		showProgress();
	}

	/**
	 * 请求默认车型信息
	 */
	private void queryDefaultMyCar() {
		Log.d(TAG, "请求车享家默认车型~~~");
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", CXBUserCenter.getInstance()
				.getUserCode());
		Panel.request(myModel(), params,
				"getUserDefaultVelModelInfo_V23");
		showProgress();
	}

	/**
	 * 点击维护等相关按钮提示有未完成订单
	 */
	private void confirmUnfinishedOrder() {
		dialog = new com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog(GicMainActivity.this,
				4097,
				new DialogCallBack() {

					@Override
					public void onInitDown(com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog dialog) {
						((TextView) dialog.findViewById(R.id.gic_tv_message)).setText("您还有未完成的保养订单，完成后才能再次预约");
						((TextView) dialog.findViewById(R.id.gic_dialog_confirm)).setText("查看订单");
					}

					@Override
					public void callBack(int resultCode) {
						// Only the confirm button acts; any other result just closes without
						// navigating.
						if (resultCode == DialogCallBack.YES) {
							goToOrder();
						}
					}
				});
		dialog.showDialog(0, 0);
	}

	/**
	 * 车享家车辆配置
	 */
	private void configKvt() {
		dialog = new com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog(GicMainActivity.this,
				101, new DialogCallBack() {

					@Override
					public void callBack(int resultCode) {
						if (resultCode == DialogCallBack.YES) {
							submitCarKmInfo();
						}
					}
				});
		dialog.showDialog(0, 0);
		// 500 ms after the dialog is shown, it is made focusable only when the car has no recorded
		// mileage.
		new Handler()
				.postDelayed(new Runnable() {
					public void run() {

						if (dialog != null)
							dialog.setFocusable(mDefaultVelForCxb.totalMileage == null);
					}
				}, 500L);
	}

	/**
	 * 刷新车辆信息显示
	 */
	private void refreshCarInfo() {
		if (mDefaultVelForCxb != null) {
			if (mDefaultVelForCxb.velModels == null
					|| mDefaultVelForCxb.velModels.velSeriesName == null
					|| "".equals(mDefaultVelForCxb.velModels.velSeriesName)) {
			} else {
				// For either of these two model ids, only the series name is shown; otherwise the
				// series and model name are joined with a space.
				if (mDefaultVelForCxb.velModels.velModelId == 999999
						|| mDefaultVelForCxb.velModels.velModelId == 0) {
					mTVCarType.setText(mDefaultVelForCxb.velModels.velSeriesName);
				} else {
					mTVCarType
							.setText(mDefaultVelForCxb.velModels.velSeriesName
									+ " "
									+ mDefaultVelForCxb.velModels.velModelName);
				}
			}

			// The mileage entry is enabled only after a default-car reply arrives, even if the car
			// has no series name.
			go_vkt.setEnabled(true);
			// Null or empty mileage shows the placeholder string, "-1" shows "0 KM", and anything
			// else is formatted by StringUtil.subKmFromat.
			if (mDefaultVelForCxb.totalMileage == null
					|| "".equals(mDefaultVelForCxb.totalMileage)) {
				mTVkvt.setText(getResources().getString(R.string.gic_main_tv_kvt));
			} else if ("-1".equals(mDefaultVelForCxb.totalMileage)) {
				mTVkvt.setText("0 KM");
			} else {
				mTVkvt.setText(StringUtil
						.subKmFromat(mDefaultVelForCxb.totalMileage)
						+ " KM");
			}
		}
	}

	/**
	 * 刷新主页信息
	 */
	private void refreshMainInfo() {
		// All four display methods read mBannerInfo fields directly, so they run only after the
		// summary reply has set it.
		if (mBannerInfo != null) {
			displayMaintStateMsg();
			displayOrderStateMsg();
			displayCouponStateMsg();
			displayBannerInfo();
		}
	}

	private void refreshCityInfo() {
		com.dravotix.android.mongo.service.models.City city = com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance()
				.getLocationCity();
		if (city != null) {
			// This local variable hides the field and looks the view up again by the id that
			// genRightViewOfTitleBar assigned.
			TextView mTVLocCity = (TextView) findViewById(R.id.main_bar_right_tv);
			mTVLocCity
					.setText(com.dravotix.android.mongo.controller.grape.base.cache.GicCenter
							.getInstance().formatCityDisplay(
									city.cityName));
		}
	}

	private void loadData() {
		// 登录状态加载数据
		if (CXBUserCenter.getInstance().isLogin()) {
			// A logged-in user gets the car and summary requests; a guest gets the banner request
			// only. The city label is refreshed in both cases.
			queryDefaultMyCar();
			queryMainInfo();
		} else {
			queryBannerInfo();
		}
		refreshCityInfo();
	}

	/**
	 * 展示BANNER信息(登录用户)
	 */
	private void displayBannerInfo() {
		List<BannerImageInfo> allBanners = mBannerInfo.bannerAppVO;

		System.out.println("banners--" + (allBanners == null ? 0 : allBanners.size()));

		List<BannerImageInfo> viewBanner = new ArrayList<BannerImageInfo>();

		// Only the first banner is used even when the list holds more; an empty or null list swaps
		// in the default image.
		if (allBanners != null && allBanners.size() > 0) {
			viewBanner.add(allBanners.get(0));
			bannerViewPager.setVisibility(View.VISIBLE);
			mDefaultBanner.setVisibility(View.GONE);
			setBanner(viewBanner);
		} else {
			bannerViewPager.setVisibility(View.GONE);
			mDefaultBanner.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 展示BANNER信息(非登录用户)
	 */
	private void displayUnLoginUserBannerInfo() {
		if (mUnLoginUserBannerInfo != null) {
			List<BannerImageInfo> list = new ArrayList<BannerImageInfo>();
			for (UnloginUserBannerInfo temp : mUnLoginUserBannerInfo) {
				BannerImageInfo banner = new BannerImageInfo();
				banner.code = temp.code;
				banner.vid = temp.vid;
				banner.desc = temp.description;
				banner.imgurl = temp.imgurl;
				banner.text = temp.text;
				banner.level = temp.level;
				list.add(banner);
				// The break keeps only the first guest banner, so the list holds zero or one
				// entry.
				break;
			}
			// An empty source list leaves the list empty, which hides the pager and shows the
			// default image.
			bannerViewPager.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
			mDefaultBanner.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
			setBanner(list);
		}
	}

	private void setBanner(List<BannerImageInfo> banners) {
		// The adapter is built once on the first call; later calls hand the new list to the
		// existing adapter, and notifyDataSetChanged runs in both cases.
		if (bannerViewPager.getAdapter() == null) {
			GicBannerPagerAdapter bannerAdatper = new GicBannerPagerAdapter(this, banners,
					bannerViewPager);
			bannerAdatper.setBanner();
			bannerViewPager.setAdapter(bannerAdatper);
		} else {
			((GicBannerPagerAdapter) bannerViewPager
					.getAdapter()).setListsBanner(banners);
		}
		bannerViewPager.getAdapter().notifyDataSetChanged();
	}

	/**
	 * 展示维护状态信息
	 */
	private void displayMaintStateMsg() {
		// 上次保养日期至今月份数
		int monthCount = getMonth(mBannerInfo.lastDateTime,
				mBannerInfo.currentDateTime);
		// A negative count falls into the default branch below, so it displays the
		// more-than-a-year text.
		if (monthCount < 0) {
			Log.e(TAG, "未保养时间计算有误，间隔月数:" + monthCount);
		}
		// For example, a count of 4 gives "您已有 4 个月未保养". The four-character prefix "您已有 " puts the
		// digit at index 4 with length 1, so only "4" is coloured and resized.
		switch (monthCount) {
		case 0:
		case 1:
		case 2:
			mMaintDesc.setText("");
			break;
		case 3:
		case 4:
		case 5:
			setContentDislpay(mMaintDesc, "您已有 " + monthCount + " 个月未保养", 4,
					String.valueOf(monthCount).length(),
					getResources().getColor(R.color.blue_308),
					getResources().getDimensionPixelSize(R.dimen.grape_font_size_20_px));
			break;
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
			// Index 4 with length 4 covers exactly "6~12" in the message.
			setContentDislpay(mMaintDesc, "您已有 6~12 个月未保养", 4, 4,
					getResources().getColor(R.color.blue_308),
					getResources().getDimensionPixelSize(R.dimen.grape_font_size_20_px));
			break;
		default:
			// "您已有" is three characters, so the span starts at index 3 and covers the four
			// characters of "一年以上".
			setContentDislpay(mMaintDesc, "您已有一年以上未保养", 3, "一年以上".length(),
					getResources().getColor(R.color.blue_308),
					getResources().getDimensionPixelSize(R.dimen.grape_font_size_20_px));
			break;
		}
	}

	/**
	 * 展示订单状态信息
	 */
	private void displayOrderStateMsg() {
		String orderMsg = "";
		// statusIndex must be a numeric string, because Integer.valueOf throws on anything else.
		// Values other than 1, 2 and 3 leave orderMsg empty, and the text is cleared.
		switch (Integer.valueOf(mBannerInfo.statusIndex)) {
		case 1:
			orderMsg = "受理中";
			break;
		case 2:
			orderMsg = "已预约";
			break;
		case 3:
			orderMsg = "待评价";
			break;
		}
		if (orderMsg == null || "".equals(orderMsg))
			mOrderDesc.setText("");
		else if (Integer.valueOf(mBannerInfo.statusIndex) == 3) {
			// Only status 3 uses the server count, for example "5" gives "您有 5 个订单待评价" with index
			// 3 and length 1. Statuses 1 and 2 always show a count of 1.
			String orderCountStr = mBannerInfo.orderNumOfStatus;
			setContentDislpay(mOrderDesc, "您有 " + orderCountStr + " 个订单"
					+ orderMsg, 3, orderCountStr.length(), getResources()
					.getColor(R.color.blue_308),
					getResources().getDimensionPixelSize(R.dimen.grape_font_size_20_px));
		} else {
			setContentDislpay(mOrderDesc, "您有 " + 1 + " 个订单" + orderMsg, 3, 1,
					getResources().getColor(R.color.blue_308),
					getResources().getDimensionPixelSize(R.dimen.grape_font_size_20_px));
		}
	}

	/**
	 * 展示保养券信息
	 */
	private void displayCouponStateMsg() {
		// 若有未查看优惠卷，则刷新小红点
		if (Integer.valueOf(mBannerInfo.unViewedCouponCount) > 0) {
			// Unviewed coupons turn the coupon dot on in GicCenter, and the broadcast then reaches
			// RedDotReceiver, which redraws both dots.
			com.dravotix.android.mongo.controller.grape.base.cache.GicCenter
					.getInstance()
					.setSpecPositionRedDotOn(CXBUserCenter.getInstance().getUserCode(),
							65538);
			com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance().sendBrdCstToRefreshGicRedDot(
					GicMainActivity.this,
					CXBUserCenter.getInstance().getUserCode());
		}
		// 优惠卷可用数量
		String rightCount = mBannerInfo.couponCount;
		// An empty or zero count leaves mCouponDesc with whatever text it already had.
		if (rightCount == null || "".equals(rightCount)) {

		} else {
			if (Integer.valueOf(rightCount) > 0) {
				setContentDislpay(mCouponDesc, "您有 " + rightCount + " 张保养券", 3,
						rightCount.length(), getResources().getColor(
								R.color.orange_08),
						getResources().getDimensionPixelSize(R.dimen.grape_font_size_20_px));
			}
		}
	}

	/**
	 * 指定TextView显示指定格式数据
	 * 
	 * @param text
	 * @param msg
	 * @param start
	 * @param length
	 * @param color
	 * @param textSize
	 */
	private void setContentDislpay(TextView text, String msg, int start,
			int length, int color, int textSize) {
		// Colour and size are applied to the half-open range [start, start + length), so start +
		// length must not exceed msg.length().
		SpannableStringBuilder builder = new SpannableStringBuilder(msg);
		// 改变字体的颜色
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
		// 设置字体大小（绝对值,单位：像素）
		AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(textSize);
		builder.setSpan(foregroundColorSpan, start, start + length,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		builder.setSpan(absoluteSizeSpan, start, start + length,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setText(builder);
	}

	/**
	 * 判断维护保养是否已有未完成的预约订单
	 */
	private boolean hasUnFinishedOrder() {
		// Boolean.valueOf returns true only for the string "true" (in any case), so null or any
		// other value counts as no unfinished order.
		return mBannerInfo != null ? Boolean.valueOf(mBannerInfo.hasUnfinished)
				: false;
	}

	/**
	 * Counts the calendar months between two millisecond timestamps given as strings, then adjusts
	 * by day of month. Under 12 months, one is dropped if the end day is earlier: month index 0
	 * day 20 to month index 3 day 10 of the same year gives 3, then 2. From 12 on, one is added if
	 * the end day is later: 12 months apart, day 5 to day 9, gives 13.
	 */
	public static int getMonth(String start, String end) {
		int counts = 0;
		int startYear = 0;
		int startMonth = 0;
		int startWeek = 0;
		int endYear = 0;
		int endMonth = 0;
		int endWeek = 0;
		Calendar startTime = Calendar.getInstance();
		// Long.valueOf throws NumberFormatException if either timestamp string is null or not
		// numeric.
		startTime.setTimeInMillis(Long.valueOf(start));
		startYear = startTime.get(Calendar.YEAR);
		startMonth = startTime.get(Calendar.MONTH);
		startWeek = startTime.get(Calendar.DAY_OF_MONTH);

		Calendar endTime = Calendar.getInstance();
		endTime.setTimeInMillis(Long.valueOf(end));
		endYear = endTime.get(Calendar.YEAR);
		endMonth = endTime.get(Calendar.MONTH);
		endWeek = endTime.get(Calendar.DAY_OF_MONTH);

		counts = (endYear - startYear) * 12 + (endMonth - startMonth);
		if (counts > 0 && counts < 12) {
			if (startWeek > endWeek) {
				--counts;
			}
		} else if (counts >= 12) {
			if (startWeek < endWeek) {
				++counts;
			}
		}
		return counts;
	}

	/**
	 * 启动地理位置获取
	 */
	private void startLocate() {
		// Results arrive as broadcasts, which LocationReceiver handles.
		mApp.startLocation();
	}

	/**
	 * 刷新主页当前城市信息
	 * 
	 * @param city
	 */
	private void refreshLocCity(String city) {
		mTVLocCity.setText(com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance().formatCityDisplay(city));
	}

	/**
	 * 判断城市是否开通
	 */
	private void queryIsSupportedCity() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The reply is handled in the getCurrentCityByName branch of jetDataOnUiThread.
		params.put("cityName", mLocatedCity);
		Panel.request(myModel(), params,
				"getCurrentCityByName");
		showProgress();
	}

	/**
	 * 提示未开通城市
	 * 
	 * @param cityName
	 */
	private void promptCityNotSupport(final String cityName) {
		// The confirm button opens city selection, so the user can pick a supported city instead.
		dialog = new com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog(GicMainActivity.this,
				4097, new DialogCallBack() {

					@Override
					public void onInitDown(com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog d) {
						((TextView) d.findViewById(R.id.gic_tv_message)).setText("您所在的城市 [" + cityName + "] 尚未开通保养服务敬请期待！");
						((TextView) d.findViewById(R.id.gic_dialog_confirm)).setText("更换城市");
					}

					@Override
					public void callBack(int resultCode) {
						if (resultCode == DialogCallBack.YES) {
							goToSelectCity();
						}
					}
				});
		dialog.showDialog(0, 0);
	}

	@Override
	public void jetDataOnUiThread(GicMainModel result,
                                  String reqType) {
		super.jetDataOnUiThread(result, reqType);

		// Progress is dismissed for every reply, whichever request's showProgress started it.
		dismissProgress();

		/**
		 * 刷新[车享家]默认车信息成功
		 */
		if (reqType.equals("modifyUserVelModel")) {
			Log.d(TAG, "里程更新成功");
			// After a successful mileage update, the car is fetched again so the display reflects
			// what the server stored.
			queryDefaultMyCar();
		} else if (reqType.equals("getUserDefaultVelModelInfo_V23")) {
			Log.d(TAG, "请求默认车型信息成功");
			mDefaultVelForCxb = result.defaultVelModelForCxb_v23;

			// The default car is cached per user in GicCenter before the labels are redrawn.
			com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance()
					.setCXBDefaultMyCar(mDefaultVelForCxb,
							CXBUserCenter.getInstance().getUserCode());
			refreshCarInfo();
		} else if (reqType.equals("bannerLoveCarOrderList")) {
			mBannerInfo = result.bannerInfo;
			refreshMainInfo();
			// Clearing the flag here reopens the booking entry that onClick blocked.
			isMainInfoQuerying = false;
		} else if (reqType.equals("getUnloginUserBannerlist")) {
			mUnLoginUserBannerInfo = result.unloginUserBannerInfo;
			displayUnLoginUserBannerInfo();
		} else if (reqType.equals("getCurrentCityByName")) {
			Log.d(TAG, "城市是否开通请求成功");
			com.dravotix.android.mongo.service.models.City city = result.city;
			// 城市开通
			int unDealerFlag = city.unDealer.intValue();
			if (unDealerFlag == 1)
				com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance()
						.setLocationCity(city);
			else if (unDealerFlag == 0)
				promptCityNotSupport(mLocatedCity);
		}
	}

	/**
	 * 定位广播[用户车和城市信息]
	 */
	private class LocationReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, android.content.Intent intent) {
			String action = intent.getAction();
			// Only the first success that carries a city name counts. The receiver then
			// unregisters itself, so later location updates do not trigger another support check.
			if (action.equals("com.dravotix.mongo.android.locSuccess")) {
				MongoApplication.getInstance();
				// The city comes from the static locationInfo on MongoApplication, not from the
				// intent extras.
				String cityByLatLng = MongoApplication.locationInfo.cityName;
				if (cityByLatLng != null) {
					Log.d(TAG, "定位城市[" + cityByLatLng + "]");
					mLocatedCity = cityByLatLng;
					refreshLocCity(mLocatedCity);
					unregisterReceiver(gicLocationReceiver);
					loctionReceiver = false;
					queryIsSupportedCity();
				}
			} else if (action.equals("com.dravotix.mongo.android.locfailed")) {
				// On failure the receiver stays registered, so a later success broadcast is still
				// handled.
				ToastHelper.show(GicMainActivity.this,
						"当前城市定位失败");
			}
		}
	}

	/**
	 * 保养管家红点广播:刷新红点提示
	 */
	private class RedDotReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, android.content.Intent intent) {
			String action = intent.getAction();
			if (action.equals("GIC_RED_DOT_BROADCAST_ACTION_TO_REFRESH")) {
				Bundle bundle = new Bundle();
				String userCode = intent.getStringExtra("userId");
				// Broadcasts with a null or empty userId are ignored; the rest are handed to
				// mHandler, which checks them against the current user.
				if (userCode != null && !"".equals(userCode)) {
					bundle.putString("userId", userCode);
					Message msg = mHandler.obtainMessage();
					msg.what = 131073;
					msg.setData(bundle);
					mHandler.sendMessage(msg);
				}
			}
		}
	}
}
