/*
 * Runs a screen where the user edits a car's registration city, plate province and number, VIN and
 * engine number, then saves the car. initViewport takes the car from the navigation params and
 * keeps a cloned backup. initViewData then binds the views, and the fill methods copy each field
 * into the views and into mMustFieldValueMap. Text watchers write edits back into mCar and turn
 * the save button on only while mCar differs from the backup. The province and city pickers return
 * through onActivityResult, and saving runs verifyField before passing the car to bp. onResume,
 * backBtnClick and saveBtnClick hand a closure and their annotation to an aspect's recordMediator.
 */
package com.dravotix.android.mongo.module.carmodule;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.peccancy.PeccancyCityActivity;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;
import com.dravotix.cxj.library.widget.ClearEditText;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 车辆信息修改界面
 */
public class CarPeccancyDetail extends com.dravotix.android.mongo.base.PanelActivity<ce>
		implements View.OnClickListener, com.dravotix.android.mongo.widget.CustomizeDialog.CustomizeDialogListener {

	/**
	 * These keys are used in mMustFieldValueMap and in the switch in verifyField, which picks a
	 * missing-field tip for each key.
	 */
	private static final String CITY_NAME = "cityName";
	private static final String CITY_CODE = "cityCode";
	/** 车品牌的id */
	private static final String VEL_BRAND_ID = "velBrandId";
	/** 车型id */
	private static final String VEL_MODEL_ID = "velModelId";
	/** 车系id */
	private static final String VEL_SERIES_ID = "velSeriesId";
	/** 年款id */
	private static final String YEAR = "year";
	/** 车架码 */
	private static final String VIN = "vin";
	/** 车牌信息 */
	private static final String LICENSE_PLATE = "licensePlate";
	/** 车牌号 */
	private static final String NUM = "num";
	/** 发动机号码 */
	private static final String ENGINE_NO = "engineNo";

	public static final String TAG = CarPeccancyDetail.class.getSimpleName();

	/**
	 * Request codes that onActivityResult uses to tell the province picker's reply from the city
	 * picker's reply.
	 */
	private static final int REQUEST_FILL_CAR_NUM_PROVINCE = 101;
	private static final int REQUEST_FILL_CITY = 102;
	/** 省份labelName */
	private TextView mPrivinceName;
	/** 车牌号头 */
	private LinearLayout mPrivinceLy;

	/** 车牌数字编号 */
	ClearEditText mNum;
	/** 车架码 */
	ClearEditText mVinEdit;
	/** 发动机编号 */
	ClearEditText mEngineNumEdit;
	/** 保存车辆信息按钮 */
	Button mSaveBtn;
	/** 当前的车辆 */
	a_2 mCar;

	/** 车辆没修改前保存最原始数据是为了比较 */
	private a_2 mBackupCar;

	private RelativeLayout mCityItem;
	/** 城市名称 */
	private TextView mCityName;

	private RelativeLayout mNumItem;
	private RelativeLayout mVinItem;
	private RelativeLayout mEngineItem;


	/** 某些字段必须要填 */
	private LinkedHashMap<String, Object> mMustFieldValueMap;

	/**
	 * Holds the most recently shown help dialog so that onPositiveClick can dismiss it.
	 */
	private com.dravotix.android.mongo.widget.CustomizeDialog dialog;

	/**
	 * The fill methods read mCar and write into mMustFieldValueMap, so initViewport must already
	 * have run with non-null params, or both are null here. Each view is looked up before the fill
	 * method that uses it is called.
	 */
	private void initViewData() {
		((AutoloadImageView) findViewById(R.id.car_peccancy_details_logo_iv)).loadImage(mCar.velBrandLogoUrl,
				R.drawable.default_icon);
		((TextView) findViewById(R.id.car_peccancy_details_brand_name))
				.setText(new StringBuilder().append(mCar.velBrandName).append(mCar.velSeriesName).toString());
		((TextView) findViewById(R.id.car_peccancy_details_model_name))
				.setText(new StringBuilder().append(mCar.velModelName).append(mCar.carYear).toString());
		// 城市名称
		mCityItem = (RelativeLayout) findViewById(R.id.car_peccancy_details_city_rl);
		mCityName = (TextView) findViewById(R.id.car_peccancy_detail_city_name);
		mCityName.setOnClickListener(this);
		// The city is filled with enableable false, so the city row stays clickable whatever the
		// certification state.
		fillCity(mCar, false);
		// 省份
		mPrivinceName = (TextView) findViewById(R.id.car_peccancy_details_num_province);
		mPrivinceLy = (LinearLayout) findViewById(R.id.car_peccancy_details_province_ly);
		mPrivinceLy.setOnClickListener(this);
		// 车牌号
		mNumItem = (RelativeLayout) findViewById(R.id.car_peccancy_details_licence_plate_rl);
		mNum = (ClearEditText) findViewById(R.id.car_peccancy_details_num_edit);
		// fillNumProvince must run before fillNo, because fillNumProvince sets mPrivinceName and
		// rebuilds licensePlate from province and number first.
		fillNumProvince(mCar, isAuthentication());
		fillNo(mCar, isAuthentication());
		// The watcher is added after the text is set, so the initial fill does not fire it.
		mNum.addTextChangedListener(watcher);
		// vin
		mVinItem = (RelativeLayout) findViewById(R.id.car_peccancy_details_vin_rl);
		mVinEdit = (ClearEditText) findViewById(R.id.car_peccancy_details_vin_edit);
		fillVin(mCar, isAuthentication());
		mVinEdit.addTextChangedListener(vinCodeWatcher);
		// 发动机号码
		mEngineItem = (RelativeLayout) findViewById(R.id.car_peccancy_details_engine_num_rl);
		mEngineNumEdit = (ClearEditText) findViewById(R.id.car_peccancy_details_engine_num_edit);
		fillEngineNo(mCar, isAuthentication());
		mEngineNumEdit.addTextChangedListener(engineNuberWatcher);
		// 帮助提示 
		// 发动机号码
		findViewById(R.id.car_peccancy_details_engine_question_icon).setOnClickListener(this);
		// 车架码 
		findViewById(R.id.car_peccancy_details_vin_question_icon).setOnClickListener(this);

		// 保存
		mSaveBtn = (Button) findViewById(R.id.car_peccancy_details_save_btn);
		mSaveBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Holds the extras for the page being opened; PageRouter.xNext receives them together with
		// the request code that onActivityResult later matches.
		HashMap<String, Object> maps = new HashMap<String, Object>();
		switch (v.getId()) {
			case R.id.car_peccancy_details_province_ly: // 车牌省份
			// 跳转到activity之传输数据方式
				maps.put("intent_extra_key_car_info", mCar);
				com.dravotix.android.uniform.a.PageRouter.xNext(this, CarLicensePlateActivity.class, maps, REQUEST_FILL_CAR_NUM_PROVINCE);
				break;
			case R.id.car_peccancy_detail_city_name: // 城市
				maps.put("assetId", mCar.assetId);
				com.dravotix.android.uniform.a.PageRouter.xNext(this, PeccancyCityActivity.class, maps, REQUEST_FILL_CITY);
				break;
			case R.id.car_peccancy_details_vin_question_icon: // 车架码
				// The ids 23 and 24 given to the dialog come back in onPositiveClick, which
				// dismisses the dialog for either id.
				dialog = new com.dravotix.android.mongo.widget.CustomizeDialog(this, this, 23);
				dialog.showDialog(0, 0);
				break;
			case R.id.car_peccancy_details_engine_question_icon: // 发动机号码
				dialog = new com.dravotix.android.mongo.widget.CustomizeDialog(this, this, 24);
				dialog.showDialog(0, 0);
				break;
			case R.id.car_peccancy_details_save_btn:
				// 点击保存车辆信息按钮
				saveBtnClick();
				saveData();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_peccancy);
		initTitleBar(R.string.str_car_peccancy_detail_title, defaultLeftClickListener);
		initViewData();
	}

	/**
	 * Reads the car under the key intent_extra_key_car_info and creates mMustFieldValueMap. With
	 * null params neither mCar nor the map is set.
	 */
	@Override
	public void initViewport(HashMap params, ce viewHolder) {
		super.initViewport(params, viewHolder);
		if (params != null) {
			mCar = (a_2) params.get("intent_extra_key_car_info");
			if (mCar == null) {
				// 车辆对象为空时需要new，避免后面的调用出现null异常
				mCar = new a_2();
			}
			// 备份数据，这个是用来比较的
			mBackupCar = new a_2();
			// If clone throws, mBackupCar stays the fresh object made just before, and
			// saveBtnEnable then compares against that object's fields.
			try {
				mBackupCar = mCar.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			mMustFieldValueMap = new LinkedHashMap<String, Object>();
		}
	}

	private void fillBrandAndModel(a_2 car) {
		mMustFieldValueMap.put(VEL_BRAND_ID, car.velBrandId);
		mMustFieldValueMap.put(VEL_MODEL_ID, car.velModelId);
		mMustFieldValueMap.put(VEL_SERIES_ID, car.velSeriesId);
		mMustFieldValueMap.put(YEAR, car.carYear);
	}

	/**
	 * The city row is enabled only when both the city name and the city code are empty. This check
	 * runs only when enableable is true.
	 */
	private void fillCity(a_2 car, boolean enableable) {
		String cityNameStr = car.cityName;
		mCityName.setText(cityNameStr);
		mMustFieldValueMap.put(CITY_NAME, cityNameStr);
		if (enableable) {
			boolean enable = ("".equals(cityNameStr) && "".equals(car.cityCode));
			mCityItem.setEnabled(enable);
			mCityName.setEnabled(enable);
		}
	}

	/**
	 * 设置省份简称和车牌号
	 */
	private void fillNumProvince(a_2 car, boolean enableable) {
		// A non-empty plate is split into its first character and the rest. For example, a plate
		// "A12345" gives province "A" and number "12345". An empty plate keeps the province and
		// number already on the car.
		String licensePlateStr = car.licensePlate;
		if (!"".equals(licensePlateStr)) {
			String privinceStr = licensePlateStr.substring(0, 1);
			String carnum = licensePlateStr.substring(1);
			car.province = privinceStr;
			car.no = carnum;
		}
		String pro = car.province;
		mPrivinceName.setText(pro);
		car.licensePlate = new StringBuilder().append(pro).append(car.no).toString();
		if (enableable) {
			boolean enable = "".equals(car.licensePlate);
			mNumItem.setEnabled(enable);
			mPrivinceLy.setEnabled(enable);
		}
	}

	/**
	 * 设置车牌号，没有车牌号时等待用户输入
	 */
	final void fillNo(a_2 car, boolean enableable) {
		// Repeats the split done in fillNumProvince, then records the number under NUM. The plate
		// fields stay editable only when the rebuilt plate is empty.
		String licensePlate = car.licensePlate;
		if (!"".equals(licensePlate)) {
			String privinceStr = licensePlate.substring(0, 1);
			String carnum = licensePlate.substring(1);
			car.province = privinceStr;
			car.no = carnum;
		}
		String no = car.no;
		mNum.setText(no);
		car.licensePlate = new StringBuilder().append(car.province).append(no).toString();
		mMustFieldValueMap.put(NUM, car.no);
		if (enableable) {
			boolean enable = "".equals(car.licensePlate);
			mNumItem.setEnabled(enable);
			mNum.setEnabled(enable);
			mNum.setFocusable(enable);
		}
	}

	/**
	 * With enableable true, a car that already has a VIN gets a locked VIN field, and an empty VIN
	 * stays editable.
	 */
	final void fillVin(a_2 car, boolean enableable) {
		mVinEdit.setText(car.vin);
		mMustFieldValueMap.put(VIN, car.vin);
		if (enableable) {
			boolean enable = "".equals(car.vin);
			mVinItem.setEnabled(enable);
			mVinEdit.setEnabled(enable);
			mVinEdit.setFocusable(enable);
		}
	}

	final void fillEngineNo(a_2 car, boolean enableable) {
		mEngineNumEdit.setText(car.engineNumber);
		mMustFieldValueMap.put(ENGINE_NO, car.engineNumber);
		if (enableable) {
			boolean enable = "".equals(car.engineNumber);
			mEngineItem.setEnabled(enable);
			mEngineNumEdit.setEnabled(enable);
			mEngineNumEdit.setFocusable(enable);
		}
	}

	/**
	 * The fill methods receive this result as enableable, so a car in state "2" or "3" keeps its
	 * filled fields read-only.
	 */
	private boolean isAuthentication() {
		// 认证成功或者是大网认证中
		return mCar.velCertificationState.equals("2") || mCar.velCertificationState.equals("3");
	}

	/**
	 * 校验必填字段及车牌号、车架码、发动机号的格式，不通过时提示并返回false
	 */
	private boolean verifyField() {
		// LinkedHashMap iterates in insertion order: city, number, VIN, then engine number in the
		// order initViewData fills them. Only the first empty field gets a toast.
		Set<String> set = mMustFieldValueMap.keySet();
		Object objValue = null;
		String value = null;
		String msg = null;
		for (String key : set) {
			objValue = mMustFieldValueMap.get(key);
			// Integer values are turned into text so that the id 0 and the empty string both fall
			// into the missing check below.
			if (objValue instanceof Integer) {
				int tempValue = (Integer) objValue;
				value = String.valueOf(tempValue);
			} else {
				value = (String) objValue;
			}
			// Both "" and "0" count as missing. For example, a velBrandId of 0 becomes "0" and
			// gives the no-brand tip.
			if ("".equals(value) || "0".equals(value)) {
				int tipResId;
				switch (key) {
					// 品牌
					case VEL_BRAND_ID:
						tipResId = R.string.str_car_details_no_brand_tip;
						break;
					case VEL_MODEL_ID:
						tipResId = R.string.str_car_details_no_model_tip;
						break;
					case VEL_SERIES_ID:
						tipResId = R.string.str_car_details_no_series_tip;
						break;
					case YEAR:
						tipResId = R.string.str_car_details_no_year_tip;
						break;
					case ENGINE_NO:
						tipResId = R.string.str_car_details_no_engine_num_tip;
						break;
					case NUM: // 车牌号
						tipResId = R.string.str_car_details_no_license_plate_tip;
						break;
					case VIN:
						tipResId = R.string.str_car_details_no_vin_tip;
						break;
					case CITY_NAME:
						tipResId = R.string.str_car_details_no_city_name_tip;
						break;
					default:
						tipResId = -1;
						break;
				}
				// A key without a mapped tip shows no toast but still fails validation.
				if (tipResId != -1) {
					try {
						showToast(getResources().getString(tipResId));
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
				}
				return false;
			}
		}
		if (!TextUtils.isEmpty(mCar.no)) {
			// String.matches must cover the whole number, so it needs exactly six characters: a
			// letter, four letters or digits, and a last letter, digit or CJK ideograph. For
			// example, "A1234B" passes this check.
			if (!mCar.no.matches("[a-zA-Z]{1}[a-zA-Z0-9]{4}[0-9a-zA-Z\u4e00-\u9fa5]{1}")) {
				msg = getResources().getString(R.string.str_car_details_license_plate_incorrect_tip);
				showToast(msg);
				return false;
			}
			// Rejects numbers without any digit. For example, "ABCDEF" passes the pattern above
			// but fails here.
			if (!mCar.no.matches(".*\\d+.*")) {
				msg = getResources().getString(R.string.str_car_details_license_plate_incorrect_tip);
				showToast(msg);
				return false;
			}
		}
		if (!TextUtils.isEmpty(mCar.vin)) {
			// A VIN shorter than 17 characters is rejected before y.vinCodeMatchRule is called.
			if (mCar.vin.length() < 17) {
				msg = getResources().getString(R.string.str_car_details_vin_incorrect_tip);
				showToast(msg);
				return false;
			}
			if (!com.dravotix.android.mongo.b.y.vinCodeMatchRule(mCar.vin)) {
				msg = getResources().getString(R.string.str_car_details_vin_no_match_tip);
				showToast(msg);
				return false;
			}
		}
		if (!TextUtils.isEmpty(mCar.engineNumber)) {
			// The engine number must be 6 to 20 ASCII letters or digits with nothing else. For
			// example, "AB123" (5 characters) fails.
			if (!mCar.engineNumber.matches("^([\\dA-Za-z]){6,20}$")) {
				msg = getResources().getString(R.string.str_car_details_engine_num_incorrect_tip);
				showToast(msg);
				return false;
			}
		}
		return true;
	}

	/**
	 * After each edit, the watcher stores the trimmed plate number on mCar and re-checks whether
	 * anything differs from the backup. It does not update mMustFieldValueMap.
	 */
	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			mCar.no = mNum.getText().toString().trim();
			mSaveBtn.setEnabled(saveBtnEnable());
		}
	};

	TextWatcher engineNuberWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The engine number is stored trimmed, so surrounding spaces never count as a change
			// in saveBtnEnable.
			mCar.engineNumber = mEngineNumEdit.getText().toString().trim();
			mSaveBtn.setEnabled(saveBtnEnable());

		}
	};

	TextWatcher vinCodeWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			mCar.vin = mVinEdit.getText().toString().trim();
			mSaveBtn.setEnabled(saveBtnEnable());

		}
	};

	/**
	 * 车辆信息与修改前的数据有不同时返回true
	 */
	final boolean saveBtnEnable() {
		// The three ids are compared with != and the other fields with equals. The first
		// difference found makes the button enabled, and returning every field to its backup value
		// disables the button again.
		return mCar.velBrandId != mBackupCar.velBrandId
				|| mCar.velSeriesId != mBackupCar.velSeriesId
				|| mCar.velModelId != mBackupCar.velModelId
				|| !mCar.carYear.equals(mBackupCar.carYear)
				|| !mCar.licensePlate.equals(mBackupCar.licensePlate)
				|| !mCar.engineNumber.equals(mBackupCar.engineNumber)
				|| !mCar.vin.equals(mBackupCar.vin)
				|| !mCar.cityName.equals(mBackupCar.cityName)
				|| !mCar.cityCode.equals(mBackupCar.cityCode);
	}

	/**
	 * Nothing happens when validation fails, because verifyField has already shown its toast.
	 */
	private void saveData() {
		if (verifyField()) {
			// When the login check is true, a progress indicator is shown and the car goes to bp's
			// modifyCarRequest with a by callback built on this activity. Otherwise the car is
			// stored locally and returned to the caller.
			if (com.dravotix.android.mongo.a.a_2.getInstance().isLogin()) {
				// 已经登录状态
				showProgress();
				bp.getInstance().modifyCarRequest(mCar, new by(this));
			} else {
				bp.getInstance().storeCar(mCar);

				Intent intent = new Intent();
				intent.putExtra("intent_extra_key_car_info", mCar);
				setResult(RESULT_OK, intent);
				// setResult is called before onBackPressed, so the caller receives RESULT_OK with
				// the edited car under intent_extra_key_car_info.
				onBackPressed();
			}
		}
	}

	@Override
	public void onPositiveClick(int id) {
		// Ids 23 and 24 are the VIN and engine help dialogs created in onClick.
		switch (id) {
			case 23:
			case 24: {
				dialog.dismiss();
			}
			break;
			default:
				break;
		}
	}

	@Override
	public void onNegativeClick(int id) {

	}

	@Override
	public void onNeutralClick(int id) {

	}

	@Override
	public void onInitDown(int id) {

	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// The picker returns a whole car that replaces mCar. mBackupCar is not replaced, so
			// saveBtnEnable still compares against the car as it was loaded.
			case REQUEST_FILL_CAR_NUM_PROVINCE: {
				if (resultCode == RESULT_OK && data != null) {
					mCar = (a_2) data.getSerializableExtra("intent_extra_key_car_info");
					// The plate is rebuilt from the returned province and number before
					// fillNumProvince splits it again and shows the province.
					mCar.licensePlate = new StringBuilder().append(mCar.province).append(mCar.no).toString();
					fillNumProvince(mCar, false);
				}
			}
			break;
			case REQUEST_FILL_CITY:
				// The city reply is taken only when the result code is 18, not RESULT_OK. Its name
				// and code are copied onto mCar and shown by fillCity.
				if (resultCode == 18 && data != null) {
					com.dravotix.android.mongo.a.a.bl city = (com.dravotix.android.mongo.a.a.bl) data.getSerializableExtra("city");
					mCar.cityName = city.cityName;
					mCar.cityCode = city.cityCode;
					fillCity(mCar, false);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// backBtnClick runs after the superclass has handled the back press, including when
		// saveData calls onBackPressed.
		super.onBackPressed();
		backBtnClick();

	}


	/**
	 * One static factory builds the static join-point descriptions for the three annotated methods
	 * below.
	 */
	private static final org.a.c.b.e joinPointFactory = new org.a.c.b.e("CarPeccancyDetail.java", CarPeccancyDetail.class);

	private static final org.a.b.c_2.b_2 onResumeJoinPoint = joinPointFactory.makeSJP("method-execution",
			joinPointFactory.makeMethodSig("4", "onResume", "com.dravotix.android.mongo.module.carmodule.CarPeccancyDetail", "", "", "", "void"), 93);

	/**
	 * Cached annotation of onResume, found by reflection on the first call. Later calls reuse it
	 * and skip the lookup.
	 */
	private static Annotation onResumeAnnotation;

	@Override
	@com.dravotix.android.c.a.a.a_2(method = "onResume", page = "CarPeccancyDetail")
	protected void onResume() {
		try {
			// Wraps this call in a cb closure with its join point. recordMediator receives the
			// closure together with the cached annotation, and any Throwable is rethrown
			// unwrapped.
			org.a.b.c_2 joinPoint = org.a.c.b.e.makeJP(onResumeJoinPoint, this, this);
			org.a.b.e closure = new cb(new Object[] { this, joinPoint }).linkClosureAndJoinPoint(69648);
			Annotation annotation = onResumeAnnotation;
			if (annotation == null) {
				annotation = CarPeccancyDetail.class.getDeclaredMethod("onResume")
						.getAnnotation(com.dravotix.android.c.a.a.a_2.class);
				onResumeAnnotation = annotation;
			}
			com.dravotix.android.c.a.a_2.aspectOf().recordMediator(closure, (com.dravotix.android.c.a.a.a_2) annotation);
		} catch (Throwable th) {
			throw rethrow(th);
		}
	}

	/**
	 * Static, so it cannot call super.onResume() itself. It reaches the superclass through
	 * superOnResume.
	 */
	static final void onResume_aroundBody0(CarPeccancyDetail detail, org.a.b.c_2 joinPoint) {
		detail.superOnResume();
	}

	private static final org.a.b.c_2.b_2 backBtnClickJoinPoint = joinPointFactory.makeSJP("method-execution",
			joinPointFactory.makeMethodSig("2", "backBtnClick", "com.dravotix.android.mongo.module.carmodule.CarPeccancyDetail", "", "", "", "void"), 724);

	private static Annotation backBtnClickAnnotation;

	@com.dravotix.android.c.a.a.a_2(method = "backBtnClick", page = "CarPeccancyDetail")
	private void backBtnClick() {
		try {
			org.a.b.c_2 joinPoint = org.a.c.b.e.makeJP(backBtnClickJoinPoint, this, this);
			org.a.b.e closure = new cc(new Object[] { this, joinPoint }).linkClosureAndJoinPoint(69648);
			Annotation annotation = backBtnClickAnnotation;
			if (annotation == null) {
				annotation = CarPeccancyDetail.class.getDeclaredMethod("backBtnClick")
						.getAnnotation(com.dravotix.android.c.a.a.a_2.class);
				backBtnClickAnnotation = annotation;
			}
			com.dravotix.android.c.a.a_2.aspectOf().recordMediator(closure, (com.dravotix.android.c.a.a.a_2) annotation);
		} catch (Throwable th) {
			throw rethrow(th);
		}
	}

	/**
	 * The body is empty, so backBtnClick only hands a cc closure and its annotation to
	 * recordMediator.
	 */
	static final void backBtnClick_aroundBody2(CarPeccancyDetail detail, org.a.b.c_2 joinPoint) {
	}

	private static final org.a.b.c_2.b_2 saveBtnClickJoinPoint = joinPointFactory.makeSJP("method-execution",
			joinPointFactory.makeMethodSig("2", "saveBtnClick", "com.dravotix.android.mongo.module.carmodule.CarPeccancyDetail", "", "", "", "void"), 727);

	private static Annotation saveBtnClickAnnotation;

	@com.dravotix.android.c.a.a.a_2(method = "saveBtnClick", page = "CarPeccancyDetail")
	private void saveBtnClick() {
		try {
			org.a.b.c_2 joinPoint = org.a.c.b.e.makeJP(saveBtnClickJoinPoint, this, this);
			org.a.b.e closure = new cd(new Object[] { this, joinPoint }).linkClosureAndJoinPoint(69648);
			Annotation annotation = saveBtnClickAnnotation;
			if (annotation == null) {
				annotation = CarPeccancyDetail.class.getDeclaredMethod("saveBtnClick")
						.getAnnotation(com.dravotix.android.c.a.a.a_2.class);
				saveBtnClickAnnotation = annotation;
			}
			com.dravotix.android.c.a.a_2.aspectOf().recordMediator(closure, (com.dravotix.android.c.a.a.a_2) annotation);
		} catch (Throwable th) {
			throw rethrow(th);
		}
	}

	/**
	 * The body is empty, so saveBtnClick only hands a cd closure and its annotation to
	 * recordMediator.
	 */
	static final void saveBtnClick_aroundBody4(CarPeccancyDetail detail, org.a.b.c_2 joinPoint) {
	}

	// 不经包装直接抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// It is declared to return RuntimeException so that callers can write throw rethrow(th),
		// which lets the compiler see that the catch block always exits.
		throw (T) thrown;
	}

	/**
	 * Lets the static onResume_aroundBody0 invoke the superclass onResume on this instance.
	 */
	private void superOnResume() {
		super.onResume();
	}

}
