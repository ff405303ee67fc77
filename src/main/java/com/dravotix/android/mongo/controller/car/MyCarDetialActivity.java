package com.dravotix.android.mongo.controller.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.model.MyCarDetailViewModel;
import com.dravotix.android.mongo.controller.peccancy.CityChangeActivity;
import com.dravotix.android.mongo.controller.rights.BecomeMemberActivity;
import com.dravotix.android.mongo.controller.velinfo.velsetting.VelSettingActivity;
import com.dravotix.android.mongo.service.models.PeccancyCity;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mongo.widget.ABBRDialog;
import com.dravotix.android.mongo.widget.CustomizeDatePickerDialog;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.android.mongo.widget.abbrdialog.CarPlaceSimpleChooseAdapter;
import com.dravotix.torque.torque.torquedevice.TorqueDevice;

import java.util.Calendar;
import java.util.HashMap;

/**
 * One car ("my_car", a UserVelModelInfo; "show_code" 2 opens it from the car pages, "isRegulation" to
 * switch its violation monitoring on): its model, plate, city and purchase year, saved with
 * modifyUserVelModel, violation monitoring (addPeccancyMonitorVehicle), certification, and deletion
 * (refused for the car the OBD box is bound to). Its listeners are the woven classes
 * MyCarDetialActivity$1..$8; they reach back through the access$N methods.
 */
