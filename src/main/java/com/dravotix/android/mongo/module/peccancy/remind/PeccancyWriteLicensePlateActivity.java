/*
 * Collects or shows a vehicle's licence plate for violation reminders, then saves it with the rest
 * of the vehicle record. initViewport supplies the vehicle object and a "from" tag. initView then
 * either sets up an empty, editable plate field with a prefix picker, or shows the stored plate
 * locked. The button runs adjustMyCarInfo, which validates the combined plate; when "from" is set,
 * a confirmation dialog with id 11 leads to enterSave, whose "modifyUserVelModel" request reports
 * back through jetDataOnUiThread or handleAbnormalOnUiThread. On success
 * setResponseForGrapeToGetNewVel routes to PeccancyConfigActivity according to "from".
 */
package com.dravotix.android.mongo.module.peccancy.remind;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotix.android.a.a.UserCache;
import com.dravotix.android.mcore.PanelServiceMediator;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.cxj.library.widget.ClearEditText;

import java.util.HashMap;

/**
 * 违章提醒——>填写车牌
 */
public class PeccancyWriteLicensePlateActivity extends PanelActivity<PeccancyWriteLicensePlateModel> 
	implements View.OnClickListener, com.dravotix.android.mongo.widget.CustomizeDialog.CustomizeDialogListener {

	Button addCarBtn;
	PeccancyWriteLicensePlateModel presentModel;
	/**
	 * Vehicle record shared by every step: read in initViewport, changed by adjustMyCarInfo, sent
	 * by enterSave and passed to the next screen.
	 */
	private UserVelModelInfo userVelInfo;
	/**
	 * Caller tag; "peccancy" and "peccancy_updatecar" pick the route after saving, and
	 * adjustMyCarInfo only opens the save dialog when it is non-empty.
	 */
	private String from;
	/**
	 * Created in adjustMyCarInfo with id 11; onInitDown fills in its text and onPositiveClick
	 * starts the save.
	 */
	private com.dravotix.android.mongo.widget.CustomizeDialog noticeDialog;
	private LinearLayout btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.layout_write_license_plate);
		// initView dereferences userVelInfo.velModels, so the vehicle record must already be set
		// by initViewport before this call.
		initView();
		
		 
	}



	@Override
	public void initViewport(HashMap<String, ?> intentData, PeccancyWriteLicensePlateModel t) {
		super.initViewport(intentData, t);
		if(intentData != null) {
			userVelInfo = (UserVelModelInfo) intentData.get("userVelModelInfo");
			if(intentData.containsKey("from")) {
				from = (String) intentData.get("from");
			}
		}
	}

	@Override
	public void jetDataOnUiThread(PeccancyWriteLicensePlateModel t, String tag) {
		//更新
		if(tag.equals("modifyUserVelModel")) {
			dismissProgress();
			setResponseForGrapeToGetNewVel();
		}
	}

	@Override
	public void handleAbnormalOnUiThread(String tag, int errorCode,
			String errorInfo) {
		// A failed save keeps the user here with the server message, or a default retry prompt
		// when that message is empty.
		if("modifyUserVelModel".equals(tag)) {
			dismissProgress();
			showToast(TextUtils.isEmpty(errorInfo) ? "保存失败，请重试" : errorInfo);
		}
		
	}

	private void initView() {
		
		addCarBtn = (Button) findViewById(R.id.btn_become);
		addCarBtn.setOnClickListener(this);
		// Stays disabled until the text watcher sees non-empty input.
		addCarBtn.setEnabled(false);
		
		initTitleBar("填车牌",defaultLeftClickListener);
		
		LinearLayout left_linear = (LinearLayout)findViewById(R.id.common_activity_title_left_linLayout);
		left_linear.setOnClickListener(this);
		
		findViewById(R.id.common_activity_title_right_iv).setVisibility(View.GONE);
		
			// An empty stored plate means first entry, so the field is editable and the prefix
			// picker active; otherwise the stored plate is shown locked and the picker hidden.
			if(TextUtils.isEmpty(userVelInfo.velModels.licensePlate)) {
				//第一次填写车牌号
				findViewById(R.id.selectCityBtn).setOnClickListener(btnOnClickListener);
				EditText editText = (EditText)findViewById(R.id.my_car_btn_03_tv3);
				editText.setTransformationMethod(new com.dravotix.android.mongo.controller.peccancy.CapTransformation());
				// At most six characters are typed here; adjustMyCarInfo puts the prefix label
				// from my_car_btn_03_tv2 in front of them.
				editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
				editText.addTextChangedListener(new TextWatcher() {
					
					@Override
					public void onTextChanged(CharSequence s, int start, int before,
							int count) {
						// Re-checked on every edit, so clearing the field disables the button
						// again.
						if(adjustCarNO(s.toString())) {
							addCarBtn.setEnabled(true);
						} else {
							addCarBtn.setEnabled(false);
						}
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {
						
					}
					
					@Override
					public void afterTextChanged(Editable s) {
					}
				});
				flag = true;
			} else {
				findViewById(R.id.selectCityBtn).setVisibility(View.GONE);
				TextView str_licens = (TextView) findViewById(R.id.my_car_btn_03_tv1);
				ClearEditText editText = (ClearEditText)findViewById(R.id.my_car_btn_03_tv3);
				//车牌号
				String licens = userVelInfo.velModels.licensePlate.toUpperCase();
				// Splits after the first two characters, e.g. stored "ab12c34" shows as "AB
				// \t12C34"; the plate needs at least two characters or substring throws.
				editText.setText(licens.substring(0, 2) + " \t" + licens.substring(2, licens.length()));
				editText.setEnabled(false);
			}
	}
	
	/**
	 * Checks only for non-empty text; the format is checked in adjustMyCarInfo.
	 */
	final boolean adjustCarNO(String str) {
		return !TextUtils.isEmpty(str);
	}
	private void saveNewCar() {//保存车辆信息
		setResponseForGrapeToGetNewVel();
		 
	}
	
    /**
     * For "peccancy" this screen finishes right after routing; for "peccancy_updatecar" it stays
     * open with request code 110, so the result comes back to onActivityResult; any other tag does
     * nothing.
     */
    private void setResponseForGrapeToGetNewVel() {
    	
    	HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("userVelModelInfo", userVelInfo);
		data.put("from", from);
		
		if("peccancy".equals(from)) { //添加车牌
			com.dravotix.android.spruce.a.ActivityRouter.xNext(this, PeccancyConfigActivity.class, data, -1);
			finish();
		} else if("peccancy_updatecar".equals(from)){ //修改车牌
			com.dravotix.android.spruce.a.ActivityRouter.xNext(this, PeccancyConfigActivity.class, data, 110);
		}
	}
	private boolean flag ;
	
	private View.OnClickListener btnOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			TextView editText = (TextView)findViewById(R.id.my_car_btn_03_tv2);
			// The picker opens only while the prefix label still reads "no"; once a prefix has
			// been chosen the label changes and taps are ignored.
			if("no".equals(editText.getText().toString().trim())){
				com.dravotix.android.mcore.mvvm.appbase.Route.route().nextController(PeccancyWriteLicensePlateActivity.this,
						com.dravotix.android.mongo.controller.peccancy.SelectCarNoActivity.class.getName(), 104);
			}
			
			
			
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 104 is the prefix picker; its "carBrand" extra replaces the label and turns it
		// black.
		if(resultCode == Activity.RESULT_OK && requestCode == 104) {
			//选择城市返回
			
			if(data != null) {
				
				TextView btn = (TextView) findViewById(R.id.my_car_btn_03_tv2);
				btn.setText(data.getStringExtra("carBrand"));
				btn.setTextColor(Color.BLACK);
			}
		} else {
			// Every other result, including a cancelled picker and the return from
			// PeccancyConfigActivity, finishes this screen; result code 34 with data is passed
			// back to the caller first.
			if(resultCode == 34 && data != null) {
				setResult(34, data);
			}
			finish();
		}
	}
	
	/**
	 *@注释：提交保存车辆信息
	 *</p> @return void </p>
	 */
	private void enterSave() {
		// Closed again in jetDataOnUiThread or handleAbnormalOnUiThread when the request reports
		// back.
		showProgress();
		
		HashMap<String, Object> params = new HashMap<String, Object>();
	
		int userId = UserCache.getInstance().getUser().userId;
	
		params.put("userId", userId);
		params.put("velBrandId", userVelInfo.velModels.velBrandId);
		params.put("velSeriesId", userVelInfo.velModels.velSeriesId);
		params.put("velModelId", userVelInfo.velModels.velModelId);
		params.put("velAssetId", userVelInfo.velModels.velAssetId);
		params.put("velBuyDate", userVelInfo.velBuyDate);
		// Holds the plate already combined and validated by adjustMyCarInfo.
		params.put("carNo", userVelInfo.velModels.licensePlate);
		params.put("totalMileage", userVelInfo.totalMileage);
		params.put("engineNo", userVelInfo.velModels.engineNumber);
		params.put("frameNo", userVelInfo.velModels.vin);
		params.put("cityCode", userVelInfo.cityCode);
		params.put("cityName", userVelInfo.cityName);
		
		PanelServiceMediator.Panel.request(myModel(), params, "modifyUserVelModel");
	}
	
	@Override
	public void onPositiveClick(int dialogID) {
		switch (dialogID) {
		// Dialog 11 is the confirmation opened by adjustMyCarInfo.
		case 11:
				enterSave();
			break;
		}
	}

	@Override
	public void onNeutralClick(int dialogID) {
		
	}

	@Override
	public void onNegativeClick(int dialogID) {
		
	}
	
	@Override
	public void onInitDown(int dialogID) {
		switch (dialogID) {
		case 11:
				noticeDialog.setNoticeContent(getString(R.string.common_str_tips),
						getString(R.string.my_car_addcar_tips),
						Gravity.CENTER);
			break;
		}
	}
	private void pccancyNext() {
		
	}
    
    private void addCarNext() {
    	
		
	}


	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.btn_become:
			//保存车牌号
			adjustMyCarInfo();
			break;
		case R.id.common_activity_title_left_linLayout:
			finish();
			break;

		default:
			break;
		}
		
	}
	
	/**
	 *@注释：调整车牌号，如果亿城市出现变更调整车牌号
	 *</p> @return void </p>
	 */
	private void adjustMyCarInfo() {
		
			EditText et_licens = (EditText) findViewById(R.id.my_car_btn_03_tv3);
			String str_licens = et_licens.getText().toString();
			//为空
			if(TextUtils.isEmpty(str_licens)) {
				showToast("请输入车牌号");
				return;
			}
			
			// A locked field means licensePlate already holds the stored plate, so only new input
			// is joined to the prefix, e.g. prefix "xa" and typed "123ab" become "XA123AB".
			if(et_licens.isEnabled()) {
				//等于城市后面填写的车牌号
				TextView tv_licens = (TextView) findViewById(R.id.my_car_btn_03_tv2);
				userVelInfo.velModels.licensePlate = (tv_licens.getText() + str_licens).toUpperCase(); 
			}
			
			Log.i("TAG", "车牌:" + userVelInfo.velModels.licensePlate );
			//校验车牌号
			boolean validatorCarNo = userVelInfo.velModels.licensePlate
						.matches("^[a-zA-Z\u4e00-\u9fa5]{1}[a-zA-Z]{1}[a-zA-Z0-9]{5}");
			if(!validatorCarNo) {
				showToast("请输入正确的车牌号");
				return;
			}
			
			// Rejects plates with no digit, e.g. "XAABCDE" fits the pattern above but fails here.
			boolean vadDigiNo = userVelInfo.velModels.licensePlate.matches(".*\\d+.*");
			if(!vadDigiNo) {
				showToast("请输入正确的车牌号");
				return;
			}
			
			// Without a "from" tag a valid plate gets no dialog and no save.
			if(!TextUtils.isEmpty(from)) {
				noticeDialog = new com.dravotix.android.mongo.widget.CustomizeDialog(this, this, 11);
				noticeDialog.showDialog(0, 0);
			}
		
		
	}
}
