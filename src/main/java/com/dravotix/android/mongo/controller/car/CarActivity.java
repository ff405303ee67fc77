package com.dravotix.android.mongo.controller.car;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.dravotix.android.mcore.core.notificationcenter.SCNotificationCenter;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.base.cache.MongoConst;
import com.dravotix.android.mongo.controller.adapter.MyCarPagerAdapter;
import com.dravotix.android.mongo.controller.model.CarViewModel;
import com.dravotix.android.mongo.controller.velinfo.velsetting.VelSettingActivity;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mongo.widget.CustomizeDialog;

import java.util.HashMap;

/**
 * 我的爱车: the user's cars as pages (MyCarPagerAdapter). The title's add button and the empty page's
 * add button open the car settings; a page's buttons set the default car, switch violation monitoring
 * (one car at a time) and open the car's details (MyCarDetialActivity). Its listeners are the woven
 * classes CarActivity$1..$8; they reach back through the access$N methods.
 */
public class CarActivity extends CommonBaseActivity {
	/** The page shown (kept by the adapter). */
	public int pos;
	private ViewPager viewPager;
	private LinearLayout segmentLayout;
	private CarViewModel model;
	private CustomizeDialog dialog;
	private final CarActivity$1 velModelListener = new CarActivity$1(this);
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car);
		initTitleBar(R.string.title_lovecar, defaultLeftClickListener, new CarActivity$2(this), R.string.add);
		viewPager = (ViewPager) findViewById(R.id.car_vp);
		segmentLayout = (LinearLayout) findViewById(R.id.car_segment_ll);
		findViewById(R.id.car_add_btn).setOnClickListener(this);
		findViewById(R.id.car_regulation_btn).setOnClickListener(new CarActivity$3(this));
		SCNotificationCenter.defaultCenter().addObserver(velModelListener, MongoConst.NOTIFICATION_REFRESH_VELMODEL, null);
		loadCars();
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		model = (CarViewModel) baseViewModel;
	}

	@Override
	protected void onDestroy() {
		SCNotificationCenter.defaultCenter().removeObserver(velModelListener);
		super.onDestroy();
	}

	private void loadCars() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", CXBUserCenter.getInstance().getUser().userId);
		doTask("getUserVelModelInfo", params);
		showProgress();
	}

	@Override
	public void onClick(View v) {
		enterAddCar();
	}

	private void enterAddCarOnTitle() {
		enterAddCar();
	}

	private void enterAddCar() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("from", "carActivity");
		Route.route().nextController(this, VelSettingActivity.class.getName(), params, Route.WITHOUT_RESULTCODE, null);
	}

	/** From a page's default button: makes the page's car the default one (CarActivity$4). */
	public void setDefaultCar(int velModelId, String licensePlate) {
		new CarActivity$4(this).onClick(viewPager);
	}

	/** A page was selected: its car's violations are looked up. */
	public void fetchRegulation() {
		UserVelModelInfo info = model.userVelModelInfoList.get(viewPager.getCurrentItem());
		if (info.vehicleInfo.carNo.length() == 0) {
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("cityCode", info.vehicleInfo.cityCode);
		params.put("carNo", info.vehicleInfo.carNo);
		params.put("engineNo", info.vehicleInfo.engineNo);
		params.put("frameNo", info.vehicleInfo.frameNo);
		params.put("userId", CXBUserCenter.getInstance().getUser().userId);
		doTask("queryPeccancyInfo", params);
	}

	/** The monitored car is the page's car: its monitoring may be cancelled (CarActivity$8). */
	private void enterPeccancyCity(UserVelModelInfo info) {
		dialog = new CustomizeDialog(this, new CarActivity$8(this, info), 9);
		dialog.show();
	}

	/** Another car is monitored: monitoring moves only through that car's details (CarActivity$6). */
	private void goToAutoMyCar() {
		dialog = new CustomizeDialog(this, new CarActivity$6(this), 9);
		dialog.show();
	}

	private void setDefaultCarSuccess() {
		showToast("已设为默认爱车");
		handler.post(new CarActivity$5(this));
	}

	private void cancelPeccancyRemind() {
		showToast("已取消违章提醒");
		handler.post(new CarActivity$5(this));
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		dismissProgress();
		if (token.method.equals("getUserVelModelInfo")) {
			CXBUserCenter.getInstance().setUserVelModelInfoLists(model.userVelModelInfoList);
			boolean empty = model.userVelModelInfoList == null || model.userVelModelInfoList.isEmpty();
			findViewById(R.id.car_empty_rl).setVisibility(empty ? View.VISIBLE : View.GONE);
			if (!empty) {
				viewPager.setAdapter(new MyCarPagerAdapter(this, viewPager, model.userVelModelInfoList, segmentLayout));
				viewPager.setCurrentItem(Math.min(pos, model.userVelModelInfoList.size() - 1));
			}
		} else if (token.method.equals("setUserDefaultVel") && model.isDefault) {
			setDefaultCarSuccess();
		} else if (token.method.equals("cancelPeccancyMonitorVehicle") && model.isRevoke) {
			cancelPeccancyRemind();
		}
	}

	static void access$0(CarActivity a) {
		a.enterAddCarOnTitle();
	}

	static ViewPager access$1(CarActivity a) {
		return a.viewPager;
	}

	static CarViewModel access$2(CarActivity a) {
		return a.model;
	}

	static void access$3(CarActivity a, UserVelModelInfo info) {
		a.enterPeccancyCity(info);
	}

	static void access$4(CarActivity a) {
		a.goToAutoMyCar();
	}

	static void access$5(CarActivity a) {
		a.loadCars();
	}

	static CustomizeDialog access$6(CarActivity a) {
		return a.dialog;
	}
}
