/*
 * Shows one car's summary page: logo, brand and series, model and year, certification labels,
 * plate/VIN/engine details and a report fragment, with two radio tabs that swap between the basic
 * and maintenance areas. Each onResume takes the cached car from CarManager and runs
 * refreshCarMark, refreshCarSummary and then syncCar, which fetches the car list and may redraw.
 * Taps route to other screens with the car in a map under "intent_extra_key_car_info" plus a
 * request code. onActivityResult then stores or submits the edited car, or resyncs. mCar is the
 * shared state, replaced by initViewport, onResume, the sync callback and the modify callback.
 */
package com.dravotix.android.mongo.module.vehicle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravotix.android.messagecollector.annotation.DataCollector;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.rights.MembershipApplyActivity;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;

import java.util.HashMap;

/**
 * 车辆汇总页面
 */
public class VehicleSummaryActivity extends com.dravotix.android.mongo.base.PanelFragmentActivity implements View.OnClickListener, com.dravotix.android.mongo.base.a_2 {

	public static final String TAG = VehicleSummaryActivity.class.getSimpleName();
	
	/**
	 * Distinct request codes let onActivityResult tell which screen returned; the model and year
	 * codes share one branch there.
	 */
	private final int REQUEST_FILL_MODEL = 102;						// 请求编辑车辆的车型信息
	private final int REQUEST_FILL_YEAR = 103;						// 请求编辑车辆的年份信息
	private final int REQUEST_AUTHENTICATION_CODE = 104;			// 请求认证码
	private final int REQUEST_COMPLETE_CAR_INFO = 105;				// 补充车辆基础信息
	
	/** bizType */
	String mBizType;
	
