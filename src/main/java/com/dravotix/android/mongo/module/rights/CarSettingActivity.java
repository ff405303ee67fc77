/*
 * Adds a car to the signed-in user's list from a chosen model and buy year. The model is picked
 * through SelectCarModelActivity under request 1001, and the year comes from the date dialog with
 * id 5; both fill modelInfo. Save checks that a model name is shown, asks for confirmation in
 * dialog 11 and then sends "setVelModel", guarded by myModel().isRequesting. A successful add
 * starts a "getUserVelModelInfo" fetch, and its reply is stored in CXBUserCenter before the
 * activity finishes with RESULT_OK.
 */
package com.dravotix.android.mongo.module.rights;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mongo.service.models.VelModels;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.module.addcar.SelectCarModelActivity;
import com.dravotix.android.mongo.module.rights.a.CarSettingModel;
import com.dravotix.android.mongo.imagedownload.AutoloadImageView;

import java.util.HashMap;
import java.util.List;

public class CarSettingActivity extends PanelActivity<CarSettingModel>
implements android.view.View.OnClickListener, com.dravotix.android.mongo.widget.CustomizeDialog.CustomizeDialogListener {
	
	private RelativeLayout velsetting_logo_layout, velsetting_time_layout;
	private AutoloadImageView velsetting_logo; 
	private RelativeLayout velsetting_layout;
	private RelativeLayout vel_setting_save;
	private TextView vel_setting_time;
	private TextView vel_setting_name;
	private String from;
	private com.dravotix.android.mongo.widget.CustomizeDialog noticeDialog;
	private com.dravotix.android.mongo.widget.CustomizeDatePickerDialog dateDialog;
	/**
	 * Filled from the fetched list just before finishing, holding the same list that is stored in
	 * CXBUserCenter.
	 */
	public List<UserVelModelInfo> listsUserVelModelInfo;
	/**
	 * Collects the form's choices, with velModels from the model picker and velBuyDate from the
	 * date dialog; it is created by whichever of these runs first.
	 */
	private UserVelModelInfo modelInfo;
	private UserVelModelInfo userVelModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_velsetting);
		initView();
	}
	private void initView() {
		initTitleBar(R.string.title_lovecar, defaultLeftClickListener);	
		velsetting_logo = (AutoloadImageView)findViewById(R.id.velsetting_logo);
		velsetting_layout = (RelativeLayout)findViewById(R.id.velsetting_layout);
		velsetting_logo_layout = (RelativeLayout)findViewById(R.id.velsetting_logo_layout);
		velsetting_time_layout = (RelativeLayout)findViewById(R.id.velsetting_time_layout);
		vel_setting_save = (RelativeLayout)findViewById(R.id.vel_setting_save);
		vel_setting_name = (TextView) findViewById(R.id.vel_setting_name);
		vel_setting_time = (TextView) findViewById(R.id.vel_setting_time);
		
		velsetting_layout.setOnClickListener(this);
		vel_setting_save.setOnClickListener(this);
		velsetting_time_layout.setOnClickListener(this);
	}
 
	@Override
	public void initViewport(HashMap<String, ?> params, CarSettingModel model) {
		super.initViewport(params, model);
	}
	
	@Override
	public void jetDataOnUiThread(final CarSettingModel model, String tag) {
		super.jetDataOnUiThread(model, tag);
		dismissProgress();
		// After a successful add, the request guard is cleared and the user's car list is fetched
		// again. Finishing waits for that second reply. An unsuccessful add also clears the guard.
		if(tag.equals("setVelModel") && !model.isSetting){
			myModel().isRequesting = false;
		}
		if(tag.equals("setVelModel") && model.isSetting){
			myModel().isRequesting = false;
			HashMap<String,Object> params = new HashMap<String, Object>();
			params.put("userId", com.dravotix.android.a.a.UserCache.getInstance().getUser().userId);
			Panel.request(myModel(), params, "getUserVelModelInfo");
		}
		if(tag.equals("getUserVelModelInfo")){
			listsUserVelModelInfo = model.listsUserVelModelInfo;
			CXBUserCenter.getInstance().setUserVelModelInfoLists(listsUserVelModelInfo);
			setResult(RESULT_OK);
			finish();
		}
	}
	
	/**
	 * 捕获异常
	 */
	@Override
	public void handleAbnormalOnUiThread(String tag,
			int statusCode, String infoID) {
		super.handleAbnormalOnUiThread(tag, statusCode, infoID);
		dismissProgress();
		// Only the add request holds the guard, so only a setVelModel failure clears it.
		if("setVelModel".equals(tag)){
			myModel().isRequesting = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//选择车型
		case R.id.velsetting_layout:
			HashMap<String, Object> values = new HashMap<String,Object>();
			// The picker always receives a non-null UserVelModelInfo plus this class name as
			// fromActivity, and its reply comes back under request code 1001.
			if ( modelInfo == null) {
				modelInfo= new UserVelModelInfo();
			}
			values.put("velModels", modelInfo);
			values.put("fromActivity", CarSettingActivity.class.getName());
			com.dravotix.android.spruce.a.ActivityRouter.xNext(this, SelectCarModelActivity.class, values,1001);
			
			break;
		case R.id.velsetting_time_layout:
			// Dialog id 5 links this picker to the case 5 branches of onInitDown and
			// onPositiveClick; the allowed years run from 1999 up to today.
			dateDialog = new com.dravotix.android.mongo.widget.CustomizeDatePickerDialog(CarSettingActivity.this, CarSettingActivity.this, 5, 0, 0, 0);
			dateDialog.showDialog(0, 0);
			dateDialog.setTodayMaxDate();
			dateDialog.setMinYear(1999);
			break;
		case R.id.vel_setting_save:
			nextStep();
			break;
		}
		
	}
	
	/**
	 * Message 0 starts the same list fetch as a successful add, while message 11 finishes with the
	 * cached list without fetching.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				HashMap<String,Object> params = new HashMap<String, Object>();
				params.put("userId", CXBUserCenter.getInstance().getUser().userId);
				Panel.request(myModel(), params, "getUserVelModelInfo");
				break;
			case 11:
				listsUserVelModelInfo = CXBUserCenter.getInstance().getUserVelModelInfoLists();
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		};
	};
	/**
	 * 验证输入的内容，下一步
	 */
	private void  nextStep() {
		String CarName = vel_setting_name.getText().toString();
		String CarBirthDate= vel_setting_time.getText().toString();
		// Only the model name is required, and the buy year may be left empty.
		if(CarName==null || "".equals(CarName) ){
			com.dravotix.android.spruce.c.ToastHelper.show(this, "请选择车型");
			return;
		}
		noticeDialog = new com.dravotix.android.mongo.widget.CustomizeDialog(CarSettingActivity.this, this, 11);
		noticeDialog.showDialog(0, 0);
		
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1001:
			// -1 is RESULT_OK; the chosen VelModels arrives in the VEL_MODEL extra, and the shown
			// name is the brand and series joined by a space.
			if(resultCode ==-1&&data !=null){
				if (modelInfo ==null) {
					modelInfo = new UserVelModelInfo();
				}
				modelInfo.velModels= (VelModels) data.getExtras().get("VEL_MODEL");
				vel_setting_name.setText(modelInfo.velModels.velBrandName+" "+modelInfo.velModels.velSeriesName);
				Log.i("addCar", modelInfo.velModels.velModelCoverImg+"");
				// A null or empty cover image URL shows the default icon directly; otherwise the
				// default icon is passed along as the fallback to loadImage.
				if (modelInfo.velModels.velModelCoverImg ==null||"".equals(modelInfo.velModels.velModelCoverImg)) {
					velsetting_logo.setImageResource(R.drawable.default_image_icon);
				}else {
					velsetting_logo.loadImage(modelInfo.velModels.velModelCoverImg, R.drawable.default_image_icon);
				}
				
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onPositiveClick(int dialogId) {
		switch (dialogId) {
		case 5:
			// getYear supplies both the shown text and the velBuyDate that is sent on save.
			String dateStr = dateDialog.getYear();
			vel_setting_time.setText(dateStr);
			if (modelInfo ==null) {
				modelInfo= new UserVelModelInfo();
			}
			
			modelInfo.velBuyDate =dateDialog.getYear();
			break;
		case 11:
			// Blocks a second add while setVelModel is in flight. The flag is set just before the
			// request and cleared when its reply or failure arrives.
			if(myModel().isRequesting){
				showToast("车辆添加中，请勿重复添加");
				return;
			}
			HashMap<String,Object> params = new HashMap<String, Object>();
			params.put("userId", CXBUserCenter.getInstance().getUser().userId);
			// velModels is set here because this class only fills vel_setting_name right after
			// assigning velModels, and nextStep opens this dialog only when that name is
			// non-empty.
			params.put("velBrandId", modelInfo.velModels.velBrandId);
			params.put("velSeriesId", modelInfo.velModels.velSeriesId);
			if(modelInfo.velModels.velModelId!=0)
				params.put("velModelId", modelInfo.velModels.velModelId);
			else
				params.put("velModelId",0);
			// A non-empty chosen year is used; an empty one takes userVelModel's year when that
			// object exists. The put below sends modelInfo.velBuyDate either way, replacing any
			// earlier put under the same key.
			if(modelInfo.velBuyDate!=null&&!"".equals(modelInfo.velBuyDate))
				params.put("velBuyDate", modelInfo.velBuyDate );
			else if((modelInfo.velBuyDate ==null ||"".equals(modelInfo.velBuyDate))&&userVelModel !=null)
				modelInfo.velBuyDate = userVelModel.velBuyDate;
			params.put("velBuyDate",modelInfo.velBuyDate );
			params.put("carNo","" );//车牌
			params.put("color","" );//颜色
			params.put("totalMileage","0");//总里程
			// isDefault is "1" when the cached list is null or empty, which marks the first car
			// added, and "2" for every later car.
			List<UserVelModelInfo> userVelModelInfoLists = CXBUserCenter.getInstance().getUserVelModelInfoLists();
			if(userVelModelInfoLists==null||userVelModelInfoLists.isEmpty())
				params.put("isDefault", "1");
			else
				params.put("isDefault", "2");
			myModel().isRequesting = true;
			Panel.request(myModel(), params,"setVelModel");
			showProgress();
			break;
		}
	}

	@Override
	public void onNegativeClick(int dialogId) {
		
	}

	@Override
	public void onNeutralClick(int dialogId) {
		
	}

	@Override
	public void onInitDown(int dialogId) {
		switch (dialogId) {
		// Case 5 hides month and day so the date dialog picks only a year, capped at today; case
		// 11 fills in the confirmation text.
		case 5:
			dateDialog.setTodayMaxDate();
			dateDialog.setMouthDayInvisible();
			break;
		case 11:
			noticeDialog.setNoticeContent("提示", "添加后不可修改，您要继续吗?", Gravity.CENTER);	
			break;
		}
	}
}
