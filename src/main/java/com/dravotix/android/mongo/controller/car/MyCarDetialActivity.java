package com.dravotix.android.mongo.controller.car;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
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
import com.dravotix.torque.database.OBDCar;
import com.dravotix.torque.database.OBDDevice;
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.model.TorqueBaseObject;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;
import com.dravotix.torque.torque.torquedevice.TorqueDevice;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * One car ("my_car", a UserVelModelInfo; "show_code" 2 opens it from the car pages, "isRegulation" to
 * switch its violation monitoring on): its model, plate, city and purchase year, saved with
 * modifyUserVelModel, violation monitoring (addPeccancyMonitorVehicle), certification, and deletion
 * (refused for the car the OBD box is bound to).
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
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.my_car_photo:
					Intent i = new Intent(Intent.ACTION_PICK, null);
					i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(i, 11);
					break;
				case R.id.my_car_btn_01_tv3:
					if (isRegulation) {
						setPeccancyRemind();
					} else {
						goToAuthCar();
					}
					break;
				case R.id.my_car_btn_02:
					choosePlate();
					break;
				case R.id.my_car_btn_04://颜色
					showToast(" 车色");
					break;
				case R.id.selectCityBtn://城市
					chooseCity();
					break;
				case R.id.my_car_btn_05:
					chooseBuyDate();
					break;
				case R.id.my_car_btn_07:
					deleteCar();
					break;
				case R.id.my_car_btn_01:
					chooseModel();
					break;
				}
			}
		};
		for (int id : new int[] { R.id.my_car_photo, R.id.my_car_btn_01, R.id.my_car_btn_01_tv3, R.id.my_car_btn_02,
				R.id.my_car_btn_04, R.id.selectCityBtn, R.id.my_car_btn_05, R.id.my_car_btn_07 }) {
			findViewById(id).setOnClickListener(click);
		}
		findViewById(R.id.my_car_save_btn).setOnClickListener(this);
		handler.post(new Runnable() {
			@Override
			public void run() {
				showCar(myCar);
			}
		});
		handler.post(new Runnable() {
			@Override
			public void run() {
				showRegulation(myCar);
			}
		});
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
		handler.post(new Runnable() {
			@Override
			public void run() {
				TextView tv = (TextView) findViewById(R.id.my_car_btn_03_tv2);
				tv.setText(abbrDialog.getABBR());
				tv.setTextColor(Color.BLACK);
			}
		});
	}

	private void chooseCity() {
		Route.route().nextController(this, CityChangeActivity.class.getName(), new HashMap<String, Object>(), CITY_FOR_SELECT, "getPeccancyCitys");
	}

	private void chooseBuyDate() {
		Calendar now = Calendar.getInstance();
		datePicker = new CustomizeDatePickerDialog(this, new CarActivity.DialogListener() {
			@Override
			public void onPositiveClick(int func) {
				renewProductsByBrandIdToTrailDrive();
			}
		}, 10, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
		datePicker.setMouthDayInvisible();
		datePicker.show();
	}

	/** The date dialog's confirm button: the purchase year is taken. */
	public void renewProductsByBrandIdToTrailDrive() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				changed = true;
				myCar.velBuyDate = datePicker.getYear();
				TextView textView = (TextView) findViewById(R.id.my_car_btn_05_tv2);
				textView.setText(datePicker.getYear());
				textView.setTextColor(getResources().getColor(R.color.gray_06));
			}
		});
	}

	/** Delete: asks first. */
	private void deleteCar() {
		new CustomizeDialog(this, new CarActivity.DialogListener() {
			@Override
			public void onPositiveClick(int func) {
				MyCarDetialActivity.this.onPositiveClick();
			}
		}, 9).show();
	}

	/** Delete confirmed: refused if it is the OBD box's car, else deleted. */
	public void onPositiveClick() {
		showProgress();
		TorqueDevice.getInstance().getDevicesForUser(this, new Completion() {
			@Override
			public void onResult(TorqueResponse response) {
				List<TorqueBaseObject> list = response.getObjects();
				if (list == null || list.isEmpty() || TextUtils.isEmpty(((OBDDevice) list.get(0)).getVin())) {
					doDelete();
					return;
				}
				TorqueDevice.getInstance().getCarsForUser(MyCarDetialActivity.this, new Completion() {
					@Override
					public void onResult(TorqueResponse response) {
						List<TorqueBaseObject> cars = response.getObjects();
						if (cars != null) {
							for (TorqueBaseObject object : cars) {
								OBDCar car = (OBDCar) object;
								if (!TextUtils.isEmpty(car.getVin()) && car.getVin().equalsIgnoreCase(myCar.velModels.vin)) {
									dismissProgress();
									showToast("此车辆是OBD绑定车辆，不可删除");
									return;
								}
							}
						}
						doDelete();
					}

					@Override
					public void onError(TorqueError error) {
						dismissProgress();
						showToast("删除失败，请稍后重试");
					}
				});
			}

			@Override
			public void onError(TorqueError error) {
				dismissProgress();
				showToast("删除失败，请稍后重试");
			}
		});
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
}
