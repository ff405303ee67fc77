/*
 * Lets the user complete a vehicle record passed in under "userVelModelInfo": mileage, engine
 * number, frame number and, through SelectCarModelActivity, a car model. initViewport keeps the
 * passed object for editing plus a CloneUtil.clone result taken before any edit. A successful
 * "modifyUserVelModel" request returns the edited object, while the back key or jumpBtn returns
 * the earlier clone; both use result code 291. Typing in any watched field swaps the ignore button
 * for the save button, and a picked model comes back through onActivityResult with request code
 * 102.
 */
package com.dravotix.android.mongo.module.addcar;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mongo.service.models.VelModels;
import com.dravotix.android.mongo.util.CloneUtil;
import com.dravotix.android.mongo.util.StringUtil;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.controller.peccancy.CapTransformation;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.android.spruce.a.PageJumper;

import java.util.HashMap;

/**
 * 补全车辆信息页面
 */
public class ComplementCarInfoActivity extends
		PanelActivity<ComplementCarInfoActivity.CarInfoModel> implements TextWatcher,CustomizeDialog.CustomizeDialogListener{
	private EditText detail_totalMileage;

	private EditText detail_car_engine_no_tv;

	private EditText car_frame_no_tv;
	
	private Button complmt_car_save_btn;
	private Button complmt_carignore_btn;
    
	/**
	 * The record being edited in place. It is package-private so ShowSelectedModelRunnable can
	 * read it when it runs.
	 */
	UserVelModelInfo userVelModelInfo;

	/**
	 * Snapshot taken in initViewport before any edit. It is returned whenever the user leaves
	 * without a successful save.
	 */
	private UserVelModelInfo cloneVelModelInfo; 

    private TextView complement_velbrandname;
    
	private CarInfoModel presentModel;
	
	private CustomizeDialog dialog;
	/**
	 * 是否点击切换按钮
	 */
	private Boolean isSwitchBtn;
	public ComplementCarInfoActivity() {
		isSwitchBtn = false;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_complement_car_info);
		initView();
	}
	
	private void initView(){
		initTitleBar("补全信息", defaultLeftClickListener);
		detail_totalMileage = (EditText) findViewById(R.id.total_mileage_tv);
		// The limits of 6, 20 and 17 characters match the checks in adjustMyCarInfo, for example
		// the engine-number pattern allows 1 to 20 characters.
		detail_totalMileage.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6)});
		detail_totalMileage.setInputType(InputType.TYPE_CLASS_NUMBER);  
		detail_totalMileage.addTextChangedListener(this);
		detail_car_engine_no_tv = (EditText) findViewById(R.id.peccancy_text_02);
		detail_car_engine_no_tv.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		// A TransformationMethod only changes how the text is shown, so adjustMyCarInfo
		// upper-cases the real text again before it checks and stores it.
		detail_car_engine_no_tv.setTransformationMethod(new CapTransformation());
		detail_car_engine_no_tv.addTextChangedListener(this);
		car_frame_no_tv= (EditText) findViewById(R.id.peccancy_text_03);
		car_frame_no_tv.setTransformationMethod(new CapTransformation());
		car_frame_no_tv.setFilters(new InputFilter[] { new InputFilter.LengthFilter(17) });
		car_frame_no_tv.addTextChangedListener(this);
		complmt_car_save_btn = (Button) findViewById(R.id.complmt_car_save_btn);
		complmt_carignore_btn = (Button) findViewById(R.id.complmt_carignore_btn);
		complement_velbrandname = (TextView) findViewById(R.id.complement_velbrandname);
		// Watching the brand-name view means that when showSelectCarModel sets a model name, the
		// save button is revealed too.
		complement_velbrandname.addTextChangedListener(this);
	}

	@Override
	public  void initViewport(HashMap<String, ?> paramMap,CarInfoModel panel) {
		super.initViewport(paramMap, panel);
		presentModel = panel;
		if (paramMap != null) {
			userVelModelInfo = (UserVelModelInfo) paramMap.get("userVelModelInfo");
			cloneVelModelInfo  = CloneUtil.clone(userVelModelInfo);
		}
	}
	
	@Override
	public void jetDataOnUiThread(CarInfoModel res, String flag) {
		// The flag is the one passed to Panel.request in modifyCarInfo. On success the edited
		// record, not the clone, is handed back to the caller.
		if(flag.equals("modifyUserVelModel")){
			dismissProgress();
			showToast("保存成功");
			returnCarInfo(userVelModelInfo);
			finish();
		}
	}

	@Override
	public void handleAbnormalOnUiThread(String flag, int code, String message) {
		// On failure the screen stays open with the server message, so the user can correct the
		// input and save again.
		if (flag.equals("modifyUserVelModel")) {
			dismissProgress();
			showToast(message);
		}
	}
	
	public void showTips(View v){
		dialog = new CustomizeDialog(this,this,9);
		dialog.showDialog(0, 0);
	}
	public void jumpBtn(View v){
		returnCarInfo(cloneVelModelInfo);
		finish();
	}
	@Override
	public void onBackPressed() {
		returnCarInfo(cloneVelModelInfo);
		super.onBackPressed();
	}
	/**
	 * Result code 291 is the code SelectCarModelActivity.onActivityResult forwards to its own
	 * caller.
	 */
	private void returnCarInfo(UserVelModelInfo userInfo){
		Intent data = new Intent();
		data.putExtra("userVelModelInfo",userInfo);
		setResult(291, data);
	}
	
	public void saveBtn(View v){
		adjustMyCarInfo();
	}

	public void choiceVelModel(View v){
		// Models are listed per series, so a series id of 0 or missing velModels stops here. The
		// picker reads "velModels" and uses show_code 2 to go straight to the model list for
		// velSeriesId.
		if (userVelModelInfo.velModels == null || userVelModelInfo.velModels.velSeriesId==0) {
			showToast("请先选择品牌和车系");
		}else{
			HashMap<String,Object> map = new HashMap<String, Object>();
			map.put("velModels", userVelModelInfo);
			map.put("show_code",2);
			PageJumper.xNext(this,SelectCarModelActivity.class, map,102);
		}
	}
	
	/**
	 * 修改我的车辆信息
	 */
	private void adjustMyCarInfo(){
		// Each value is written into userVelModelInfo before its check. A failed check therefore
		// leaves the earlier fields already changed, although back and jumpBtn still return the
		// clone.
		String totalMileage = detail_totalMileage.getText().toString().trim();
	
		// An empty mileage keeps whatever value the record already had.
		if (!TextUtils.isEmpty(totalMileage)) {
			userVelModelInfo.totalMileage = totalMileage;
		}
		if (userVelModelInfo.velModels == null) {
			showToast("请先选择品牌和车系");
			return;
		}
		userVelModelInfo.velModels.engineNumber = detail_car_engine_no_tv.getText().toString().trim().toUpperCase();
		// An empty engine number is allowed. Otherwise it must be all letters and digits, so
		// "AB12" passes and "AB-12" fails.
		if (!TextUtils.isEmpty(userVelModelInfo.velModels.engineNumber) && !userVelModelInfo.velModels.engineNumber.matches("^[a-zA-Z0-9]{1,20}")) {
			showToast("输入的发动机号不正确");
			return;
		} 
		userVelModelInfo.velModels.vin =car_frame_no_tv.getText().toString().trim().toUpperCase(); 
		// An empty frame number is allowed. Only a non-empty one goes through
		// StringUtil.vinCodeMatchRule.
		if (!TextUtils.isEmpty(userVelModelInfo.velModels.vin) && !StringUtil.vinCodeMatchRule(userVelModelInfo.velModels.vin)) {
			showToast("输入的车架号不正确");
			return;
		}
		showProgress();
		modifyCarInfo();
	}
	/**
	 * 修改车辆信息
	 */
	private void modifyCarInfo() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		VelModels velModels = userVelModelInfo.velModels;
		params.put("userId", CXBUserCenter.getInstance().getUser().userId);
		params.put("velAssetId", velModels.velAssetId);
		String velBuyDate = userVelModelInfo.velBuyDate;
		// The purchase date is cut to its first 4 characters, so a 7-character value keeps 4. The
		// cut is written back into the record that will be returned.
		if(!TextUtils.isEmpty(velBuyDate)&&velBuyDate.length()>4){
			userVelModelInfo.velBuyDate=velBuyDate.substring(0, 4);
		}
		params.put("velBrandId", velModels.velBrandId);
		params.put("velSeriesId", velModels.velSeriesId);
		params.put("velModelId", velModels.velModelId);
		params.put("velBuyDate", userVelModelInfo.velBuyDate);
		params.put("carNo", velModels.licensePlate);
		params.put("color", userVelModelInfo.color);
		params.put("totalMileage", userVelModelInfo.totalMileage);
		params.put("engineNo" ,velModels.engineNumber);
		params.put("frameNo",velModels.vin);
		params.put("cityCode","");
		params.put("cityName","");
		// The reply comes back in jetDataOnUiThread or handleAbnormalOnUiThread under this same
		// flag.
		Panel.request(myModel(), params, "modifyUserVelModel");
	}

	@Override
	public void onPositiveClick(int requestFlag) {
		// This closes the dialog that showTips created.
		dialog.dismiss();
	}

	@Override
	public void onInitDown(int viewId) {
		
	}

	@Override
	public void onNeutralClick(int requestFlag) {
		
	}

	@Override
	public void onNegativeClick(int requestFlag) {
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 102:
			if (resultCode == RESULT_OK) {
				// The picker puts a VelModels under "VEL_MODEL", and it replaces the record's
				// whole velModels object.
				userVelModelInfo.velModels = (VelModels) data.getExtras().get("VEL_MODEL");
				Log.i("TAG", "选择的车型:"+userVelModelInfo.velModels);
				//选中车辆车款回调
				runOnUiThread(new ShowSelectedModelRunnable(this));
			}
			break;
		default:
			break;
		}
	}
	/*
	 * 选中车辆车款回调
	 */
	 final void showSelectCarModel(UserVelModelInfo info){
        	int color = getResources().getColor(R.color.gray_06);
   		// The label changes only when a model name came back. Clearing the selector hint keeps it
   		// from overlapping the name.
   		if (!TextUtils.isEmpty(info.velModels.velModelName)) {
			complement_velbrandname.setText(info.velModels.velModelName);
   			complement_velbrandname.setTextColor(color);
   			((TextView) findViewById(R.id.complement_selector_tv)).setHint("");
   		}
    }
	
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
		
	}
	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	
	}
	@Override
	public void afterTextChanged(Editable s) {
		// The switch only goes one way. Clearing a field later does not bring the ignore button
		// back.
		if (s.toString().length() > 0) {
			complmt_car_save_btn.setVisibility(View.VISIBLE);
			complmt_carignore_btn.setVisibility(View.GONE);
		}
	}

	/** The model a car picked for this car. */
	public static class CarInfoModel extends com.dravotix.android.mongo.base.PanelViewModel {
	}

	/** Shows the model the picker returned. */
	static class ShowSelectedModelRunnable implements Runnable {
		private final ComplementCarInfoActivity activity;

		ShowSelectedModelRunnable(ComplementCarInfoActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// This reads the activity's current record when it runs, so it shows the velModels set
			// just before in onActivityResult.
			activity.showSelectCarModel(activity.userVelModelInfo);
		}
	}
}
