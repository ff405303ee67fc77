/*
 * Startup screen: onCreate starts location, binds a SplashViewModel and runs the application's
 * init steps in order. Each onResume fades the logo in and schedules a move to the guide screen on
 * the very first run, or to the main screen otherwise. It also requests a version check and a
 * violation city sync. onPause cancels the pending move, and click holds shortcuts to other
 * screens.
 */
package com.dravotix.android.mongo.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.base.MongoBaseActivity;
import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.datasetting.ChangePwdActivity;
import com.dravotix.android.mongo.module.guide.GuideActivity;
import com.dravotix.android.mongo.controller.login.LoginActivity;
import com.dravotix.android.mongo.controller.model.SplashViewModel;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.Taskpool;
import com.dravotix.android.mcore.mvvm.taskpool.ViewModelManager;

import java.util.HashMap;

public class SplashActivity extends MongoBaseActivity {

	/**
	 * Request code used only by the login shortcut in click.
	 */
	int REQUESTCODE = 1;

	private ImageView logo;

	/**
	 * Created while the activity is constructed on the main thread, so the posted navigation runs
	 * on the UI thread.
	 */
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);
		
		MongoApplication.getInstance().startLocation();//开始定位

		SplashViewModel presentModel = (SplashViewModel) ViewModelManager.manager()
				.newViewModel(SplashActivity.class.getName());
		setViewModel(presentModel);
		logo = (ImageView) findViewById(R.id.splash_logo);

		initApp();

	}

	/**
	 * Runs on every onCreate, so recreating this activity repeats the whole initialization,
	 * including autoLogin.
	 */
	private void initApp() {
		MongoApplication.getInstance().initConfig();

		MongoApplication.getInstance().initMVVM();

		MongoApplication.getInstance().initDevice(MongoApplication.getContext());

		MongoApplication.initDB();

		MongoApplication.getInstance().initServiceMediator();

		MongoApplication.getInstance().initNCMediator();

		MongoApplication.getInstance().autoLogin();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Opacity goes from 0 to 1 over 1500 ms, ending half a second before the 2000 ms
		// navigation fires.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(1500);
		logo.startAnimation(alphaAnimation);

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				HashMap<String, Object> requestData = new HashMap<String, Object>();
				requestData.put("fromSplashActivity", true);
				// Both branches pass fromSplashActivity=true and no result code. Both then call
				// finish, so Back does not return to the splash.
				if (CXBUserCenter.getInstance().isVeryFirstTime()) {
					Route.route().nextController(SplashActivity.this, GuideActivity.class.getName(), requestData,
							Route.WITHOUT_RESULTCODE, null);
					finish();
				} else {
					Route.route().nextController(SplashActivity.this, MongoMainActivity.class.getName(), requestData,
							Route.WITHOUT_RESULTCODE, null);
					finish();
				}
			}
		}, 2000);
		doTask("isVersionUpdate", null);
		// The violation city table ships empty at version "0": the mediator's increment sync brings it up to the
		// server's version. It runs on a view model of its own, so its reply does not take the splash's place.
		Taskpool.sharedInstance().doTask(new MongoViewModel(), "syncPeccancyCitys", null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Passing null removes every pending callback, so the navigation cannot fire after the
		// user leaves. The next onResume posts it again.
		handler.removeCallbacksAndMessages(null);
	}

	public void click(View view) {
		switch (view.getId()) {
		case R.id.btn_login:
			Route.route().nextController(SplashActivity.this, LoginActivity.class.getName(), REQUESTCODE);
			break;
		case R.id.btn_main:
			HashMap<String, Object> requestData = new HashMap<String, Object>();
			requestData.put("fromSplashActivity", true);
			Route.route().nextController(SplashActivity.this, MongoMainActivity.class.getName(), requestData,
					Route.WITHOUT_RESULTCODE, null);
			break;
		case R.id.btn_change_pwd:
			Route.route().nextController(this, ChangePwdActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			break;
		case R.id.btn_dialong_demo:
			// The dialog demo is opened with a plain Intent rather than through Route.
			startActivity(new Intent(this, DialogDemoActivity.class));
			break;
		default:
			break;
		}
	}
}
