/*
 * Asks the server up to three times whether the device is online, and advances a dashed circular
 * progress bar after each negative reply. init sets the bar to 30 and sends the first
 * getDeviceOnlineStatu request through Panel.request. Each reply comes back to jetDataOnUiThread,
 * which reads onLineStatuModel from the page model. An online value of 1 fills the bar and
 * schedules ConnectSuccessTask; a value of 0 raises the bar and asks again. The flags hadRequested
 * and thirdTime count the retries, and delayHandler holds the delayed tasks.
 */
package com.dravotix.android.mongo.module.obdmodule.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dravotix.android.a.a.UserCache;
import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel;
import com.dravotix.android.mongo.module.obdmodule.d.OnlineStatusModel;
import com.dravotix.android.mongo.module.obdmodule.f.ConnectingGprsDeviceModel;
import com.dravotix.android.mongo.widget.dashedcircularprogress.DashedCircularProgress;
import com.dravotix.android.spruce.a.ActivityRouter;

import java.util.HashMap;

public class ConnectingGprsDeviceActivity extends com.dravotix.android.mongo.base.PanelActivity<ConnectingGprsDeviceModel> {

	/**
	 * Added to progressValue on each retry: 30 becomes 60, then 90, so retries alone stop at 90
	 * and only the online branch sets 100.
	 */
	private static final int EVERY_TRY_VALUE = 30;
	TextView numbers;
	DashedCircularProgress dashedCircularProgress;
	int progressValue;

	TextView connectInfoTextView;
	TextView connectResultTextView;
	Button connectAgainButton;

	ObdInfoModel obdInfoModel;
	OnlineStatusModel onLineStatuModel;

	/**
	 * Set once the second request is sent; with thirdTime it tells which retry a 0 reply belongs
	 * to, and once both are true further 0 replies change nothing.
	 */
	boolean hadRequested = false;

	boolean thirdTime = false;

	private final Handler delayHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connecting_gprs_device);
		// 1.设置公共标题栏的属性
		initTitleBar(R.string.connect_car_title, defaultLeftClickListener);
		// 2.initView
		initView();
		// 3.initData
		init();
	}

	/**
	 * 1.init
	 */
	private void initView() {
		dashedCircularProgress = (DashedCircularProgress) findViewById(R.id.connecting_progress);
		numbers = (TextView) findViewById(R.id.number);
		connectInfoTextView = (TextView) findViewById(R.id.page_connect_car_label);
		connectResultTextView = (TextView) findViewById(R.id.connect_device_result_tv);
		connectAgainButton = (Button) findViewById(R.id.page_connect_car_btn);

	}

	/**
	 * 2.initData
	 */
	private void init() {
		// getSn() is called on this below with no null check, so the "obd_info_model" parameter is
		// required. Callers open this screen with ActivityRouter.xNext, which hands it in the params map.
		obdInfoModel = (ObdInfoModel) myModel().parameters.get("obd_info_model");

		progressValue = 30;
		dashedCircularProgress.setValue(progressValue);
		dashedCircularProgress.setOnValueChangeListener(new ProgressValueChangeListener(this));

		/**
		 * request
		 */
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("sn", obdInfoModel.getSn());
		map.put("userId", UserCache.getInstance().getUser().userId);
		Panel.request(myModel(), map, "getDeviceOnlineStatu");
	}

	/**
	 * 3.Listener
	 */
	@Override
	protected void onStart() {
		super.onStart();

		// Set in onStart, so the listener is attached again each time the screen becomes visible;
		// it forwards the same ObdInfoModel to UpdateObdServerActivity.
		connectAgainButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HashMap<String, ObdInfoModel> maps = new HashMap<String, ObdInfoModel>();
				maps.put("obd_info_model", obdInfoModel);
				// 跳转至服务器设置
				ActivityRouter.xNext(ConnectingGprsDeviceActivity.this, UpdateObdServerActivity.class, maps, Integer.MIN_VALUE);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Removes any pending ConnectSuccessTask or ConnectFailedTask so none runs after the
		// activity is destroyed.
		delayHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void jetDataOnUiThread(ConnectingGprsDeviceModel pageModel, String controlTag) {
		super.jetDataOnUiThread(pageModel, controlTag);

		if (pageModel != null) {
			onLineStatuModel = pageModel.onLineStatuModel;
			if (onLineStatuModel != null) {
				// 已经连接成功了
				if (onLineStatuModel.getOnline() == 1) {
					dashedCircularProgress.setDuration(3500);
					dashedCircularProgress.setValue(100);

					// Waits 4500 ms, 1000 ms longer than the 3500 ms bar animation, so the fill to
					// 100 is seen before the success task runs.
					delayHandler.postDelayed(new ConnectSuccessTask(this), 4500);

					// 尚未连接成功
				} else if (onLineStatuModel.getOnline() == 0) {
					// Trace: the first 0 reply lands here (60, second request); the second 0 reply
					// takes the next branch (90, third request). Online values other than 0 or 1
					// are ignored.
					if (!hadRequested) {
						// 1.修改progressBar的状态
						dashedCircularProgress.setDuration(3500);
						progressValue += EVERY_TRY_VALUE;
						dashedCircularProgress.setValue(progressValue);
						// 2.请求
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("sn", obdInfoModel.getSn());
						map.put("userId", UserCache.getInstance().getUser().userId);
						Panel.request(myModel(), map, "getDeviceOnlineStatu");
						hadRequested = true;

					} else if (hadRequested && !thirdTime) {
						// 1.修改progressBar的状态
						dashedCircularProgress.setDuration(3500);
						progressValue += EVERY_TRY_VALUE;
						dashedCircularProgress.setValue(progressValue);
						// 2.请求
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("sn", obdInfoModel.getSn());
						map.put("userId", UserCache.getInstance().getUser().userId);
						Panel.request(myModel(), map, "getDeviceOnlineStatu");
						thirdTime = true;

						// Scheduled right after the third request is sent, without waiting for
						// that request's reply.
						delayHandler.postDelayed(new ConnectFailedTask(this), 4500);
					}
				}
			}
		}

	}

	private void animate() {
		dashedCircularProgress.setValue(100);
	}

}
