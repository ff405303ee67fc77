package com.dravotix.android.mongo.controller.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotix.android.mcore.core.notificationcenter.NotificationListener;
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
 * (one car at a time) and open the car's details (MyCarDetialActivity).
 */
public class CarActivity extends CommonBaseActivity {
	/** The page shown (kept by the adapter). */
	public int pos;
	private ViewPager viewPager;
	private LinearLayout segmentLayout;
	private CarViewModel model;
	private CustomizeDialog dialog;
	/** Any notification reloads the user's cars. */
	private final NotificationListener velModelListener = new NotificationListener() {
		@Override
		public void onNotificationReceived(SCNotificationCenter.DravotixNotification ntc) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("userId", CXBUserCenter.getInstance().getUser().userId);
			doTask("getUserVelModelInfo", params);
		}
	};
	private final Handler handler = new Handler();
	private final Runnable reload = new Runnable() {
		@Override
		public void run() {
			loadCars();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car);
		initTitleBar(R.string.title_lovecar, defaultLeftClickListener, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enterAddCarOnTitle();
			}
		}, R.string.add);
		viewPager = (ViewPager) findViewById(R.id.car_vp);
		segmentLayout = (LinearLayout) findViewById(R.id.car_segment_ll);
		findViewById(R.id.car_add_btn).setOnClickListener(this);
		findViewById(R.id.car_regulation_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openRegulation();
			}
		});
		SCNotificationCenter.defaultCenter().addObserver(velModelListener, MongoConst.NOTIFICATION_REFRESH_VELMODEL, null);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		model = (CarViewModel) baseViewModel;
		// The view model is bound on the first start: the cars are asked for then (onCreate has no model to ask with).
		loadCars();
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

	/** From a page's default button: makes the page's car the default one. */
	public void setDefaultCar(int velModelId, String licensePlate) {
		showProgress();
		UserVelModelInfo info = model.userVelModelInfoList.get(viewPager.getCurrentItem());
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", CXBUserCenter.getInstance().getUser().userId);
		params.put("velAssetId", info.velModels.velAssetId);
		doTask("setUserDefaultVel", params);
	}

	/** The violation button: the first car with a plate is the monitored one. */
	private void openRegulation() {
		UserVelModelInfo info = model.userVelModelInfoList.get(viewPager.getCurrentItem());
		UserVelModelInfo regulation = null;
		for (UserVelModelInfo vel : model.userVelModelInfoList) {
			if (!TextUtils.isEmpty(vel.vehicleInfo.carNo)) {
				regulation = vel;
				break;
			}
		}
		if (regulation == null) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("show_code", 2);
			params.put("my_car", info);
			params.put("isRegulation", true);
			Route.route().nextController(this, MyCarDetialActivity.class.getName(), params, -1, null);
		} else if (regulation.velModels.velAssetId == info.velModels.velAssetId) {
			enterPeccancyCity(info);
		} else {
			goToAutoMyCar();
		}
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

	/** The monitored car is the page's car: its monitoring may be cancelled. */
	private void enterPeccancyCity(final UserVelModelInfo info) {
		dialog = new CustomizeDialog(this, new DialogListener() {
			@Override
			public void onPositiveClick(int func) {
				showProgress();
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("userId", CXBUserCenter.getInstance().getUser().userId);
				params.put("velAssetId", info.velModels.velAssetId);
				params.put("cityCode", info.vehicleInfo.cityCode);
				params.put("carNo", info.vehicleInfo.carNo);
				doTask("cancelPeccancyMonitorVehicle", params);
			}
		}, 9);
		dialog.show();
	}

	/** Another car is monitored: monitoring moves only through that car's details. */
	private void goToAutoMyCar() {
		dialog = new CustomizeDialog(this, new DialogListener() {
			@Override
			public void onPositiveClick(int func) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("my_car", model.userVelModelInfoList.get(viewPager.getCurrentItem()));
				map.put("show_code", 2);
				Route.route().nextController(CarActivity.this, MyCarDetialActivity.class.getName(), map, -1, null);
			}

			@Override
			public void onInitDown(int func) {
				SpannableString spanStr = new SpannableString("\n\n您的爱车信息不完整\n请填写您的车型信息\n\n");
				spanStr.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.grape_font_size_30_px)), 0, 12, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.gray_08)), 0, spanStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				dialog.setNoticeContent("", spanStr, Gravity.CENTER);
				((TextView) dialog.findViewById(R.id.dialog_confirm_tv)).setText("立即填写");
			}
		}, 9);
		dialog.show();
	}

	/** A dialog listener whose other callbacks do nothing. */
	abstract static class DialogListener implements CustomizeDialog.CustomizeDialogListener {
		@Override
		public void onInitDown(int func) {
		}

		@Override
		public void onNegativeClick(int func) {
		}

		@Override
		public void onNeutralClick(int func) {
		}
	}

	private void setDefaultCarSuccess() {
		showToast("已设为默认爱车");
		handler.post(reload);
	}

	private void cancelPeccancyRemind() {
		showToast("已取消违章提醒");
		handler.post(reload);
	}

	/** The certify screen (request 1001, MyCarPagerAdapter) answers RESULT_OK once the car is certified: the pages reload. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			handler.post(reload);
		}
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
}
