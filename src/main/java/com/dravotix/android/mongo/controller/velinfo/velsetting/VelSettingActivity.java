/*
 * Lets the user pick a vehicle model and a purchase year, then save them as the user's vehicle
 * after a confirmation dialog. Picking a model opens ChooseVelActivity, whose result comes back in
 * onActivityResult. The date dialog and the confirmation dialog report back through the
 * CustomizeDialog callbacks, told apart by func 5 and func 11. Both kinds of selection build up
 * the shared modelInfo, and onPositiveClick for func 11 turns it into a "setVelModel" request.
 * refreshData then chains a "getUserVelModelInfo" reload, caches the returned list in
 * CXBUserCenter and closes the screen.
 */
package com.dravotix.android.mongo.controller.velinfo.velsetting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.UserCenter;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.model.VelSettiingViewModel;
import com.dravotix.android.mongo.imagedownload.AutoloadImageView;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mongo.service.models.VelModels;
import com.dravotix.android.mongo.widget.CustomizeDatePickerDialog;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class VelSettingActivity extends CommonBaseActivity implements
			 View.OnClickListener ,CustomizeDialog.CustomizeDialogListener{
	private RelativeLayout velsetting_layout;
	private RelativeLayout velsetting_time_layout;
	private RelativeLayout vel_setting_save;
	private AutoloadImageView velsetting_logo;
	/**
	 * modelInfo collects this screen's selections and is created by whichever selection comes
	 * first; userVelModel supplies the values that modelInfo lacks at submit time.
	 */
	private UserVelModelInfo userVelModel,modelInfo;
	private TextView vel_setting_name;
	private TextView vel_setting_time;
	private CustomizeDatePickerDialog dateDialog;
	private CustomizeDialog noticeDialog;
	private RelativeLayout velsetting_logo_layout;
	private VelSettiingViewModel presentModel;
	/**
	 * Filled from the view model once "getUserVelModelInfo" completes, and also pushed into
	 * CXBUserCenter.
	 */
	public List<UserVelModelInfo> listsUserVelModelInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_velsetting);
		initView();
	}
	private void initView(){
		initTitleBar(R.string.title_lovecar,defaultLeftClickListener);
		velsetting_logo = (AutoloadImageView)findViewById(R.id.velsetting_logo);
		velsetting_layout = (RelativeLayout)findViewById(R.id.velsetting_layout);
		velsetting_logo_layout = (RelativeLayout)findViewById(R.id.velsetting_logo_layout);
		velsetting_time_layout = (RelativeLayout)findViewById(R.id.velsetting_time_layout);
		vel_setting_save = (RelativeLayout)findViewById(R.id.vel_setting_save);
		vel_setting_name = (TextView)findViewById(R.id.vel_setting_name);
		vel_setting_time = (TextView)findViewById(R.id.vel_setting_time);
		velsetting_layout.setOnClickListener(this);
		vel_setting_save.setOnClickListener(this);
		velsetting_time_layout.setOnClickListener(this);
		}
	@Override
	protected void onResume()
	{
		super.onResume();
		
	}

	/**
	 * Message what 1 carries a Bitmap in obj to show as the logo with its framed background, while
	 * a null bitmap is ignored; what 2 shows a load-failure toast.
	 */
	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Bitmap bitmap = (Bitmap)msg.obj;
				
				if (bitmap!= null) {
					velsetting_logo_layout.setBackgroundResource(R.drawable.vel_image_bg);
					velsetting_logo.setImageBitmap(bitmap);
				}
				break;
			case 2:
				ToastUtils.show(VelSettingActivity.this, "logo加载失败");
				break;

			default:
				break;
			}
		}
		
	};

	@Override
	public void alreadyBindBaseViewModel()
	{
		super.alreadyBindBaseViewModel();
		// refreshData reads isSetting, listsUserVelModelInfo and parameters from presentModel, so
		// this cast must happen before any task result arrives.
		presentModel = (VelSettiingViewModel) baseViewModel;
	}
	@Override
	public void refreshData(TaskToken token)
	{
		super.refreshData(token);
		dismissProgress();
		// Saving takes two requests: a successful "setVelModel" with isSetting set triggers the
		// list reload. Otherwise only the progress indicator is dismissed and the screen stays
		// open.
		if (token.method.equals("setVelModel") && presentModel.isSetting) {
			HashMap<String,Object> params = new HashMap<String, Object>();
			params.put("userId", UserCenter.getInstance().getUser().userId);
			doTask("getUserVelModelInfo", params);
		}
		if (token.method.equals("getUserVelModelInfo")) {
			listsUserVelModelInfo = presentModel.listsUserVelModelInfo;
			CXBUserCenter.getInstance().setUserVelModelInfoLists(listsUserVelModelInfo);
			// When opened with parameter "from" equal to "carForMemberActivity" the screen closes
			// without a toast; otherwise it shows a success toast and returns RESULT_OK to the
			// caller.
			if (presentModel.parameters != null && "carForMemberActivity".equals(presentModel.parameters.get("from"))) {
				finish();
			}
			else {
				ToastUtils.show(this, "添加成功");
				setResult(RESULT_OK);
				finish();
			}
		}
		
	}
	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg)
	{
		super.requestFailedHandle(token, errorCode, errorMsg);
		// The progress shown by the save request is also hidden on failure, so the screen is
		// usable again.
		dismissProgress();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.velsetting_layout:
			HashMap<String,Object> params = new HashMap<String, Object>();
			// The current selection, if any, is passed to the chooser; its answer comes back with
			// REQUEST_CODE_A.
			if (modelInfo != null) {
				params.put("velModels", modelInfo);
			}
			Route.route().nextController(this, ChooseVelActivity.class.getName(), params,REQUEST_CODE_A, "getAllCarInfo");
			break;
		case R.id.velsetting_time_layout:
			
			
			// func 5 ties this dialog to the func 5 branches of onInitDown and onPositiveClick.
			// Together with those calls it limits the choice to a year between 1999 and today.
			dateDialog = new CustomizeDatePickerDialog(this,this,5, 0, 0, 0);
			dateDialog.showDialog(0, 0);
			dateDialog.setTodayMaxDate();
			dateDialog.setMinYear(1999);
			

			break;
		case R.id.vel_setting_save:
			String velName = vel_setting_name.getText().toString();
			String velTime = vel_setting_time.getText().toString();
			// Only the model is required; an empty purchase year is allowed and is filled from
			// userVelModel at submit when that is available.
			if (velName==null||"".equals(velName)) {
				ToastUtils.show(this, "请选择车型");
				return;
			}
			// func 11 marks the confirmation dialog; the request is sent only from its positive
			// button.
			noticeDialog = new   CustomizeDialog(this, this, 11);
			noticeDialog.showDialog(0, 0);
		
			break;

		default:
			break;
		}
		
	}
	private static final int REQUEST_CODE_A = 1001;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_A:
			// The chooser's "VEL_MODEL" extra replaces only velModels, so a purchase year picked
			// earlier is kept.
			if (resultCode == RESULT_OK&&data!=null) {
				Bundle bundle = data.getExtras();
				if (modelInfo==null) {
					modelInfo = new UserVelModelInfo();
				}
				modelInfo.velModels = (VelModels) bundle.get("VEL_MODEL");
				vel_setting_name.setText(modelInfo.velModels.velSeriesName+" "+modelInfo.velModels.velModelName);
				velsetting_logo_layout.setBackgroundResource(R.drawable.vel_image_bg);
				velsetting_logo.loadImage(modelInfo.velModels.velBrandLogoUrl,0);
			
			}
			break;

		default:
			break;
		}
	}
	@Override
	public void onPositiveClick(int func)
	{
		if (func == 5) {
			// The chosen year is both shown on screen and stored as the buy date that is
			// submitted.
			String timeString = dateDialog.getYear();
			vel_setting_time.setText(timeString);
			if (modelInfo==null) {
				modelInfo = new UserVelModelInfo();
			}
			modelInfo.velBuyDate = dateDialog.getYear();
			
		}else if (func == 11) {
			HashMap<String,Object> args = new HashMap<String, Object>();
			args.put("userId", CXBUserCenter.getInstance().getUser().userId);
			// Values picked on this screen take priority, and a missing buy date falls back to
			// userVelModel's.
			if (modelInfo != null) {
				args.put("velBrandId", modelInfo.velModels.velBrandId);
				args.put("velSeriesId", modelInfo.velModels.velSeriesId);
				args.put("velModelId", modelInfo.velModels.velModelId);
				if ((modelInfo.velBuyDate==null||("").equals(modelInfo.velBuyDate))&&userVelModel!=null) {
					modelInfo.velBuyDate = userVelModel.velBuyDate;
				}
				args.put("velBuyDate", modelInfo.velBuyDate);
			}
			else {
				args.put("velBrandId", userVelModel.velModels.velBrandId);
				args.put("velSeriesId", userVelModel.velModels.velSeriesId);
				args.put("velModelId", userVelModel.velModels.velModelId);
				args.put("velBuyDate", userVelModel.velBuyDate);			}
			// The progress indicator shown here is dismissed in refreshData or
			// requestFailedHandle.
			doTask("setVelModel",args);
			showProgress();
		}
		
	}
	@Override
	public void onNeutralClick(int func)
	{
		
	}
	@Override
	public void onNegativeClick(int func)
	{
		
	}
	@Override
	public void onInitDown(int func)
	{
		// The dialogs call this once they are built, so their settings are applied here rather
		// than right after construction.
		if (func == 5) {
			dateDialog.setTodayMaxDate();
			dateDialog.setMouthDayInvisible();
			
		}else if (func == 11) {
			// Warns that the vehicle cannot be changed once added and asks whether to continue.
			noticeDialog.setNoticeContent("提示", "\n\n添加后不可修改，您要继续吗？\n\n",Gravity.CENTER);		}
	}

}
