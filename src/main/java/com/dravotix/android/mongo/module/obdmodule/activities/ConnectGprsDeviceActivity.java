/*
 * Shows the help screen for a GPRS device that is not yet connected. Two help links each open a
 * dialog: the link question uses two buttons and the idling question uses one. The bottom button
 * opens ConnectingGprsDeviceActivity to try again. The ObdInfoModel arrives in init as the
 * serializable intent extra "obd_info_model". It is passed on unchanged under the same key in the
 * params map given to ActivityRouter.xNext. initView registers all three clickable views with
 * onClick, which dispatches on view id.
 */
package com.dravotix.android.mongo.module.obdmodule.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.module.obdmodule.a.e.TwoButtonDialogBuilder;
import com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel;
import com.dravotix.android.mongo.module.obdmodule.f.ConnectGprsDeviceModel;
import com.dravotix.android.spruce.a.ActivityRouter;

import java.util.HashMap;

/**
 * @Description 连接GPRS设备
 */
public class ConnectGprsDeviceActivity extends PanelActivity<ConnectGprsDeviceModel> implements View.OnClickListener {

	public static final String TAG = ConnectGprsDeviceActivity.class.getSimpleName();

	private Button mBottomButton; // 手动连接 or 重试

	/**
	 * Read from the intent in init; if the extra is absent this stays null, and the bottom button
	 * forwards null.
	 */
	private ObdInfoModel obdInfoModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connect_gprs_device);
		// 1.设置公共标题栏的属性
		initTitleBar(R.string.connect_car_title, defaultLeftClickListener);
		// 2.initView
		initView();
		// 3.init Data
		init();
	}

	/**
	 * 1.initView
	 */
	private void initView() {
		mBottomButton = (Button) findViewById(R.id.page_connect_car_btn);
		mBottomButton.setOnClickListener(this);

		findViewById(R.id.page_connect_car_link_question).setOnClickListener(this);
		findViewById(R.id.page_connect_car_idling_question).setOnClickListener(this);
	}

	/**
	 * 2.init Data
	 */
	private void init() {
		obdInfoModel = (ObdInfoModel) getIntent().getSerializableExtra("obd_info_model");

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 1.连接问题解答
		case R.id.page_connect_car_link_question:
			showLinkQA();
			break;
		// 2.怠速
		case R.id.page_connect_car_idling_question:
			showIdlingQA();
			break;
			// 3.重试
		case R.id.page_connect_car_btn:
			// The map uses the same "obd_info_model" key that ConnectingGprsDeviceActivity reads
			// from its model parameters rather than from the intent.
			HashMap<String, ObdInfoModel> pmap = new HashMap<String, ObdInfoModel>();
			pmap.put("obd_info_model", obdInfoModel);
			ActivityRouter.xNext(this, ConnectingGprsDeviceActivity.class, pmap, Integer.MIN_VALUE);
			break;
		default:
			break;
		}
	}

	private void showLinkQA() {
		// 1.创建dialgo
		TwoButtonDialogBuilder mDigo = new TwoButtonDialogBuilder(this);
		// 2.布局转变(dialogs xml to LinearLayout + TextViews + ImageViews)
		LinearLayout mLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_connect_info, null);
		mDigo.addContentView(mLayout);
		// The dialog is created before the buttons are set because each click listener is
		// constructed with this Dialog instance.
		Dialog mDialog = mDigo.create();
		// 3.设置 left btn 的 点击事件
		mDigo.setLeftBtnTextColor(getResources().getColor(R.color.color_08_gray));
		mDigo.setLeftBtnClickListener(R.string.button_left_connect_info, new DismissDialogClickListener(this, mDialog));
		// 4.设置 right btn 的点击事件
		mDigo.setRightBtnTextColor(getResources().getColor(R.color.color_02_blue));
		mDigo.setRightBtnClickListener(R.string.button_right_connect_info, new ConnectAgainClickListener(this, mDialog));

		mDialog.show();
	}

	private void showIdlingQA() {
		// 1.创建dialgo
		TwoButtonDialogBuilder mDigo = new TwoButtonDialogBuilder(this);
		// 2.布局转变(dialogs xml to LinearLayout + TextViews + ImageViews)
		LinearLayout mLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_idling_info, null);
		mDigo.addContentView(mLayout);
		// Same order as showLinkQA: create first so IdlingDialogClickListener can be given the
		// Dialog; this dialog gets a single button instead of a left and a right one.
		Dialog mDialog = mDigo.create();
		// 3.设置 btn 的点击事件
		mDigo.setBtnTextColor(getResources().getColor(R.color.color_02_blue));
		mDigo.setBtnClickListener(R.string.button_idling_info, new IdlingDialogClickListener(this, mDialog));

		mDialog.show();
	}

}
