/*
 * Confirms a device registration, shows its sn, then ties the device to the user's default car. On
 * the button it sets RESULT_OK and asks CarManager for the default car. Five seconds after the
 * answer it either sends "bindCar" with the car and device ids or opens ObdHomeWebActivity
 * directly. Each path to ObdHomeWebActivity passes a one-element "obd_info_list" holding
 * ObdInfoHolder's model. A successful or failed bind goes there too.
 */
package com.dravotix.android.mongo.module.obdmodule.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.module.obdmodule.a.ObdInfoHolder;
import com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel;
import com.dravotix.android.mongo.module.obdmodule.f.BindCarModel;
import com.dravotix.android.mongo.module.vehicle.CarInfo;
import com.dravotix.android.mongo.module.vehicle.CarManager;
import com.dravotix.android.spruce.a.ActivityRouter;

import java.util.ArrayList;
import java.util.HashMap;

public class PageAddDeviceSuccessActivity extends PanelActivity<BindCarModel> implements OnClickListener
{
	public static final String TAG = PageAddDeviceSuccessActivity.class.getSimpleName();
	
	/**
	 * Starts empty; initViewport copies the holder's sn, and initView shows whatever value the
	 * field has at that point.
	 */
	String sn = "";

	CarInfo defaultCar;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_device_success_layout);
		initTitleBar(R.string.str_page_add_device_title, defaultLeftClickListener);
		initView();
	}

	private void initView()
	{
		findViewById(R.id.page_add_device_success_bottom_btn).setOnClickListener(this);
		TextView sn_code_tv = (TextView) findViewById(R.id.page_add_device_sn_code);
		sn_code_tv.setText(getString(R.string.str_page_add_device_sn_code, sn));
	}

	@Override
	public void initViewport(HashMap paramHashMap, BindCarModel model)
	{
		super.initViewport(paramHashMap, model);
		if (null != ObdInfoHolder.obdInfoModel)
		{
			sn = ObdInfoHolder.obdInfoModel.getSn();
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v)
	{
		// Created on the click's UI thread, so the delayed Runnable runs there whatever thread
		// onComplete is called on.
		final Handler handler = new Handler();
		switch (v.getId())
		{
			case R.id.page_add_device_success_bottom_btn:
				// Lets the opening screen finish on RESULT_OK for its request code 102.
				setResult(Activity.RESULT_OK);
				CarManager.getInstance().getDefaultCar("102", new CarManager.OperationListener() {

					@Override
					public void onComplete(final CarInfo car)
					{
						handler.postDelayed(new Runnable() {

							@Override
							public void run()
							{
								defaultCar = car;
								// A null car, or one whose brandId equals TYPE_UNKNOWN, skips
								// binding. Otherwise the car id is stored in the holder and sent
								// with the device id.
								if (null != defaultCar && defaultCar.brandId != car.TYPE_UNKNOWN)
								{
									// Relies on ObdInfoHolder.obdInfoModel being set, as
									// PageAddDeviceActivity does before opening this screen.
									ObdInfoHolder.obdInfoModel.setCarId(defaultCar.carId);
									HashMap paramMap = new HashMap();
									paramMap.put("carId", ObdInfoHolder.obdInfoModel.getCarId());
									paramMap.put("deviceId", ObdInfoHolder.obdInfoModel.getDeviceId());
									Panel.request(myModel(), paramMap, "bindCar");
									finish();
								} else
								{
									HashMap<String, Object> paramMap = new HashMap<String, Object>();
									ArrayList<ObdInfoModel> infoList = new ArrayList<ObdInfoModel>();
									infoList.add(ObdInfoHolder.obdInfoModel);
									paramMap.put("obd_info_list", infoList);
									ActivityRouter.xNext(PageAddDeviceSuccessActivity.this, ObdHomeWebActivity.class, paramMap, Integer.MIN_VALUE);
									finish();
								}
							}

						}, 5000);// 5秒后执行代码块
					}
				});
				break;
			default:
				break;
		}
	}

	@Override
	public void jetDataOnUiThread(BindCarModel model, String action)
	{
		super.jetDataOnUiThread(model, action);

		if ("bindCar".equals(action))
		{
			// An unsuccessful model does nothing in this method.
			if (model.isSuccess)
			{
				HashMap<String, Object> paramMap = new HashMap<String, Object>();
				ArrayList<ObdInfoModel> infoList = new ArrayList<ObdInfoModel>();
				infoList.add(ObdInfoHolder.obdInfoModel);
				paramMap.put("obd_info_list", infoList);
				ActivityRouter.xNext(PageAddDeviceSuccessActivity.this, ObdHomeWebActivity.class, paramMap, Integer.MIN_VALUE);
				finish();
			}
		}

	}

	@Override
	public void handleAbnormalOnUiThread(String action, int errorCode, String err)
	{
		super.handleAbnormalOnUiThread(action, errorCode, err);
		// The failure check reads myModel().isSuccess rather than errorCode, and a failed bind
		// still opens ObdHomeWebActivity.
		if ("bindCar".equals(action) && !myModel().isSuccess)
		{
			HashMap<String, Object> paramMap = new HashMap<String, Object>();
			ArrayList<ObdInfoModel> infoList = new ArrayList<ObdInfoModel>();
			infoList.add(ObdInfoHolder.obdInfoModel);
			paramMap.put("obd_info_list", infoList);
			ActivityRouter.xNext(PageAddDeviceSuccessActivity.this, ObdHomeWebActivity.class, paramMap, Integer.MIN_VALUE);
			finish();
		}
	}
}