	/**
	 * Starts as an empty CarInfo so there is an object before the first draw; onResume replaces it
	 * with the cached car before each draw.
	 */
	com.dravotix.android.mongo.module.vehicle.CarInfo mCar = new com.dravotix.android.mongo.module.vehicle.CarInfo();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_summary);

		// 标题	
		initTitleBar(
				R.string.str_car_details_title, 
				defaultLeftClickListener, 
				new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						changeCarBtnClick();
					}
				}, 
				R.string.str_car_details_title_right_btn 
				);
		((TextView) findViewById(R.id.common_activity_title_right_tv)).setTextColor(getResources().getColor(R.color.text_blue));
		
		// The detail page is shown only while isLogin() is true; refreshCarSummary repeats this
		// check so each resume follows login changes.
		findViewById(R.id.page_car_detail).setVisibility(com.dravotix.android.mongo.a.a_2.getInstance().isLogin() ? View.VISIBLE : View.GONE);
		
		RadioGroup rg = ((RadioGroup) findViewById(R.id.choice_summary_category));
		// Checking choice_maintain_summary shows basic_car_summary_area, and checking
		// choice_basic_summary shows maintain_car_summary_area; each branch first calls its
		// tab-click hook.
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.choice_maintain_summary){
					infoTabClick();
					findViewById(R.id.basic_car_summary_area).setVisibility(View.VISIBLE);
					findViewById(R.id.maintain_car_summary_area).setVisibility(View.GONE);
				}else if(checkedId == R.id.choice_basic_summary){
					maintanceTabClick();
					findViewById(R.id.basic_car_summary_area).setVisibility(View.GONE);
					findViewById(R.id.maintain_car_summary_area).setVisibility(View.VISIBLE);

				}
			}
		});
		((RadioButton) findViewById(R.id.choice_basic_summary)).setChecked(true);
	}
	
	@Override
	public void initViewport(HashMap map, com.dravotix.android.mongo.base.PanelViewModel viewport) {
		super.initViewport(map, viewport);
		
		// With a null or empty map both fields keep their values; a non-empty map without a key
		// sets that field to null, because HashMap.get returns null.
		if (null != map && !map.isEmpty()) {
			mBizType = (String) map.get("intent_extra_key_biz_type");
			mCar = (com.dravotix.android.mongo.module.vehicle.CarInfo) map.get("intent_extra_key_car_info");
		}
	}
	
	/**
	 * The order matters: mark and summary draw the current mCar first, then syncCar asks the
	 * network and may redraw once the list returns.
	 */
	private void initViewData(com.dravotix.android.mongo.module.vehicle.CarInfo car) {
		refreshCarMark();
		refreshCarSummary();
		syncCar();
	}
	
	final void refreshCarMark() {
		AutoloadImageView view = ((AutoloadImageView)findViewById(R.id.page_car_detail_image_view));
		view.loadImage(mCar.velBrandLogoUrl, R.drawable.default_icon);
		// step.2 设置品牌系列名称
		((TextView)findViewById(R.id.page_car_detail_brand_series)).setText(mCar.velBrandName + mCar.velSeriesName);
		
		// step.3 设置车型名称 
		TextView carModelTv = ((TextView)findViewById(R.id.page_car_detail_model_year));
		carModelTv.setText(mCar.velModelName + mCar.carYear);
		
		// The listener is set on every refresh, but clicks only reach onClick while the view is
		// enabled by the branch below.
		carModelTv.setOnClickListener(this);
		
		// 认证状态为2或3时不能点击,且不显示编辑车型标志
		if ("2".equals(mCar.velCertificationState) || "3".equals(mCar.velCertificationState)) {		
			carModelTv.setCompoundDrawables(null, null, null, null);
			carModelTv.setEnabled(false);
		}else{
			Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_edit);
			// setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set
			// from its minimum size first or the icon would not show.
			Rect drawableBounds = new Rect(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
			rightDrawable.setBounds(drawableBounds);
			carModelTv.setCompoundDrawables(null,  null, rightDrawable, null);
			carModelTv.setEnabled(true);
		}
	}
	
	final void refreshCarSummary() {
		findViewById(R.id.page_car_detail).setVisibility(com.dravotix.android.mongo.a.a_2.getInstance().isLogin() ? View.VISIBLE : View.GONE);
		initAuthentication(mCar); 
		initDetailItems(mCar);
		initMaintainReport(mCar);
	}
	
	final void syncCar() {
		// 网络更新车辆信息
		CarManager.getInstance().requestCarList(new CarManager.a_2() {
			@Override
			public void onRefreshFinished(HashMap<String, com.dravotix.android.mongo.module.vehicle.CarInfo> carMap, int carCount) {
				mCar = CarManager.getInstance().getCacheCar();
				String msg;
				if (carCount == mCar.cacheCarCount) {
					msg = "车辆被插入后更新成功!";
					refreshCarMark();
					refreshCarSummary();
				} else {
					msg = "车辆更新成功!";
				}
				showToast(msg);
			}

			@Override
			public void onRequestFailed(String errCode, String errMsg) {
				
			}
		});
	}

	// 认证信息 
	private void initAuthentication(com.dravotix.android.mongo.module.vehicle.CarInfo car) {
		com.dravotix.android.mongo.a.a.cp user = com.dravotix.android.mongo.a.a_2.getInstance().getUser();
		
		TextView guideTV = (TextView) findViewById(R.id.page_car_detail_authentication_guide);
		guideTV.setOnClickListener(this);
		// The guide shows only when the member level is "1" and the static isHasAuthenticationCar
		// flag is false. A null user counts as level "1", so with no user and the flag false the
		// guide is visible.
		guideTV.setVisibility(("1".equals(user == null ? "1" : user.memberLevel))&&!com.dravotix.android.mongo.module.vehicle.CarInfo.isHasAuthenticationCar ? View.VISIBLE :View.GONE);
		TextView passTV = (TextView)findViewById(R.id.page_car_detail_authentication_pass);
		// The pass label appears only for certification state "3".
		passTV.setVisibility("3".equals(car.velCertificationState) ? View.VISIBLE : View.GONE);
	}
	
	// 车辆信息 : 车牌，vin,发动机号
	private void initDetailItems(com.dravotix.android.mongo.module.vehicle.CarInfo car) {
		TextView guideTV = (TextView) findViewById(R.id.page_car_detail_items_guide);
		guideTV.setOnClickListener(this);
		// The concatenation is empty only when all three fields are empty strings. A null field
		// adds the text "null", which hides the guide.
		guideTV.setVisibility("".equals(car.licensePlate + car.vin + car.engineNumber) ? View.VISIBLE :View.GONE);
		
		TextView editTV = (TextView) findViewById(R.id.page_car_detail_items_edit);	
		editTV.setOnClickListener(this);
		// The edit link needs a non-empty concatenation while the guide needs an empty one, so at
		// most one of them is visible. States "2" and "3" also hide the edit link.
		editTV.setVisibility(("3".equals(car.velCertificationState) || "2".equals(car.velCertificationState) || "".equals(car.licensePlate + car.vin + car.engineNumber)) ? View.GONE :View.VISIBLE);
		
		// The divider follows the edit link's visibility.
		findViewById(R.id.page_car_detail_divider_edit_to_ly).setVisibility(editTV.getVisibility());
		
		View view = findViewById(R.id.page_car_detail_items_ly);
		TextView value = (TextView) findViewById(R.id.page_car_detail_licence_plate_content);
		
		String licensePlate = car.licensePlate;
		// The first character is shown apart from the rest, and both parts are written back to the
		// car. For example, "A12345" displays as "A 12345". An empty plate leaves the previous
		// text in the view.
		if(!"".equals(licensePlate)){
			String province = licensePlate.substring(0, 1);
			String no = licensePlate.substring(1);
			car.province = province;
			car.no = no;
			value.setText(car.province + " " + car.no);
		}
		
		((TextView) findViewById(R.id.page_car_detail_vin_content)).setText(car.vin);
		((TextView) findViewById(R.id.page_car_detail_engine_content)).setText(car.engineNumber);
		
		// The items area is hidden only when plate, VIN and engine number are all empty strings.
		view.setVisibility("".equals(car.licensePlate)
				&& "".equals(car.vin) 
				&& "".equals(car.engineNumber) 
				? View.GONE :View.VISIBLE);
	}
	
	// 车辆报告摘要
	private void initMaintainReport(com.dravotix.android.mongo.module.vehicle.CarInfo car) {
		// The fragment may be absent from the layout, so it is told about the car only when found.
		CarExaminingReportFragment unReportFragment = (CarExaminingReportFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_car_examining_report);
		if (unReportFragment != null) {
			unReportFragment.notifyCarChange(car);
		}
	}
	
	@Override
	public void setSelectedFragment(com.dravotix.android.mongo.base.u selectedFragment) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.page_car_detail_model_year:
			editCarInfoBtnClick();
			// The car travels under the same key that initViewport and onActivityResult read back.
			HashMap map = new HashMap();
			map.put("intent_extra_key_car_info", mCar);

			// A known model without a year goes to the year list; anything else goes to the model
			// list. For example, velModelId 7 with carYear "" opens CarYearListActivity, while
			// velModelId 0 opens CarModelListActivity.
			if (mCar.velModelId != 0 && "".equals(mCar.carYear)) {
				// 显示车款信息(年份)
				com.dravotix.android.spruce.a.ActivityRouter.xNext(this, CarYearListActivity.class, map, REQUEST_FILL_YEAR);
			} else {
				// 显示车型信息
				com.dravotix.android.spruce.a.ActivityRouter.xNext(this, CarModelListActivity.class, map, REQUEST_FILL_MODEL);
			}
			break;
		case R.id.page_car_detail_authentication_guide:
			authBtnClick();
			HashMap<String, com.dravotix.android.mongo.module.vehicle.CarInfo> map1 = new HashMap<String, com.dravotix.android.mongo.module.vehicle.CarInfo>();
			map1.put("intent_extra_key_car_info", mCar);
			com.dravotix.android.spruce.a.ActivityRouter.xNext(this, MembershipApplyActivity.class, map1, REQUEST_AUTHENTICATION_CODE);
			break;
		case R.id.page_car_detail_items_guide:
		case R.id.page_car_detail_items_edit:
			editPecyInfoBtnClick();			
			HashMap<String, com.dravotix.android.mongo.module.vehicle.CarInfo> map2 = new HashMap<String, com.dravotix.android.mongo.module.vehicle.CarInfo>();
			map2.put("intent_extra_key_car_info", mCar);
			com.dravotix.android.spruce.a.ActivityRouter.xNext(this, VehicleSummaryEditor.class, map2, REQUEST_COMPLETE_CAR_INFO);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_FILL_MODEL:
		case REQUEST_FILL_YEAR:
			// 此时的backData中只包含一辆车,即当前选中的车辆
			if (Activity.RESULT_OK == resultCode) {
				com.dravotix.android.mongo.module.vehicle.CarInfo backCar = (com.dravotix.android.mongo.module.vehicle.CarInfo) data.getSerializableExtra("intent_extra_key_car_info");

				// When logged out, the car is only stored through CarManager. The page is not
				// redrawn here; onResume, which runs after onActivityResult, reloads the cached
				// car and redraws.
				if (!com.dravotix.android.mongo.a.a_2.getInstance().isLogin()) {
					CarManager.getInstance().storeCar(backCar);
				} else {
					// The progress indicator is hidden in both callbacks. On success mCar becomes
					// the returned car and initViewData redraws, which also starts another sync.
					showProgress();
					CarManager.getInstance().modifyCarRequest(backCar, new CarManager.AvModifyRequestListener() {
						@Override
						public void onRequestFailed(String errCode, String errMsg) {
							hideProgress();
						}

						@Override
						public void onModified(com.dravotix.android.mongo.module.vehicle.CarInfo uCar) {
							hideProgress();
							mCar = uCar;
							showToast("信息修改成功");
							initViewData(uCar);
						}
					});
				}
			}
			break;
		case REQUEST_AUTHENTICATION_CODE:
			// Both the authentication and completion screens lead to a network resync, whatever
			// resultCode they returned.
			syncCar();
			break;
		case REQUEST_COMPLETE_CAR_INFO:
			syncCar();
			break;
		default:
			break;
		}
	}
	
	@Override
	@DataCollector(method="onResume", page="VehicleSummaryActivity")
	protected void onResume() {
		super.onResume();

		// Every resume reloads the cached car and redraws, so changes made on other screens show
		// on return.
		mCar = CarManager.getInstance().getCacheCar();
		initViewData(mCar);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	// 修改爱车
	@DataCollector(method="changeCarBtnClick", page="VehicleSummaryActivity")
	final void changeCarBtnClick() {
	}
	
	// 修改车型信息
	@DataCollector(method="editCarInfoBtnClick", page="VehicleSummaryActivity")
	private void editCarInfoBtnClick() {		
	}
	
	// 补充车辆信息
	@DataCollector(method="editPecyInfoBtnClick", page="VehicleSummaryActivity")
	private void editPecyInfoBtnClick() {
	}
	
	// 申请认证码
	@DataCollector(method="authBtnClick", page="VehicleSummaryActivity")
	private void authBtnClick() {
	}
	
	// 切换基础信息tab
	@DataCollector(method="infoTabClick", page="VehicleSummaryActivity")
	final void infoTabClick() {		
	}
	
	// 切换保养信息tab
	@DataCollector(method="maintanceTabClick", page="VehicleSummaryActivity")
	final void maintanceTabClick() {		
	}
		
}
