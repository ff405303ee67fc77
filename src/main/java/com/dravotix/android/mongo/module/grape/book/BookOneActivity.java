/*
 * Runs the first step of booking car maintenance. The user settles a car, a mileage, a dealer, a
 * date and a time slot, and the screen builds an OrderForCXB for BookTwoActivity. Requests go out
 * through PanelServiceMediator under a string key, and each reply comes back in jetDataOnUiThread
 * under the same key. Picking a dealer (request 700) asks for "getBookingDate". Its reply picks a
 * date and slot and then asks for "listSuitsV30", the package whose items set the price. The
 * fields dealer, vkt, mp, mt and recoMdseDetail are shared state, and go_book_two checks them
 * before goNextInput reads them. A location broadcast or event triggers "getCurrentCityByName",
 * which sets the city used for dealer and package queries.
 */
package com.dravotix.android.mongo.module.grape.book;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.MaintPeriod;
import com.dravotix.android.mongo.service.models.MaintTime;
import com.dravotix.android.mongo.service.models.OrderForCXB;
import com.dravotix.android.mongo.service.models.ProjectForCXB;
import com.dravotix.android.mongo.service.models.RecoMdseDetail;
import com.dravotix.android.mongo.service.models.GicBean;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mongo.service.models.VelModels;
import com.dravotix.android.mongo.service.models.DealerNew;
import com.dravotix.android.mongo.util.StringUtil;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.module.addcar.SelectCarModelActivity;
import com.dravotix.android.mongo.module.grape.GicMainLocationActivity;
import com.dravotix.android.mongo.module.grape.GicMainMyCarsActivity;
import com.dravotix.android.mongo.module.grape.a.MaintProjectAdapter;
import com.dravotix.android.mongo.module.grape.a.MaintTimeAdapter;
import com.dravotix.android.mongo.controller.grape.adapter.PeriodAdapter;
import com.dravotix.android.mongo.module.grape.widget.LinearLayoutView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * The lint suppression covers the SimpleDateFormat instances built without a Locale in getNextDate
 * and getNextDateSimple. The screen also listens for clicks and for state changes from
 * scroll_linearlayout, which show or hide go_book_two.
 */
