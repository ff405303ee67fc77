/*
 * Collects a licence plate for the car passed in by the caller, checks its format, asks for
 * confirmation and submits it to the server as setVelModelReturnCar, then passes the saved car on.
 * initViewport supplies the car and an optional caller tag, and initView reads that car to choose
 * between an editable plate field and a read-only one. The done button runs adjustMyCarInfo, whose
 * confirmation dialog (request 11) leads to enterSave. The reply is stored by
 * WriteLicensePlateModel.doPacks, and jetDataOnUiThread then calls saveNewCar, which either
 * returns result 291 or opens ComplementCarInfoActivity. Province picks come back as request 104.
 */
package com.dravotix.android.mongo.module.addcar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.cxj.library.widget.ClearEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 填写车牌
 * 
 */
public class WriteLicensePlateActivity extends com.dravotix.android.mongo.base.PanelActivity<WriteLicensePlateActivity.WriteLicensePlateModel> implements View.OnClickListener,
		com.dravotix.android.mongo.widget.CustomizeDialog.CustomizeDialogListener {

	/** 完成 */
     Button addCarBtn;
     /**
      * Caller tag from the params map. When it equals "peccancy_addcar", the saved car is returned
      * with result 291 instead of opening the next screen. It stays null when the map has no
      * "from" key.
      */
     private String from;//调用来源标识
     /**
      * Same model object the framework passes to initViewport; saveNewCar reads the server's car
      * from it.
      */
     WriteLicensePlateModel presentModel;
	/** 通用对话框 */
	private com.dravotix.android.mongo.widget.CustomizeDialog noticeDialog;

	/** 车型实体 */
	private UserVelModelInfo res;
	private LinearLayout btn;
	/**
	 * Created at construction with this activity. It is attached to the province button only when
	 * the car has no plate yet.
	 */
	private View.OnClickListener btnOnClickListener = new ProvinceClickListener(this);

	@Override
     protected void onCreate(Bundle savedInstanceState) {
     	super.onCreate(savedInstanceState);
     	setContentView(R.layout.layout_write_license_plate);
     	initView();
     }
	
	@Override
	public void initViewport(HashMap<String, ?> paramsMap, WriteLicensePlateModel presentModel) {
		super.initViewport(paramsMap, presentModel);
		this.presentModel = presentModel;
		// initView dereferences res.velModels, so the map must carry a car under
		// "userVelModelInfo" before initView runs.
		res = (UserVelModelInfo) paramsMap.get("userVelModelInfo");
		if (paramsMap.containsKey("from")) {
			from = (String) paramsMap.get("from");
		}
	}
	
	@Override
	public void jetDataOnUiThread(WriteLicensePlateModel presentModel, String modelName) {
		// Only the save reply is handled, and dismissProgress pairs with showProgress in
		// enterSave. A null car in the model means the reply carried none, so nothing is saved or
		// navigated.
		if (modelName.equals("setVelModelReturnCar")) {
			dismissProgress();
			if (this.presentModel.userVelModelInfo != null) {
				saveNewCar();
			}
		}
	}

	@Override
	public void handleAbnormalOnUiThread(String eventName, int abnormalType, String errMsg) {
		if ("setVelModelReturnCar".equals(eventName)) {
			dismissProgress();
			// Falls back to a fixed retry message when the server gives no error text.
			showToast(TextUtils.isEmpty(errMsg) ? "保存失败，请重试" : errMsg);
		}
	}

	/**
	 * 初始化布局
	 */
    private void initView(){
		addCarBtn = (Button) findViewById(R.id.btn_become);
		addCarBtn.setOnClickListener(this);
		// Starts disabled. PlateNumberWatcher enables it once the field has text, or the read-only
		// branch below enables it at once.
		addCarBtn.setEnabled(false);
		initTitleBar("填车牌", defaultLeftClickListener);
		btn = (LinearLayout) findViewById(R.id.common_activity_title_left_linLayout);
		btn.setOnClickListener(this);
		findViewById(R.id.common_activity_title_right_iv).setVisibility(View.GONE);
		
		/** 填写车牌号  */
	if (TextUtils.isEmpty(res.velModels.licensePlate)) {		
		findViewById(R.id.selectCityBtn).setOnClickListener(btnOnClickListener);
		EditText platNum = (EditText) findViewById(R.id.my_car_btn_03_tv3);
		//设置车牌输入框键盘
		platNum.setTransformationMethod(new com.dravotix.android.mongo.controller.peccancy.CapTransformation());
		//限制车牌输入长度
		platNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
		//车牌输入框监听器
		platNum.addTextChangedListener(new PlateNumberWatcher(this));
	}else {
		/** 已有车牌号,不可修改	 */
		findViewById(R.id.selectCityBtn).setVisibility(View.GONE);
		TextView platNo = (TextView) findViewById(R.id.my_car_btn_03_tv1);
		TextView platNum = (ClearEditText) findViewById(R.id.my_car_btn_03_tv3);
		String licensePlate = res.velModels.licensePlate.toUpperCase();
		// Splits the stored plate after its first two characters, e.g. "AB12345" is shown as "AB",
		// a space and a tab, then "12345". A stored plate shorter than two characters would throw
		// here.
		platNum.setText(licensePlate.substring(0, 2)+" \t"+licensePlate.substring(2, licensePlate.length()));
		// Disabling the field makes adjustMyCarInfo keep the stored plate instead of rebuilding it
		// from the screen.
		platNum.setEnabled(false);
		addCarBtn.setEnabled(true);
	}
        
    }



	/**
	 * 保存拼装好的车辆对象
	 */
    private void saveNewCar(){
        // Replaces the local car with the object from the server reply, so the result and the
        // cached list carry the server's copy.
        res = presentModel.userVelModelInfo;
        com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().setItem(0);
        setResponseForGrapeToGetNewVel();//添加完数据后的跳转
    }
    /**
	 * 记录添加车辆之后跳转的界面
	 */
	private void setResponseForGrapeToGetNewVel() {
		// Moves grapeAddCarStatus from 2 to 3 only; any other value is left untouched.
		if (MongoApplication.getInstance().grapeAddCarStatus == 2) {
			MongoApplication.getInstance().grapeAddCarStatus = 3;
		}
		// 判断回调的activity是什么界面;
		if(!TextUtils.isEmpty(from) && "peccancy_addcar".equals(from)){
			// 违章车辆添加完数据后的跳转
			Intent intent = new Intent();
			intent.putExtra("userVelModelInfo", res);
			// 291 is also the code onActivityResult forwards, so a car added further along the
			// chain comes back the same way.
			setResult(291, intent);
			finish();
		} else {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("userVelModelInfo", res);

			List<UserVelModelInfo> list = com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUserVelModelInfoLists();
			// A null or empty cached list is replaced by a new one. The list is stored back so the
			// cache includes the new car.
			if (list == null || list.size() == 0) {
				list = new ArrayList<UserVelModelInfo>();
			}
			list.add(res);
			com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().setUserVelModelInfoLists(list);
			// 添加完车辆数据后进入更多车辆信息界面
			com.dravotix.android.spruce.a.ActivityRouter.xNext(this, ComplementCarInfoActivity.class, map,10);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A 291 from a screen started here is forwarded with its data, if any, and this screen
		// closes too. The check runs for any request code.
		if (resultCode == 291) {
			if (data != null) {
				setResult(291, data);
			}
			finish();
		}
		// Request 104 is the province picker started by ProvinceClickListener. The chosen text
		// becomes the plate prefix that adjustMyCarInfo reads from my_car_btn_03_tv2.
		if (resultCode == RESULT_OK && requestCode == 104) {
			if (data != null) {
				TextView plateCityName = (TextView) findViewById(R.id.my_car_btn_03_tv2);
				plateCityName.setText(data.getStringExtra("carBrand"));
				plateCityName.setTextColor(Color.BLACK);
			}
		}
	}
	
    /**
	 * 此处进行确定逻辑整合之后点击的处理
	 */
	private void enterSave(){
		List<UserVelModelInfo> userVelModelInfoLists = com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUserVelModelInfoLists();
			// The first car in the cached list becomes the default ("1"), and every later one is
			// sent as non-default ("2").
			if (userVelModelInfoLists == null || userVelModelInfoLists.isEmpty()) {
				// 设置默认车辆
				res.isDefault = "1";
			} else {
				// 设置非默认车
				res.isDefault = "2";
			}
			HashMap<String, Object> requestParams = new HashMap<String, Object>();
			requestParams.put("userId", com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUser().userId);
			requestParams.put("velBrandId", res.velModels.velBrandId);
			requestParams.put("velSeriesId", res.velModels.velSeriesId);
			requestParams.put("velModelId", res.velModels.velModelId);
			// adjustMyCarInfo already upper-cases a newly built plate; a stored plate is
			// upper-cased only here.
			requestParams.put("carNo", res.velModels.licensePlate.toUpperCase());
			requestParams.put("isDefault", res.isDefault);
			// 车辆提交服务器
			com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), requestParams, "setVelModelReturnCar");
			showProgress();
		
	}	
		@Override
		public void onPositiveClick(int requestCode) {
			switch (requestCode) {
			// 11 is the request code of the confirmation dialog built in adjustMyCarInfo, so
			// confirming it submits the car.
			case 11:
					enterSave();
				break;
			}
		}
		@Override
		public void onNeutralClick(int requestCode) {
		}
		@Override
		public void onNegativeClick(int requestCode) {
		}
	
		@Override
		public void onInitDown(int requestCode) {
			switch (requestCode) {
			case 11:
				// Fills in the request-11 dialog once it has initialised: a centred warning that
				// the plate cannot be changed after adding.
				noticeDialog.setNoticeContent("提示", "添加后不可修改，您要继续吗？",Gravity.CENTER);
					break;
			}
		}
		/**
	 * 点击事件的处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_become://确定按钮
			adjustMyCarInfo();
			break;
		case R.id.common_activity_title_left_linLayout://返回箭头按钮
			finish();
			break;
		}
	}
	/**
	 * Validates the plate and then opens the confirmation dialog. An empty field or a bad format
	 * stops with a toast and no dialog.
	 */
	private void adjustMyCarInfo() {
		EditText plat = (EditText) findViewById(R.id.my_car_btn_03_tv3);
			String count = plat.getText().toString();
			if(!TextUtils.isEmpty(count)){
				if(plat.isEnabled()){
					TextView platCityName = (TextView) findViewById(R.id.my_car_btn_03_tv2);
					// The province text is prefixed to the typed characters, e.g. "A" + "B12345"
					// gives "AB12345".
					String temp = platCityName.getText()+count; 
					res.velModels.licensePlate = temp.toUpperCase();
				}
				Log.i("TAG", "车牌:"+res.velModels.licensePlate);
			}else {
				showToast("请输入车牌号");
				return;
			}
			// String.matches requires the whole plate to fit, so it must be exactly seven
			// characters: a CJK ideograph or letter, a letter, four letters or digits, then a CJK
			// ideograph, letter or digit. "AB12345" passes and the six-character "AB1234" fails.
			boolean carLicensePlateLegal = res.velModels.licensePlate.matches("^[\u4e00-\u9fa5a-zA-Z]{1}[a-zA-Z]{1}[a-zA-Z0-9]{4}[\u4e00-\u9fa5a-zA-Z0-9]{1}");
			if(!carLicensePlateLegal){
				showToast("请输入正确的车牌号");
				return;
			}
		if (TextUtils.isEmpty(from)) {
			pccancyNext();
		}else {
			addCarNext();
		}
			// Request code 11 ties this dialog to onInitDown and onPositiveClick; the save itself
			// waits for the positive click.
			noticeDialog = new com.dravotix.android.mongo.widget.CustomizeDialog(this, this, 11);
			noticeDialog.showDialog(0, 0);//此处以一般对话显示
	}
	
	
	private void addCarNext(){
		
	}
	//判断车牌是否为空
		final boolean adjustCarNO(String carno) {
			if(TextUtils.isEmpty(carno)){
				return false;
			}
			return true;
		}
		private void pccancyNext(){
			
		}

	/** The model of this screen: the car setVelModelReturnCar saved. */
	public static class WriteLicensePlateModel extends com.dravotix.android.mongo.base.PanelViewModel {
		public UserVelModelInfo userVelModelInfo;

		@Override
		public boolean doPacks(com.dravotix.android.mcore.PanelResponse resp, String service) {
			// Stores the reply only for setVelModelReturnCar, but returns true for every service.
			if ("setVelModelReturnCar".equals(service)) {
				userVelModelInfo = (UserVelModelInfo) resp.getResponse();
			}
			return true;
		}
	}

	/** The province button: picks the plate's province abbreviation (result 104). */
	static class ProvinceClickListener implements View.OnClickListener {
		private final WriteLicensePlateActivity activity;

		ProvinceClickListener(WriteLicensePlateActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Request 104 brings the pick back to onActivityResult, which writes it into the
			// province field.
			com.dravotix.android.mcore.mvvm.appbase.Route.route().nextController(activity,
					com.dravotix.android.mongo.controller.peccancy.SelectCarNoActivity.class.getName(), 104);
		}
	}

	/** The plate number field: the done button is enabled while it holds text. */
	static class PlateNumberWatcher implements android.text.TextWatcher {
		private final WriteLicensePlateActivity activity;

		PlateNumberWatcher(WriteLicensePlateActivity activity) {
			this.activity = activity;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(android.text.Editable s) {
			// Clearing the text disables the button again.
			activity.addCarBtn.setEnabled(s.length() > 0);
		}
	}
}
