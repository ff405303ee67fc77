/*
 * Prompts the user to add a device and registers the one whose code is scanned. The bottom button
 * opens ObdCaptureActivity. While this screen lives it is registered with EventBus, and a
 * ScanCodeEvent is parsed by decodeDeviceQRCode, which calls registerDevice. A registration with
 * errorCode 0 stores the returned model in ObdInfoHolder and opens the success screen. Error codes
 * either show the server message or open the failed or unbind screen. When one of those screens
 * returns RESULT_OK under request code 102 or 103, this screen finishes.
 */
package com.dravotix.android.mongo.module.obdmodule.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import de.greenrobot.event.EventBus;

import com.dravotix.android.a.a.UserCache;
import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.module.obdmodule.a.ObdInfoHolder;
import com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel;
import com.dravotix.android.mongo.module.obdmodule.f.PageAddDeviceModel;
import com.dravotix.android.spruce.a.ActivityRouter;

import java.util.HashMap;

/**
 * 添加设备提示
 * 
 */
public class PageAddDeviceActivity extends PanelActivity<PageAddDeviceModel> implements OnClickListener
{

	public static final String TAG = PageAddDeviceActivity.class.getSimpleName();

	/**
	 * Key under which the registered ObdInfoModel is passed to PageAddDeviceSuccessActivity.
	 */
	public static final String INTENT_EXTRA_KEY_OBD_MODEL_INFO = "intent_extra_key_obd_model_info";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_page_add_device);
		initTitleBar(R.string.str_page_add_device_title, defaultLeftClickListener);
		initView();
		// Paired with unregister in onDestroy so that events stop reaching a destroyed screen.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private void initView()
	{
		findViewById(R.id.page_add_device_bottom_btn).setOnClickListener(this);
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.page_add_device_bottom_btn:
				ActivityRouter.xNext(this, ObdCaptureActivity.class, new HashMap<String, Object>(), Integer.MIN_VALUE);
				break;
			default:
				break;
		}

	}

	/**
	 * EventBus calls methods named onEventMainThread on the main thread for each posted
	 * ScanCodeEvent.
	 */
	public void onEventMainThread(com.dravotix.android.mongo.module.a.ScanCodeEvent event)
	{
		decodeDeviceQRCode(event.code);
	}

	public void decodeDeviceQRCode(String qrCode)
	{
		// Example: "GPRS_CXBH:12345" splits into two parts and gives sn "12345". A code with a
		// second colon yields three parts and does nothing. A code ending in the colon yields one
		// part, because split drops trailing empty strings. Codes without the prefix open the
		// failed screen.
		if (qrCode.contains("GPRS_CXBH:"))
		{
			String sn = "";
			String[] result = qrCode.split(":");
			if (result.length == 2)
			{
				sn = result[1];
				if (sn != null && !"".equals(sn))
				{
					// An existing holder model keeps its own sn, yet registration below still uses
					// the scanned sn.
					if (null == ObdInfoHolder.obdInfoModel)
					{
						ObdInfoHolder.obdInfoModel = new ObdInfoModel();
						ObdInfoHolder.obdInfoModel.setSn(sn);
					}
				}
				registerDevice(sn);
			}
		} else
		{
			ActivityRouter.xNext(this, PageAddDeviceFailedActivity.class, null, 102);
		}
	}

	// 设备注册
	private void registerDevice(String sn)
	{
		if (CXBUserCenter.isNetworkConnected(this))
		{
			showProgress();
			HashMap paramMap = new HashMap();
			// userId is sent as a string.
			paramMap.put("userId", "" + UserCache.getInstance().getUser().userId);
			paramMap.put("sn", sn);
			Panel.request(myModel(), paramMap, "registerDevice");
		} else
		{
			showToast(getResources().getString(R.string.network_notwork));
		}
	}

	@Override
	public void jetDataOnUiThread(PageAddDeviceModel model, String action)
	{
		super.jetDataOnUiThread(model, action);

		if ("registerDevice".equals(action))
		{
			// Only errorCode 0 is acted on here.
			switch (model.errorCode)
			{
				case 0:
					dismissProgress();
					// The holder is replaced with the model returned by the server, not the one
					// seeded in decodeDeviceQRCode.
					ObdInfoHolder.obdInfoModel = myModel().obdInfoModel;
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put(INTENT_EXTRA_KEY_OBD_MODEL_INFO, ObdInfoHolder.obdInfoModel);
					ActivityRouter.xNext(PageAddDeviceActivity.this, PageAddDeviceSuccessActivity.class, params, 102);
					finish();
					break;
			}
		}
	}

	@Override
	public void handleAbnormalOnUiThread(String action, int errorCode, String err)
	{
		super.handleAbnormalOnUiThread(action, errorCode, err);
		if ("registerDevice".equals(action))
		{
			// 200101 and 200103 route to the failed and unbind screens under request codes 102 and
			// 103; the other listed codes show the server's message.
			switch (errorCode)
			{
				case 100001:
					dismissProgress();
					showToast(err);
					break;
				case 100002:
					dismissProgress();
					showToast(err);
					break;
				case 100005:
					dismissProgress();
					showToast(err);
					break;
				case 100006:
					dismissProgress();
					showToast(err);
					break;
				case 100101:
					dismissProgress();
					showToast(err);
					break;
				case 200101:
					dismissProgress();
					ActivityRouter.xNext(PageAddDeviceActivity.this, PageAddDeviceFailedActivity.class, null, 102);
					break;
				case 200103:
					dismissProgress();
					HashMap<String, Object> params = new HashMap<String, Object>();
					// The unbind screen receives the holder's model under its own key, not
					// INTENT_EXTRA_KEY_OBD_MODEL_INFO.
					params.put("intent_extra_key_obd_info", ObdInfoHolder.obdInfoModel);
					ActivityRouter.xNext(PageAddDeviceActivity.this, PageUnbindDeviceActivity.class, params, 103);
					break;
				case 200104:
					dismissProgress();
					showToast(err);
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 102 covers the success and failed screens, and 103 the unbind screen; RESULT_OK from any
		// of them closes this one.
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
				case 102:
				case 103:
					finish();
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}
}