@SuppressLint("SimpleDateFormat")
public class BookOneActivity extends com.dravotix.android.mongo.base.PanelActivity<com.dravotix.android.mongo.module.grape.c.BookOneModel>
		implements View.OnClickListener, LinearLayoutView.KeyBordStateListener {
	private Button go_book_two;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// carPosition keeps its default of -1 when there is no intent, which makes init fall back
		// to the default car.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gic_book_one);
		carIntent = getIntent();
		if (carIntent != null) {
			carPosition = com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance().getVelModelPosition(
					com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUserCode());
		}
		// init must run before initView, because initView ends in initData, which reads the
		// userVelModelInfo that init picks.
		init();
		initView();
	}

	private LinearLayoutView scroll_linearlayout;

	private RelativeLayout dealer_choose_layout;
	private RelativeLayout dealer_info_layout;
	private RelativeLayout book_date_layout;
	private RelativeLayout book_time_layout;
	private RelativeLayout book_vel_layout;
	private RelativeLayout book_maint_layout;
	private ImageView maint_i;
	private TextView book_tv_maintproject;
	private TextView book_dealer_name;

	private TextView book_dealer_addr;
	private TextView tv_no_dealer;

	private TextView book_velmodel;
	private TextView book_vkt;

	private TextView book_date;
	private TextView book_time;
	private TextView book_ds;

	/**
	 * Holds a model picked through request 102 or 4100 until the server confirms
	 * "modifyUserVelModel"; only then is it copied into userVelModelInfo and cleared.
	 */
	private VelModels cacheVelModels;
	private UserVelModelInfo userVelModelInfo;
	private List<UserVelModelInfo> userVelModelInfoLists;
	private GicBean mGicCarInfo;

	/**
	 * Dropped on every "getBookingDate" reply so that showDateDialog rebuilds it from the new
	 * maintPeriods.
	 */
	PeriodAdapter periodAdapter;

	/**
	 * Created once and then given the current date's slots on each showTimeListDialog call.
	 */
	MaintTimeAdapter timeListAdapter;

	com.dravotix.android.mongo.controller.grape.widget.GicCustomListDialog dateDialog;

	com.dravotix.android.mongo.controller.grape.widget.GicCustomListDialog timeDialog;

	// 可预约日期列表
	private List<MaintPeriod> maintPeriods;
	// 选择的预约日期
	MaintPeriod mp;
	// 选择的具体时间
	MaintTime mt;

	/**
	 * The receiver is created and registered only while gicLocationReceiver is null, so a second
	 * call from onActivityResult (request 4097) does not register it twice.
	 */
	private void init() {
		if (gicLocationReceiver == null) {
			gicLocationReceiver = new GicLocationReceiver();
			IntentFilter intentFilter = new IntentFilter(
					"com.dravotix.mongo.android.locSuccess");
			intentFilter.addAction("com.dravotix.mongo.android.locfailed");
			registerReceiver(gicLocationReceiver, intentFilter);
		}

		// A negative carPosition means no position was found, so the cached default car is used
		// and the list lookup is skipped.
		if (carPosition < 0) {
			userVelModelInfo = com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance()
					.getCXBDefaultMyCar(com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUserCode());
			return;
		}
		userVelModelInfoLists = com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance()
				.getUserVelModelInfoLists();
		if (userVelModelInfoLists != null && userVelModelInfoLists.size() > 0) {
			// carPosition must be a valid index into the cached list; if the list is null or
			// empty, userVelModelInfo keeps its earlier value.
			userVelModelInfo = userVelModelInfoLists.get(carPosition);
		}
	}

	private void initView() {
		initTitleBar(R.string.title_bookone, defaultLeftClickListener);
		scroll_linearlayout = (LinearLayoutView) findViewById(R.id.scroll_linearlayout);
		dealer_choose_layout = (RelativeLayout) findViewById(R.id.dealer_choose_layout);
		dealer_info_layout = (RelativeLayout) findViewById(R.id.dealer_layout);
		go_book_two = (Button) findViewById(R.id.go_book_two);
		book_date_layout = (RelativeLayout) findViewById(R.id.book_date_layout);
		book_time_layout = (RelativeLayout) findViewById(R.id.book_time_layout);

		book_vel_layout = (RelativeLayout) findViewById(R.id.book_vel_layout);
		book_maint_layout = (RelativeLayout) findViewById(R.id.book_maint_layout);

		// The layout reports its states through stateChange, which toggles go_book_two.
		scroll_linearlayout.setKeyBordStateListener(this);

		dealer_choose_layout.setOnClickListener(this);
		book_vel_layout.setOnClickListener(this);
		go_book_two.setOnClickListener(this);

		book_velmodel = (TextView) findViewById(R.id.book_velmodel);
		book_vkt = (TextView) findViewById(R.id.book_vkt);
		maint_i = (ImageView) findViewById(R.id.maint_i);
		book_tv_maintproject = (TextView) findViewById(R.id.book_tv_maintproject);

		book_dealer_name = (TextView) findViewById(R.id.book_dealer_name);
		book_dealer_addr = (TextView) findViewById(R.id.book_dealer_addr);
		tv_no_dealer = (TextView) findViewById(R.id.tv_no_dealer);
		book_date = (TextView) findViewById(R.id.book_date);
		book_time = (TextView) findViewById(R.id.book_time);

		book_ds = (TextView) findViewById(R.id.book_ds);

		com.dravotix.android.mongo.b.TouchAreaUtil.expandViewTouchDelegate(maint_i, -5, 5, -5, 5);
		maint_i.setOnClickListener(this);
		book_date_layout.setOnClickListener(this);
		book_time_layout.setOnClickListener(this);

		book_vkt.setOnClickListener(this);

		// Runs last because it writes into the TextViews bound above.
		initData();
	}

	/**
	 * Fills the car label and the mileage. A model id of 0 named "其他", or an id of 999999, shows
	 * the series name plus a prompt to pick a specific model. A negative totalMileage becomes
	 * "-1"; for example "-20" gives vkt "-1", which setVkt shows as "0". When no mileage is known,
	 * vkt is set to "-1" and the label is not touched. If totalMileage is empty, vkt keeps
	 * whatever value an earlier call left.
	 */
	private void initData() {
		if (userVelModelInfo != null) {
			book_velmodel.setTextColor(getResources().getColor(R.color.gray_06));
			if (userVelModelInfo.velModels.velModelId == 0
					&& "其他".equals(userVelModelInfo.velModels.velModelName)) {
				book_velmodel.setText(userVelModelInfo.velModels.velSeriesName
						+ "(请选择具体车型)");
			} else if (userVelModelInfo.velModels.velModelId == 999999) {
				book_velmodel.setText(userVelModelInfo.velModels.velSeriesName
						+ "(请选择具体车型)");
			} else {
				book_velmodel.setText(userVelModelInfo.velModels.velSeriesName
						+ " " + userVelModelInfo.velModels.velModelName);
			}
			if (!TextUtils.isEmpty(userVelModelInfo.totalMileage)) {
				// totalMileage must parse as a number here, and the text that subKmFromat returns
				// must parse as an integer later in setVkt.
				if (Double.valueOf(userVelModelInfo.totalMileage) < 0) {
					vkt = String.valueOf(-1);
				} else {
					vkt = StringUtil
							.subKmFromat(userVelModelInfo.totalMileage);
				}
			}
		}
		if (!TextUtils.isEmpty(vkt)) {
			setVkt();
		} else {
			vkt = String.valueOf(-1);
		}
		// Until booking dates arrive, the date shows tomorrow and the time shows DEFALE_ARIES.
		book_date.setText(getNextDate());
		book_time.setText(DEFALE_ARIES);
	}

	/**
	 * Time slot label shown before a dealer's real slots are loaded, and again after
	 * refreshUiCarInfo resets the form.
	 */
	private static final String DEFALE_ARIES = "09:00-09:30";

	@Override
	public void jetDataOnUiThread(com.dravotix.android.mongo.module.grape.c.BookOneModel model, String what) {
		// Stores the dealer's dates, takes the first date with an open slot and the cheapest open
		// slot in it, then asks for packages. The progress started by request 700 stays up until
		// the "listSuitsV30" reply. If no date has an open slot, mp becomes null and progress is
		// dismissed; tapping the time row then shows the choose-a-store toast.
		if (what.equals("getBookingDate")) {
			maintPeriods = model.maintPeriods;
			periodAdapter = null;
			mp = getTimeListFirstPosition(maintPeriods);
			if (mp != null) {
				mt = getPeriodListFirstPosition(mp.bookingTimeList);
				querySuitesLists();
				refreshDateUI();
			} else {
				dismissProgress();
			}
		} else if (what.equals("listSuitsV30")) {
			recoMdseDetail = model.recoMdseDetail;
			System.out.println("recoMdseDetail--SERVICE_LIST_SUITES-"
					+ recoMdseDetail);
			System.out.println("recoMdseDetail---" + recoMdseDetail);
			// The maintenance row is shown only when the first package has at least one basic
			// item; in every other case it is hidden and progress is dismissed.
			if (recoMdseDetail != null && recoMdseDetail.size() > 0) {
				if (recoMdseDetail.get(0).basicMaintenances.size() > 0) {
					refreshMaintproject();
				} else {
					book_maint_layout.setVisibility(View.GONE);
				}
			} else {
				book_maint_layout.setVisibility(View.GONE);
			}
			dismissProgress();
		} else if (what.equals("modifyUserVelModel")) {
			// A pending model choice is applied first. initData and refreshUiCarInfo then redraw
			// the car and clear the dealer, because the dealer's dates and packages belong to the
			// old model.
			if (cacheVelModels != null) {
				userVelModelInfo.velModels = cacheVelModels;
				cacheVelModels = null;
				initData();
				refreshUiCarInfo();
				dismissProgress();
			}
			// In the mileage-only path, a vkt that differs from the stored totalMileage refreshes
			// the label and asks for packages again; querySuitesLists dismisses progress itself
			// when no dealer is set.
			if (vkt != null && !vkt.equals(userVelModelInfo.totalMileage)) {
				setVkt();
				querySuitesLists();
			}
		} else if (what.equals("bannerLoveCarOrderList")) {
			com.dravotix.android.mongo.service.models.BannerInfo bannerInfo = model.bannerInfo;
			dismissProgress();
			// An unfinished order opens a dialog that cannot be dismissed by touching outside it.
			// Otherwise location starts only when a specific car position is known, and the result
			// comes back through GicLocationReceiver or onEventMainThread.
			if (Boolean.valueOf(bannerInfo.hasUnfinished)) {
				confirmUnfinishedOrder();
			} else {
				if (carPosition >= 0) {
					MongoApplication.getInstance().startLocation();// 开始定位
				}
			}
		} else if (what.equals("getCurrentCityByName")) {
			dismissProgress();
			com.dravotix.android.mongo.service.models.City city = model.city;
			// An unDealer of 1 stores the city, which getCityCode and the dealer picker then use.
			// A value of 0 prompts that the city is not supported, and any other value changes
			// nothing.
			int unDealer = city.unDealer.intValue();// 0：未开通 1：已开通
			if (unDealer == 1) {
				com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance().setLocationCity(city);
			} else if (unDealer == 0) {
				promptCityNotSupport(mLocatedCity);
			}
		}
		super.jetDataOnUiThread(model, what);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// loctionReceiver is true once the receiver has already unregistered itself after a
		// located city, so it is not unregistered a second time here.
		if (!loctionReceiver) {
			unregisterReceiver(gicLocationReceiver);
		}
	}

	com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog unSupportCityDialog;
	/**
	 * Set to true at the moment gicLocationReceiver is unregistered in either location-success
	 * path.
	 */
	private boolean loctionReceiver;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// This needs a logged-in user and a car. Placeholder model ids (999999 or 0) go to model
		// selection with request 102, and any other id goes to the car list with request 4097;
		// onActivityResult handles both.
		case R.id.book_vel_layout:
			if (!com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().isLogin()) {
				return;
			}
			if (userVelModelInfo == null)
				return;
			if (userVelModelInfo.velModels.velModelId == 999999
					|| userVelModelInfo.velModels.velModelId == 0) {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("velModels", userVelModelInfo);
				params.put("show_code", 2);// 选择车型
				com.dravotix.android.spruce.a.ActivityRouter.xNext(this, SelectCarModelActivity.class, params,
						102);
			} else {
				HashMap<String, Object> params = new HashMap<String, Object>();
				// 老修改爱车
				params.put(
						"GIC_SELECTED_CAR_OLD",
						String.valueOf(userVelModelInfo.velModels.velAssetId));
				com.dravotix.android.spruce.a.ActivityRouter.xNext(this, GicMainMyCarsActivity.class, params,
						4097);
			}
			break;
		// Opens the mileage dialog with id 101. The entered value is handled by VktDialogListener.
		case R.id.book_vkt:
			vktDialog = new com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog(this,
					101, new com.dravotix.android.mongo.module.grape.book.VktDialogListener(this));

			vktDialog.showDialog(0, 0);
			// The VktPrefillRunnable callback runs 500 ms after the dialog is shown, not at once.
			new Handler().postDelayed(new VktPrefillRunnable(this), 500);
			break;
		case R.id.maint_i:
			showMaintProjDialog();
			break;
		// Sends the located city's code, or the fixed fallback also used by getCityCode, plus the
		// model id. The car must have a specific model, and the chosen dealer returns under
		// request 700.
		case R.id.dealer_choose_layout:
			Intent intent = new Intent(this, DealerChooseActivity.class);
			HashMap<String, Object> params = new HashMap<String, Object>();
			com.dravotix.android.mongo.service.models.City city = com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance().getLocationCity();
			if (city != null) {
				params.put("cityCode", city.cityCode);
			} else {
				params.put("cityCode", "310100");
			}
			if (userVelModelInfo == null) {
				com.dravotix.android.spruce.c.ToastHelper.show(this, "请先选择车型~");
				return;
			}
			if (userVelModelInfo != null
					&& userVelModelInfo.velModels != null
					&& (userVelModelInfo.velModels.velModelId == 999999 || userVelModelInfo.velModels.velModelId == 0)) {
				com.dravotix.android.spruce.c.ToastHelper.show(this, "请先选择具体车型~");
				return;
			}
			if (userVelModelInfo != null) {
				params.put("modelId",
						String.valueOf(userVelModelInfo.velModels.velModelId));
				intent.putExtra("modelId",
						String.valueOf(userVelModelInfo.velModels.velModelId));
			}
			com.dravotix.android.spruce.a.ActivityRouter.xNext(this, DealerChooseActivity.class, params,
					700);
			break;
		// Dates exist only after a "getBookingDate" reply, and a selected date only after that
		// reply found an open slot. Without them the user is asked to choose a store first.
		case R.id.book_date_layout:
			if (maintPeriods != null) {
				showDateDialog();
			} else {
				com.dravotix.android.spruce.c.ToastHelper.show(this, "请先选择门店");
			}
			break;
		case R.id.book_time_layout:
			if (mp != null) {
				showTimeListDialog();
			} else {
				com.dravotix.android.spruce.c.ToastHelper.show(this, "请先选择门店");
			}
			break;
		// Checks run in this order: mileage, car, dealer, and a first package with at least one
		// item. goNextInput relies on each of them, and also on mt being set.
		case R.id.go_book_two:
			if (TextUtils.isEmpty(vkt)) {
				com.dravotix.android.spruce.c.ToastHelper.show(this, "请选保养公里数");
				return;
			}
			if (userVelModelInfo == null) {
				com.dravotix.android.spruce.c.ToastHelper.show(this, "请填写具体车型");
				return;
			}
			if (dealer == null) {
				com.dravotix.android.spruce.c.ToastHelper.show(this, "请选择保养门店");
				break;
			}
			if (recoMdseDetail == null || recoMdseDetail.size() <= 0
					|| !(recoMdseDetail.get(0).basicMaintenances.size() > 0)) {
				com.dravotix.android.spruce.c.ToastHelper.show(this, "当前门店未获取到保养项目，请选择保养门店");
				return;
			}
			goNextInput();
			break;
		}
	}

	/**
	 * Copies the first package into a new order and prices each basic item with
	 * getProjectTotalMoney at the selected slot's labor discount. Each price is written into
	 * projAmt as text, and the sum goes into both maintAmt and orderAmt. The dealer, the model and
	 * the slot are added, and the order goes to BookTwoActivity with request 100001. An OK result
	 * from that screen closes this one.
	 */
	private void goNextInput() {
		order = new OrderForCXB();
		double total = 0;
		if (recoMdseDetail != null && recoMdseDetail.size() > 0) {

			order.code = recoMdseDetail.get(0).code;
			order.name = recoMdseDetail.get(0).name;
			order.shortName = recoMdseDetail.get(0).shortName;
			order.kmTraveled = recoMdseDetail.get(0).kmTraveled;
			order.orderProjList = recoMdseDetail.get(0).basicMaintenances;

			List<ProjectForCXB> basicMaintenances = recoMdseDetail
					.get(0).basicMaintenances;
			if (basicMaintenances != null && basicMaintenances.size() > 0) {
				for (int i = 0; i < basicMaintenances.size(); i++) {
					ProjectForCXB bp = basicMaintenances
							.get(i);
					Double projectTotalMoney = getProjectTotalMoney(bp);
					double moneyMdd = projectTotalMoney.doubleValue();
					// String.valueOf on a double always keeps a decimal part; for example 210
					// becomes "210.0".
					bp.projAmt = String.valueOf(moneyMdd);
					System.out.println("--------" + bp.projAmt);
					total += getProjectTotalMoney(bp);
				}
			}
			order.suitMaintenances = recoMdseDetail
					.get(0).suitMaintenances;
			order.maintAmt = String.valueOf(total);
			order.orderAmt = String.valueOf(total);
		}

		order.vkt = vkt;
		order.userCode = getUserCoder();
		order.couponCode = "";
		order.areaName = dealer.areaName;
		// mt must be non-null here, as it also must be inside getProjectTotalMoney.
		order.laborhourDs = mt.laborHourDiscount;

		order.dealerCode = dealer.code;
		order.modelId = String
				.valueOf(userVelModelInfo.velModels.velModelId);
		
		order.dyType = "1";

		// The date fields are filled only when both a date and a slot are chosen. maintDate joins
		// them with a space, so a timeArea of "09:00-09:30" gives "<date> 09:00-09:30".
		if (mp != null && mt != null) {
			order.startDate = mp.date;
			order.dealerProductCode = mt.dealerProductCode;
			order.timeArea = mt.timeArea;
			order.maintDate = mp.date + " " + mt.timeArea;
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("BOOK_FIRST_ORDER", order);
		params.put("BOOK_VLP", userVelModelInfo.velModels.licensePlate);
		com.dravotix.android.spruce.a.ActivityRouter.xNext(this, BookTwoActivity.class, params, 100001);
	}

	// 选择保养时间
	private void showDateDialog() {
		// The adapter is built with the current maintPeriods. A later getBookingDate reply
		// drops it, so it is built again here.
		if (periodAdapter == null) {
			periodAdapter = new PeriodAdapter(maintPeriods,
					this);
		}
		// Marks the currently selected date in the list; the new choice is handled by
		// DateDialogListener.
		periodAdapter.setCheck(mp);
		dateDialog = new com.dravotix.android.mongo.controller.grape.widget.GicCustomListDialog(this,
				1001, periodAdapter,
				new DateDialogListener(this));
		dateDialog.show();
	}

	// 选择保养时间段
	private void showTimeListDialog() {
		// The adapter is created on first use and afterwards gets the slots of the current mp.
		// onClick calls this only when mp is non-null.
		if (timeListAdapter == null) {
			if (mp != null) {
				timeListAdapter = new MaintTimeAdapter(mp.bookingTimeList, this);
			}
		} else {
			timeListAdapter.setDate(mp.bookingTimeList);
		}
		timeListAdapter.setCheck(mt);
		timeDialog = new com.dravotix.android.mongo.controller.grape.widget.GicCustomListDialog(this,
				1002, timeListAdapter,
				new TimeDialogListener(this));
		timeDialog.show();
	}

	com.dravotix.android.mongo.controller.grape.widget.GicCustomListDialog mProjDialog;

	// 查看保养项目
	private void showMaintProjDialog() {
		List<ProjectForCXB> mProjs = recoMdseDetail
				.get(0).basicMaintenances;
		mProjDialog = new com.dravotix.android.mongo.controller.grape.widget.GicCustomListDialog(this,
				1003, new MaintProjectAdapter(mProjs, this),
				new MaintProjectDialogListener(this));
		mProjDialog.show();
	}

	// 获取第一个有开放时间段的预约日期，若全都关闭则返回null
	public MaintPeriod getTimeListFirstPosition(List<MaintPeriod> timeList) {
		for (MaintPeriod time : timeList) {
			for (MaintTime timePeriod : time.bookingTimeList) {
				if (Integer.valueOf(timePeriod.workStationAvailable) != 0) {
					return time;
				}
			}
		}
		return null;
	}

	com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog dialog;
	private String mLocatedCity;//GIC定位城市
	private int carPosition = -1;//车型位置
	private GicLocationReceiver gicLocationReceiver;

	/**
	 * On success with a known car position and a city name, it records the city, asks whether the
	 * city is supported, and unregisters itself. A success without a car position leaves it
	 * registered, and a failure only shows a toast.
	 */
	private class GicLocationReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.dravotix.mongo.android.locSuccess")) {
				if (carPosition >= 0) {
					MongoApplication.getInstance();
					String cityName = MongoApplication.locationInfo.cityName;
					if (cityName != null) {
						mLocatedCity = cityName;
						queryIsSupportedCity();
						loctionReceiver = true;
						unregisterReceiver(gicLocationReceiver);
					}
				}
			} else if (intent.getAction().equals(
					"com.dravotix.mongo.android.locfailed")) {
				com.dravotix.android.spruce.c.ToastHelper.show(BookOneActivity.this, "当前城市定位失败");
			}
		}
	}

	/**
	 * The user's answer is handled by UnfinishedOrderDialogCallback, and touching outside the
	 * dialog cannot close it.
	 */
	private void confirmUnfinishedOrder() {
		dialog = new com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog(this,
				4097,
				new UnfinishedOrderDialogCallback(this));
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * The progress shown here is dismissed by the "getCurrentCityByName" reply.
	 */
	private void queryIsSupportedCity() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("cityName", mLocatedCity);
		com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), params, "getCurrentCityByName");
		showProgress();
	}

	private void promptCityNotSupport(String city) {
		unSupportCityDialog = new com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog(this,
				4097,
				new UnsupportedCityDialogCallback(this,city));
		unSupportCityDialog.showDialog(0, 0);
	}

	// 选择城市
	final void goToSelectCity() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		com.dravotix.android.spruce.a.ActivityRouter.xNext(this, GicMainLocationActivity.class, params,4099);
	}

	@Override
	public void stateChange(int state) {
		switch (state) {
		case 0:
			go_book_two.setVisibility(View.VISIBLE);
			break;
		case 1:
			go_book_two.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private OrderForCXB order;

	List<RecoMdseDetail> recoMdseDetail;

	com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog vktDialog;

	EditText edit_vkt;

	String vkt;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results are handled, so the inner resultCode checks are always true. data must
		// be non-null for the cases that read its extras.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 4097:
				// Resetting carPosition to -1 makes init load the default car again before the UI
				// is redrawn.
				carPosition = -1;
				init();
				initData();
				refreshUiCarInfo();
				break;
			case 102:
				if (resultCode == RESULT_OK) {
					// The model is only cached and sent to the server here; it is applied when
					// "modifyUserVelModel" replies.
					cacheVelModels = (VelModels) data.getExtras().get(
							"VEL_MODEL");
					if (cacheVelModels == null)
						return;
					modifyCarInfo(cacheVelModels);
				}
				break;
			case 700:
				dealer = (DealerNew) data
						.getExtras().get("dealerNew");// 选择的门店
				if (dealer != null) {
					dealer_info_layout.setVisibility(View.VISIBLE);
					tv_no_dealer.setVisibility(View.GONE);
					book_dealer_name.setText(dealer.shortName + "("
							+ dealer.areaName + ")");
					book_dealer_addr.setText(dealer.address);
					// 获取预约日期
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("userCode", getUserCoder());
					params.put("dealerCode", dealer.code);
					com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), params,
							"getBookingDate");
					showProgress();
				} else {
					dealer_info_layout.setVisibility(View.GONE);
					tv_no_dealer.setVisibility(View.VISIBLE);
				}
				break;
			case 100001:
				if (resultCode == RESULT_OK) {
					finish();
				}
				break;
			case 4100:
				// Unlike 102, this path also resets the car UI and the dealer at once, before the
				// server replies.
				if(resultCode == RESULT_OK && data != null){
					cacheVelModels = (VelModels) data.getExtras().get(
							"VEL_MODEL");
					modifyCarInfo(cacheVelModels);
					refreshUiCarInfo();
				}
				break;
			}
		}

	}

	// 修改车辆信息
	private void modifyCarInfo(VelModels cacheInfo) {
		showProgress();
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("userId", com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUser().userId);
		param.put("velAssetId", cacheInfo.velAssetId);// 车辆资产id
		param.put("velBrandId", cacheInfo.velBrandId);// 品牌id
		param.put("velSeriesId", cacheInfo.velSeriesId);// 车系id
		param.put("velModelId", cacheInfo.velModelId);// 车型id
		param.put("velBuyDate", userVelModelInfo.velBuyDate);// 购买日期
		param.put("carNo", cacheInfo.licensePlate);// 车牌号（没有则传入空串"";）
		param.put("color", userVelModelInfo.color);// 颜色
		param.put("totalMileage", userVelModelInfo.totalMileage);// 里程数
		param.put("engineNo", cacheInfo.engineNumber);// 发动机号
		param.put("frameNo", cacheInfo.vin);// 车架号VIN
		com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), param, "modifyUserVelModel");
	}

	// 供同包的回调类修改里程数
	static void access$10(BookOneActivity activity, String vkt) {
		activity.modifyCarInfo(vkt);
	}

	// 修改车辆信息
	private void modifyCarInfo(String vkt) {
		showProgress();
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("userId", com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUser().userId);
		param.put("velAssetId", userVelModelInfo.velModels.velAssetId);// 车辆资产id
		param.put("velBrandId", userVelModelInfo.velModels.velBrandId);// 品牌id
		param.put("velSeriesId", userVelModelInfo.velModels.velSeriesId);// 车系id
		param.put("velModelId", userVelModelInfo.velModels.velModelId);// 车型id
		param.put("velBuyDate", userVelModelInfo.velBuyDate);// 购买日期
		param.put("carNo", userVelModelInfo.velModels.licensePlate);// 车牌号（没有则传入空串"";）
		param.put("color", userVelModelInfo.color);// 颜色
		param.put("totalMileage", vkt);// 里程数
		param.put("engineNo", userVelModelInfo.velModels.engineNumber);// 发动机号
		param.put("frameNo", userVelModelInfo.velModels.vin);// 车架号VIN
		com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), param, "modifyUserVelModel");

	}

	// 刷新车辆信息
	private void refreshUiCarInfo() {
		// Unlike initData, this always shows the series and model names. It clears the dealer and
		// resets the date and time, because those belong to a dealer, and hides the maintenance
		// row.
		if (userVelModelInfo != null) {
			book_velmodel.setTextColor(getResources().getColor(R.color.gray_06));
			book_velmodel.setText(userVelModelInfo.velModels.velSeriesName + " "
					+ userVelModelInfo.velModels.velModelName);
			tv_no_dealer.setVisibility(View.VISIBLE);
			book_date.setText(getNextDate());
			book_time.setText(DEFALE_ARIES);
			dealer_info_layout.setVisibility(View.GONE);
			book_maint_layout.setVisibility(View.GONE);
			dealer = null;
		}
	}

	// 获取下一个日期
	public String getNextDate() {
		// Adds one day in the device's time zone and formats it, so a Monday tomorrow gives
		// "<yyyy-MM-dd> 星期一". getNextDateSimple does the same without the weekday.
		Calendar c = new GregorianCalendar();
		c.add(Calendar.DATE, 1);
		Date date = c.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = sdf.format(date);
		return dateString + " " + getWeekOfDate(date);
	}

	// 获取下一个日期
	public String getNextDateSimple() {
		Calendar c = new GregorianCalendar();
		c.add(Calendar.DATE, 1);
		Date date = c.getTime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = sdf.format(date);
		return dateString;
	}

	public static String getWeekOfDate(Date dt) {
		String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		Calendar cal = Calendar.getInstance();
		if (dt != null) {
			cal.setTime(dt);
		}
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes weekDays
		// directly, and Sunday gives "星期日". A null date uses today.
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0) {
			w = 0;
		}
		return weekDays[w];
	}

	// 获取userId
	private String getUserCoder() {
		// Returns the cached user's userId as text, or an empty string when no user is cached.
		return com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUser() != null ? String
				.valueOf(com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUser().userId) : "";
	}

	private com.dravotix.android.mongo.module.grape.c.BookTwoModel nextModel;

	// 获取用户当前所在的城市code
	private String getCityCode() {
		// The fallback is the same fixed code that the dealer picker sends when no city is
		// located.
		com.dravotix.android.mongo.service.models.City locationCity = com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance().getLocationCity();
		if (locationCity != null) {
			return locationCity.cityCode;
		} else {
			return "310100";
		}
	}

	/**
	 * Set by request 700 and cleared by refreshUiCarInfo. It gates the package query and the next
	 * step.
	 */
	private DealerNew dealer;



	// 获取开放的维修时间段中工时折扣最低的一个，若维修时间段全都为关闭状态，则返回null
	public MaintTime getPeriodListFirstPosition(List<MaintTime> periodList) {
		// select the first position of the list which is not set off
		MaintTime period = null;
		// The first pass finds the first open slot as a starting point. Callers pass the slots of
		// a date chosen by getTimeListFirstPosition, which has at least one open slot.
		for (MaintTime timePeriod : periodList) {
			if (Integer.valueOf(timePeriod.workStationAvailable) != 0) {
				period = timePeriod;
				break;
			}
		}
		// pick the open period with the lowest labor hour discount
		for (MaintTime timePeriod : periodList) {
			if (Integer.valueOf(timePeriod.workStationAvailable) != 0) {
				if (Double.valueOf(period.laborHourDiscount) > Double
						.valueOf(timePeriod.laborHourDiscount)) {
					period = timePeriod;
				}
			}
		}
		return period;
	}

	// 刷新预约日期和时间段
	final void refreshDateUI() {
		// Needs both mp and mt to be set.
		book_date.setText(mp.date + " " + mp.dayOfWeek);
		book_time.setText(mt.timeArea);
		// A discount of exactly 1.0 hides the badge; INVISIBLE keeps the badge's space in the
		// layout.
		if (Double.valueOf(mt.laborHourDiscount).doubleValue() == 1.0) {
			book_ds.setVisibility(View.INVISIBLE);
		} else {
			book_ds.setVisibility(View.VISIBLE);
			book_ds.setText("工时" + StringUtil.subDsString(mt.laborHourDiscount) + "折");
		}
	}

	// 显示保养项目
	private void refreshMaintproject() {
		book_tv_maintproject.setText(getMaintProjectName());
		book_maint_layout.setVisibility(View.VISIBLE);
	}

	// 拼接套餐简称和保养项目名称
	private String getMaintProjectName() {
		// Builds the short name followed by the item names. For example, "A" with items "oil" and
		// "filter" gives "A - oil、filter", and no items gives "A - ".
		StringBuilder builder = new StringBuilder();
		List<ProjectForCXB> basicMaintenances = recoMdseDetail.get(0).basicMaintenances;
		builder.append(recoMdseDetail.get(0).shortName + " - ");
		if (basicMaintenances != null && basicMaintenances.size() > 0) {
			for (int i = 0; i < basicMaintenances.size(); i++) {
				builder.append(basicMaintenances.get(i).name);
				if (i != basicMaintenances.size() - 1) {
					builder.append("、");
				}
			}
		}
		return builder.toString();
	}

	public void setVkt() {
		// vkt must be integer text. The "-1" marker for unknown mileage shows as "0".
		if (Integer.valueOf(vkt) < 0) {// vkt == -1
			book_vkt.setText("0");
		} else {
			book_vkt.setText(vkt);
		}
	}

	// 查询保养套餐
	private void querySuitesLists() {
		// Without a dealer or a mileage there is nothing to query, so the progress started by the
		// caller is closed here. Otherwise the "listSuitsV30" reply closes it.
		if (dealer == null || vkt == null) {
			dismissProgress();
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("dealerCode", dealer.code);
		// A vkt of "-1" is sent as is when the mileage is unknown.
		params.put("kmTraveled", vkt);
		params.put("cityCode", getCityCode());
		if (userVelModelInfo != null) {
			params.put("modelId",
					String.valueOf(userVelModelInfo.velModels.velModelId));
		}
		params.put("isUpdateKm", "1");
		params.put("userCode", getUserCoder());
		com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), params,
				"listSuitsV30");
	}

	// 计算选中项目的总价格
	public Double getProjectTotalMoney(ProjectForCXB bp) {
		// Computes (guide price × discount) × labor hours + parts price. For example, 100 × 0.8 =
		// 80, then 80 × 2 = 160, then 160 + 50 = 210. All fields must parse as numbers, and mt
		// must be set.
		double moneyMdd = com.dravotix.android.mongo.b.ArithUtil.mul(
				Double.valueOf(bp.laborhourGuideprice),
				Double.valueOf(mt.laborHourDiscount));
		moneyMdd = com.dravotix.android.mongo.b.ArithUtil.mul(Double.valueOf(bp.laborhour), moneyMdd);
		// 加上配件最终价格
		moneyMdd = com.dravotix.android.mongo.b.ArithUtil.add(Double.valueOf(bp.partsTotalDiscountPrice),
				moneyMdd);
		return moneyMdd;
	}

	private Intent carIntent;
	@Override
	@SuppressWarnings("unchecked")
	public void initViewport(HashMap<String, ?> params,
							 com.dravotix.android.mongo.module.grape.c.BookOneModel initFeedback) {
		// The unfinished-order check is requested only when params carry "userCode"; its reply is
		// the "bannerLoveCarOrderList" branch.
		if (params != null && !params.isEmpty() && params.containsKey("userCode")) {
			com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), params,
					"bannerLoveCarOrderList");
		}
		super.initViewport(params, initFeedback);
	}

	// 定位成功，获取当前定位城市
	public void onEventMainThread(com.dravotix.android.mongo.module.event.LocationSuccessEvent loginMessage) {
		// Works like the receiver's success path, but unregisters only while loctionReceiver is
		// false. This is because the receiver may already have done so.
		if (carPosition < 0) {
			return;
		}
		MongoApplication.getInstance();
		String cityName = MongoApplication.locationInfo.cityName;
		if (cityName == null) {
			return;
		}
		mLocatedCity = cityName;
		queryIsSupportedCity();
		if (!loctionReceiver) {
			loctionReceiver = true;
			unregisterReceiver(gicLocationReceiver);
		}
	}
	/**
	 * Shows the same failure toast as the receiver's failure branch.
	 */
	public void onEventMainThread(com.dravotix.android.mongo.module.event.LocationFailedEvent noLoginMessage) {
		com.dravotix.android.spruce.c.ToastHelper.show(BookOneActivity.this, "当前城市定位失败");
	}

}
