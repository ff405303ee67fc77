/*
 * Lets the user type the vehicle's current mileage and sends it to the server with the user, car
 * and device ids. The ObdInfoModel comes from the intent in initData, and correctMileageByNet
 * reads its carId and deviceId. The "getBtSyncMileage" response, good or bad, becomes a message on
 * mHandler. The handler dismisses the progress shown on submit, shows a toast, and closes the
 * screen on success. The title bar's right button opens a two-button confirmation dialog, and
 * onStart sets the tip text each time the screen becomes visible.
 */
package com.dravotix.android.mongo.module.obdmodule.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.module.obdmodule.a.e.TwoButtonDialogBuilder;
import com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel;
import com.dravotix.android.mongo.module.obdmodule.f.PageCorrectMileageModel;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;

/**
 * 里程校正。
 * 
 */
public class PageCorrectMileageActivity extends PanelActivity<PageCorrectMileageModel> implements OnClickListener {
	public static final String TAG = PageCorrectMileageActivity.class.getSimpleName();
	/**
	 * Intent key for the serializable ObdInfoModel read in initData.
	 */
	public static final String INTENT_EXTRA_KEY_OBD_INFO_MODEL = "intent_extra_key_obd_info_model";

	/**
	 * what codes for mHandler; jetDataOnUiThread and handleAbnormalOnUiThread send the two
	 * CORRECT_CURRENT_MILEAGE codes.
	 */
	private final int DISPLAY_CURRENT_MILEAGE = 1024;
	private final int GET_CURRENT_MILEAGE_ERROR = 1028;
	private final int CORRECT_CURRENT_MILEAGE_SUCCESS = 1029;
	private final int CORRECT_CURRENT_MILEAGE_ERROR = 1030;

	private EditText mEdit;
	private Handler mHandler;
	private ObdInfoModel mObdInfoModel;
	int mMileage = -1;