public class MyCarDetialActivity extends CommonBaseActivity implements ABBRDialog.ABBRListener {
	private static final int CITY_FOR_SELECT = 999;
	private UserVelModelInfo myCar = new UserVelModelInfo();
	private boolean changed;
	private boolean isRegulation;
	private ABBRDialog abbrDialog;
	private CustomizeDatePickerDialog datePicker;
	private MyCarDetailViewModel model;
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_car_detial);
		initTitleBar(R.string.title_lovecar, defaultLeftClickListener);
		if (baseViewModel != null && baseViewModel.parameters.get("my_car") instanceof UserVelModelInfo) {
			myCar = (UserVelModelInfo) baseViewModel.parameters.get("my_car");
			isRegulation = Boolean.TRUE.equals(baseViewModel.parameters.get("isRegulation"));
		}
		MyCarDetialActivity$1 click = new MyCarDetialActivity$1(this);
		for (int id : new int[] { R.id.my_car_photo, R.id.my_car_btn_01, R.id.my_car_btn_01_tv3, R.id.my_car_btn_02,
				R.id.my_car_btn_04, R.id.selectCityBtn, R.id.my_car_btn_05, R.id.my_car_btn_07 }) {
			findViewById(id).setOnClickListener(click);
		}
		findViewById(R.id.my_car_save_btn).setOnClickListener(this);
		handler.post(new MyCarDetialActivity$2(this));
		handler.post(new MyCarDetialActivity$3(this));
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		model = (MyCarDetailViewModel) baseViewModel;
	}

	/** The save button. */
	@Override
	public void onClick(View v) {
		saveNewCar();
	}

	private void showCar(UserVelModelInfo car) {
		((TextView) findViewById(R.id.my_car_btn_01_tv2)).setText(car.velModels.velBrandName + " " + car.velModels.velModelName);
		String carNo = car.vehicleInfo.carNo;
		((TextView) findViewById(R.id.my_car_btn_03_tv2)).setText(carNo.length() > 0 ? carNo.substring(0, 1) : "");
		((TextView) findViewById(R.id.my_car_btn_03_tv3)).setText(carNo.length() > 0 ? carNo.substring(1) : "");
		((TextView) findViewById(R.id.my_car_btn_05_tv2)).setText(car.velBuyDate);
	}

	private void showRegulation(UserVelModelInfo car) {
		((TextView) findViewById(R.id.my_car_city_tv)).setText(car.vehicleInfo.cityName);
		((TextView) findViewById(R.id.my_car_btn_07_tv2)).setText(isRegulation ? "违章提醒已开启" : "");
	}

	/** Model: the car model settings. */
	private void chooseModel() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("from", "myCarDetialActivity");
		params.put("my_car", myCar);
		Route.route().nextController(this, VelSettingActivity.class.getName(), params, Route.WITHOUT_RESULTCODE, null);
	}

	/** Plate: the province abbreviations (getProvinceAbbrs), then the abbreviation dialog. */
	private void choosePlate() {
		doTask("getProvinceAbbrs", new HashMap<String, Object>());
	}

	@Override
	public void onChoose() {
		changed = true;
		handler.post(new MyCarDetialActivity$4(this));
	}

	private void chooseCity() {
		Route.route().nextController(this, CityChangeActivity.class.getName(), new HashMap<String, Object>(), CITY_FOR_SELECT, "getPeccancyCitys");
	}

	private void chooseBuyDate() {
		Calendar now = Calendar.getInstance();
		datePicker = new CustomizeDatePickerDialog(this, new MyCarDetialActivity$8(this), 10, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
		datePicker.setMouthDayInvisible();
		datePicker.show();
	}

	/** The date dialog's confirm button ($8): the purchase year is taken ($5). */
	public void renewProductsByBrandIdToTrailDrive() {
		handler.post(new MyCarDetialActivity$5(this));
	}

	/** Delete: asks first ($7). */
	private void deleteCar() {
		new CustomizeDialog(this, new MyCarDetialActivity$7(this), 9).show();
	}

	/** Delete confirmed ($7): refused if it is the OBD box's car ($6, $6$1), else deleted. */
	public void onPositiveClick() {
		showProgress();
		TorqueDevice.getInstance().getDevicesForUser(this, new MyCarDetialActivity$6(this));
	}

	private void doDelete() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", CXBUserCenter.getInstance().getUser().userId);
		params.put("velAssetId", myCar.velModels.velAssetId);
		doTask("deleteVelModel", params);
	}

	private void goToAuthCar() {
		Route.route().nextController(this, BecomeMemberActivity.class.getName(), Route.WITHOUT_RESULTCODE);
	}

	private void saveNewCar() {
		String abbr = ((TextView) findViewById(R.id.my_car_btn_03_tv2)).getText().toString();
		myCar.vehicleInfo.carNo = abbr + ((TextView) findViewById(R.id.my_car_btn_03_tv3)).getText().toString().trim().toUpperCase();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", CXBUserCenter.getInstance().getUser().userId);
		params.put("velAssetId", myCar.velModels.velAssetId);
		params.put("velModelId", myCar.velModels.velModelId);
		params.put("carNo", myCar.vehicleInfo.carNo);
		params.put("velBuyDate", myCar.velBuyDate);
		params.put("cityCode", myCar.vehicleInfo.cityCode);
		doTask("modifyUserVelModel", params);
		showProgress();
	}

	/** Violation monitoring for this car. */
	private void setPeccancyRemind() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", CXBUserCenter.getInstance().getUser().userId);
		params.put("velAssetId", myCar.velModels.velAssetId);
		params.put("cityCode", myCar.vehicleInfo.cityCode);
		params.put("carNo", myCar.vehicleInfo.carNo);
		params.put("engineNo", myCar.vehicleInfo.engineNo);
		params.put("frameNo", myCar.vehicleInfo.frameNo);
		doTask("addPeccancyMonitorVehicle", params);
		showProgress();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CITY_FOR_SELECT && resultCode == CityChangeActivity.RESULT_OK_HOT) {
			PeccancyCity city = (PeccancyCity) data.getSerializableExtra("peccancyCity");
			myCar.vehicleInfo.cityCode = city.cityCode;
			myCar.vehicleInfo.cityName = city.cityName;
			changed = true;
			showRegulation(myCar);
		}
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		dismissProgress();
		if (token.method.equals("getProvinceAbbrs")) {
			abbrDialog = new ABBRDialog(this, null, this, 7, model.provinces, new CarPlaceSimpleChooseAdapter(this, model.provinces));
			abbrDialog.show();
		} else if (token.method.equals("addPeccancyMonitorVehicle")) {
			isRegulation = model.isRegulation;
			showRegulation(myCar);
		} else if (token.method.equals("deleteVelModel") || token.method.equals("modifyUserVelModel")) {
			if (model.isSuccess) {
				finish();
			}
		}
	}

	static void access$0(MyCarDetialActivity a) {
		a.chooseModel();
	}

	static void access$1(MyCarDetialActivity a) {
		a.choosePlate();
	}

	static void access$2(MyCarDetialActivity a) {
		a.chooseCity();
	}

	static void access$3(MyCarDetialActivity a) {
		a.chooseBuyDate();
	}

	static void access$4(MyCarDetialActivity a) {
		a.deleteCar();
	}

	static void access$5(MyCarDetialActivity a) {
		if (a.isRegulation) {
			a.setPeccancyRemind();
		} else {
			a.goToAuthCar();
		}
	}

	static UserVelModelInfo access$6(MyCarDetialActivity a) {
		return a.myCar;
	}

	static void access$7(MyCarDetialActivity a, UserVelModelInfo car) {
		a.showCar(car);
	}

	static void access$8(MyCarDetialActivity a, UserVelModelInfo car) {
		a.showRegulation(car);
	}

	static ABBRDialog access$9(MyCarDetialActivity a) {
		return a.abbrDialog;
	}

	static void access$10(MyCarDetialActivity a, boolean changed) {
		a.changed = changed;
	}

	static CustomizeDatePickerDialog access$11(MyCarDetialActivity a) {
		return a.datePicker;
	}

	static void access$12(MyCarDetialActivity a) {
		a.doDelete();
	}
}
