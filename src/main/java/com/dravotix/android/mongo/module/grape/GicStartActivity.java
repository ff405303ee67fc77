/*
 * Entry screen that decides where the booking flow starts. Each onResume shows a progress dialog.
 * For a logged-in user it then requests the default vehicle model with the tag
 * getUserDefaultVelModelInfo_V23. Otherwise it initializes the shared booking data and opens
 * GicMainActivity. The reply arrives in jetDataOnUiThread, which caches the model and routes by
 * mToGicPage, while failures go to handleAbnormalOnUiThread. isAddingCar links the add-car detour
 * to the next onResume so that it is tried only once, and every exit through finish also
 * broadcasts ACTION_TO_FINISH_ACTY.
 */
package com.dravotix.android.mongo.module.grape;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.module.addcar.SelectCarModelActivity;
import com.dravotix.android.mongo.module.grape.book.BookOneActivity;
import com.dravotix.android.mongo.module.grape.c.GicStartModel;
import com.dravotix.android.spruce.a.ActivityRouter;

import java.util.HashMap;

public class GicStartActivity extends PanelActivity<GicStartModel> implements DialogInterface.OnKeyListener {

	private static final String TAG = "CXB_GicStartActivity";

	/** 需要进入 哪一个启动页（0：默认，1：进入养车 首页，2：进入预约首页） */
	private int mToGicPage = 0;
	
	/**
	 * Set when the add-car screen is opened, so that on the query that follows the return to this
	 * screen, a second "no vehicle model" error closes the screen instead of opening add-car
	 * again.
	 */
	private boolean isAddingCar = false;
	
	/** 车项帮 - 用户默认车型*/
	private UserVelModelInfo mUserVelForCxb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		showProgress();
		// Back presses on the progress dialog are routed through onKey, so the user can leave
		// while the request runs.
		progressDialog.setOnKeyListener(this);
		
		// Runs on every resume, so coming back from another screen repeats either the query or the
		// redirect.
		if(CXBUserCenter.getInstance().isLogin()) {
			queryDefaultMyCar();
		} else {
			/* 1.0 未登录状态，初始化全局预约信息 */
			com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance().initGicData();
			
			goToGicMain();
		}
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any launched screen that returns result code 18 closes this one as well; the add-car
		// screen is started with request code 17.
		if (18 == resultCode) {
			finish();
		}
	}

	/**
	 * 车项帮 查询默认车型
	 */
	private void queryDefaultMyCar() {
		Log.d(TAG, "请求车享家默认车型~~~");
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", CXBUserCenter.getInstance().getUserCode());
		// The reply comes back tagged with this string, which both jetDataOnUiThread and
		// handleAbnormalOnUiThread compare against.
		Panel.request(myModel(), params, "getUserDefaultVelModelInfo_V23");
	}

	/**
	 * 缓存 车项帮 默认车型数据
	 */
	private void cacheDefaultMyCar() {
		com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance().setCXBDefaultMyCar(mUserVelForCxb, CXBUserCenter.getInstance().getUserCode());
	}

	/**
	 * 去 添加我的车辆 界面
	 */
	private void goToAddMyCar() {
		isAddingCar = true;
		ActivityRouter.xNext(this, SelectCarModelActivity.class, null, 17);
	}

	/**
	 * 进入 下一个页面
	 */
	private void goToNextPage() {
		// With mToGicPage 0 or any other unlisted value, no screen is opened and this activity
		// stays up, its progress dialog already dismissed by the caller.
		switch (mToGicPage) {
		case 1:
			goToGicMain();
			break;
		case 2:
			goToGicBook();
			break;
		default:
			break;
		}
	}

	/**
	 * 进入 大黄蜂主界面
	 */
	private void goToGicMain() {
		ActivityRouter.xNext(this, GicMainActivity.class, null, Integer.MIN_VALUE);
		finish();
	}

	/**
	 * 进入 养车预约 首页
	 */
	private void goToGicBook() {
		/* 1.0 初始化 "预约" 的入参信息 */
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userCode", CXBUserCenter.getInstance().getUserCode());
		// Sets the stored vehicle model position to -1 for the current user before the booking
		// screen opens.
		com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance().setVelModelPosition(-1, CXBUserCenter.getInstance().getUserCode());
		
		ActivityRouter.xNext(this, BookOneActivity.class, params, Integer.MIN_VALUE);
		finish();
	}

	@Override
	public void finish() {
		// Dismissed here so that no exit path leaves the dialog attached to a finishing activity.
		dismissProgress();
		
		Intent intent = new Intent();
		intent.setAction("ACTION_TO_FINISH_ACTY");
		sendBroadcast(intent);
		
		super.finish();
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			Log.d(TAG, "Progress期间点击了Back，Finish Activity~");
			onBackPressed();
		}
		
		// Returning false leaves the key unconsumed, so the dialog's own key handling still runs
		// after onBackPressed.
		return false;
	}

	@Override
	public void initViewport(HashMap<String, ?> params, GicStartModel data) {
		/* 1.0 取出入参：需要进入 哪一个启动页（0：默认，1：进入养车 首页，2：进入预约首页） */
		if (params != null && !params.isEmpty() && params.containsKey("TO_GIC_PAGE")) {
			// Read only when the key is present; otherwise mToGicPage keeps 0, which makes
			// goToNextPage open nothing.
			mToGicPage = (Integer) params.get("TO_GIC_PAGE");
		}
		
		super.initViewport(params, data);
	}

	@Override
	public void jetDataOnUiThread(GicStartModel data, String tag) {
		dismissProgress();
		
		if (tag.equals("getUserDefaultVelModelInfo_V23")) {
			Log.d(TAG, "请求车享家默认车型成功~~~");
			
			/* 1.0 车项帮 - 缓存用户默认车型 */
			mUserVelForCxb = data.defaultVelModelForCxb_v23;
			// The model is cached under the current user code, and routing then uses the page
			// value read by initViewport.
			cacheDefaultMyCar();
			
			/* 1.0 跳转到 下一个界面 */
			goToNextPage();
		}
		
		super.jetDataOnUiThread(data, tag);
	}

	@Override
	public void handleAbnormalOnUiThread(String tag, int errorCode, String msg) {
		com.dravotix.android.f.LogHelper.d(TAG, "请求车享家默认车型失败~~~ errorCode:" + errorCode + " errMsg:" + msg);
		
		if (tag.equals("getUserDefaultVelModelInfo_V23")) {
			Log.d(TAG, "请求车享家默认车型为空~~~");
			// Example: a logged-in user with no vehicle gets 11007, goes to add-car and sets
			// isAddingCar; if the query repeated on return yields 11007 again, the screen
			// finishes. Any other error code or tag finishes at once.
			if (errorCode == 11007) {// 未找到相关的车型数据
				if (isAddingCar) {
					finish();
					return;
				}
				// Both 11007 branches return early, so super.handleAbnormalOnUiThread is reached
				// only on the finishing paths.
				goToAddMyCar();
				dismissProgress();
				
				return;
			}
			
			finish();
		} else {
			finish();
		}
		
		super.handleAbnormalOnUiThread(tag, errorCode, msg);
	}

}