	public PageCorrectMileageActivity(){
		// Handler(Callback) binds to the looper of the constructing thread. The callback returns
		// true for every message, so each counts as handled.
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case DISPLAY_CURRENT_MILEAGE:
					showMileage();
					break;
				case GET_CURRENT_MILEAGE_ERROR:
					Toast.makeText(PageCorrectMileageActivity.this, R.string.blue_get_mileage_error, Toast.LENGTH_SHORT).show();
					break;
				case CORRECT_CURRENT_MILEAGE_SUCCESS:
					// Dismisses the progress shown by onClick before the screen closes.
					dismissProgress();
					Toast.makeText(PageCorrectMileageActivity.this, R.string.blue_restore_mileage_succeed, Toast.LENGTH_SHORT).show();
					finish();
					break;
				case CORRECT_CURRENT_MILEAGE_ERROR:
					dismissProgress();
					Toast.makeText(PageCorrectMileageActivity.this, R.string.blue_restore_mileage_error, Toast.LENGTH_SHORT).show();
					break;
				}
				return true;
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_page_correct_mileage);
		// The right title button, with its own text, opens the confirmation dialog.
		initTitleBar(R.string.str_pagecorrectmileage_title, defaultLeftClickListener, new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		}, R.string.str_correct_mileage_title_right_btn);
		initView();
		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		showTip();
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * 初始化视图
	 * */
	private void initView() {
		mEdit = (EditText) findViewById(R.id.page_correct_dis_mileage_et);
		((ImageView) findViewById(R.id.page_correct_dis_mileage_et_cancel)).setOnClickListener(this);
		((Button) findViewById(R.id.page_correct_mileage_btn)).setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 * */
	private void initData() {
		// Must hold an ObdInfoModel before a mileage is submitted, since correctMileageByNet reads
		// its ids.
		mObdInfoModel = (ObdInfoModel) getIntent().getSerializableExtra(INTENT_EXTRA_KEY_OBD_INFO_MODEL);
	}

	/**
	 * 显示提示
	 */
	private void showTip() {
		((TextView) findViewById(R.id.page_correct_dis_mileage_tip_tv)).setText(getResources().getString(R.string.str_correct_mileage_tip_from_first));
	}

	/**
	 * 显示里程
	 */
	final void showMileage() {
		// Example: mMileage 1234 becomes "1234", and the cursor moves to index 4, the end of the
		// text.
		String str = String.valueOf(mMileage);
		mEdit.setText(str);
		mEdit.setSelection(str.length());
	}

	/**
	 * 距上次里程校正的天数
	 */
	private String getTime() {
		Date now = new Date();
		com.dravotix.torque.database.OBDActionLog actionLog = com.dravotix.torque.torque.torquesync.TorqueDBDataOperation.getInstance(this)
				.getActionLog(com.dravotix.torque.constants.TorqueDefineType.ActionLogType.ActionLogTypeCorrectMileage);
		Date lastTime = actionLog == null ? new Date() : actionLog.getOpTime();
		int daysBetween;
		try {
			daysBetween = com.dravotix.android.mongo.module.obdmodule.a.ObdUtil.daysBetween(lastTime, now);
		} catch (ParseException ex) {
			ex.printStackTrace();
			daysBetween = 0;
		}
		return daysBetween <= 0 ? "0" : String.valueOf(daysBetween);
	}

	/**
	 * 弹出确认对话框
	 */
	private void showDialog() {
		TwoButtonDialogBuilder dialog = new TwoButtonDialogBuilder(this);
		dialog.addContentView();
		dialog.setContent(R.string.str_pagecorrectmileage_dialog_content);
		// The dialog is created before the button listeners are set, and each listener dismisses
		// that same instance.
		final Dialog errDialog = dialog.create();
		dialog.setLeftBtnClickListener(R.string.str_pagecorrectmileage_dialog_left_btn, new OnClickListener() {
			@Override
			public void onClick(View v) {
				errDialog.dismiss();
			}
		}).setRightBtnClickListener(R.string.str_pagecorrectmileage_dialog_right_btn, new OnClickListener() {
			@Override
			public void onClick(View v) {
				errDialog.dismiss();
			}
		});
		dialog.setRightBtnTextColor(getResources().getColor(R.color.color_01_blue));
		errDialog.show();
	}

	/**
	 * 清空输入或检查输入的里程
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.page_correct_dis_mileage_et_cancel:
			mEdit.setText("");
			break;
		case R.id.page_correct_mileage_btn:
			// An empty field only shows a toast; a mileage goes to the server.
			if (TextUtils.isEmpty(mEdit.getText().toString())) {
				Toast.makeText(PageCorrectMileageActivity.this, "请输入里程数", Toast.LENGTH_SHORT).show();
			} else {
				showProgress();
				// The text is parsed as a float; "1500" is sent as 1500.0 under nowMileage.
				correctMileageByNet(Float.parseFloat(mEdit.getText().toString()));
			}
		}
	}

	@Override
	public void jetDataOnUiThread(PageCorrectMileageModel model, String methodName) {
		super.jetDataOnUiThread(model, methodName);
		if ("getBtSyncMileage".equals(methodName)) {
			// Routing through mHandler queues the outcome as a message instead of acting inside
			// the callback.
			mHandler.sendEmptyMessage(CORRECT_CURRENT_MILEAGE_SUCCESS);
		}
	}

	@Override
	public void handleAbnormalOnUiThread(String methodName, int errorCode, String errorMessage) {
		super.handleAbnormalOnUiThread(methodName, errorCode, errorMessage);
		if ("getBtSyncMileage".equals(methodName)) {
			mHandler.sendEmptyMessage(CORRECT_CURRENT_MILEAGE_ERROR);
		}
	}
	
	private void correctMileageByNet(float mileage){
		HashMap paramMap = new HashMap();
		// userId comes from the cached user in CXBUserCenter.
		paramMap.put("userId", com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUser().userId);
		paramMap.put("carId", mObdInfoModel.getCarId());
		paramMap.put("deviceId", mObdInfoModel.getDeviceId());
		paramMap.put("nowMileage", mileage);
		Panel.request(myModel(), paramMap, "getBtSyncMileage");
	}

}
