/*
 * Runs the launch screen: it checks for an app upgrade, then on each resume asks the server for
 * grey mode, and only after that answer or its failure fetches the privacy agreement. First-time
 * users, or users whose stored agreement version is older than the server's, must accept a dialog
 * before the ad check and the default countdown begin; others go straight to them. A valid ad the
 * server allows opens SplashAdActivity, while a refused, missing or failed ad, or the countdown
 * reaching zero, routes to the guide page or the main tab. Countdown ticks and the ad decision
 * reach the UI through one Handler, and a one-shot flag makes goToNextPage navigate at most once.
 */
package com.dravotix.android.mongo.module.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.analytics.TraceContext;
import com.dravotix.android.mongo.analytics.Value;
import com.dravotix.android.mongo.module.city.CityManager;
import com.dravotix.android.mongo.module.contour.CxjDialogManager;
import com.dravotix.android.mongo.module.contour.MainTabActivity;
import com.dravotix.android.mongo.module.splash.ad.SplashADCtrl;
import com.dravotix.android.mongo.module.splash.ad.SplashAdActivity;
import com.dravotix.android.mongo.module.splash.guide.GuideAnimAcitvity;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.module.web.WebUtil;
import com.dravotix.android.mongo.service.NetRequestAbnormalUtil;
import com.dravotix.android.mongo.util.ViewUtil;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXPreferencesUtil;
import com.dravotix.android.util.CXToastUtil;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.library.utils.CXJRouter;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.core.CXHostManager;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;
import com.dravotix.cxj.repository.remote.model.request.DispAdRequestModel;
import com.dravotix.cxj.repository.remote.model.response.AdvInfo;
import com.dravotix.cxj.repository.remote.model.response.PrivacyProtocolModel;
import com.dravotix.cxj.repository.remote.model.response.Version;
import com.dravotix.cxj.repository.remote.model.response.citylist.City;
import com.dravotix.cxj.repository.remote.model.response.home.HomeRequestModel;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public class SplashActivity extends MongoActivity {

	private static final String PRIVACY_VERSION = "privacy_version_code";
	private static final String TAG = "cx_splash_mod";
	/**
	 * Set by the first goToNextPage call; later calls from the countdown, an ad failure or a
	 * refused ad return early, so only one next screen is started.
	 */
	private boolean goNextPageFlg = false;
	
	/**
	 * The activity itself, cast back to Activity when the privacy request fails with code 999 and
	 * a web page must be opened.
	 */
	private final Context context = this;

	/**
	 * Each field holds the latest subscription of its request and stays null until that request
	 * starts; cancelAllTask disposes all four.
	 */
	private Disposable dispADDisposable;
	private Disposable isVersionUpdateDisposable;
	private Disposable grayStyleDisposable;
	private Disposable privacyDisposable;

	/**
	 * Runs on destroy and whenever an unusable ad forces navigation, so that late responses cannot
	 * act on a finished screen.
	 */
	private void cancelAllTask() {
		CXLogUtil.d(TAG, "cancelAllTask() 取消全部请求任务");

		if (dispADDisposable != null) {
			dispADDisposable.dispose();
		}
		if (isVersionUpdateDisposable != null) {
			isVersionUpdateDisposable.dispose();
		}
		if (grayStyleDisposable != null) {
			grayStyleDisposable.dispose();
		}
		if (privacyDisposable != null) {
			privacyDisposable.dispose();
		}

	}

	private int compareVersion(String newAppCode, String oldAppCode) {

		int result = 0;

		newAppCode = newAppCode.replace(".", "").trim();
		oldAppCode = oldAppCode.replace(".", "").trim();

		try {
			int newVersionNo = Integer.parseInt(newAppCode);
			int oldVersionNo = Integer.parseInt(oldAppCode);

			CXLogUtil.d(TAG, "newVersionNo=" + newVersionNo + ",oldVersionNo="
					+ oldVersionNo);

			if (newVersionNo > oldVersionNo) {
				result = 1;
			} else if (newVersionNo < oldVersionNo) {
				result = -1;
			}

		} catch (NumberFormatException e) {
			CXLogUtil.d(TAG, "版本号格式错误");
		}

		return result;
	}

	@Override
	public String getPageName() {
		return "splash";
	}

	/**
	 * 跳转到下一个页面
	 */
	private void goToNextPage() {

		/* 防止多次请求跳转页面 */
		if (goNextPageFlg) {
			return;
		}
		goNextPageFlg = true;

		// The same first-launch check also makes requestAdInfo skip ads and makes updatePrivacy
		// always show the agreement dialog.
		if (CXBUserCenter.getInstance().isVeryFirstTime()) {
			// 跳转到引导页
			CXLogUtil.d(TAG, "goToNextPage() 跳转到引导页");
			CXJRouter.xNext(this, GuideAnimAcitvity.class,null,Integer.MIN_VALUE);
		} else {
			// 跳转到首页
			CXLogUtil.d(TAG, "goToNextPage() 跳转到首页");
			MainTabActivity.goTo(this);
		}

		// Goes through the overridden finish, so the splash leaves without a transition animation.
		SplashActivity.this.finish();
	}

	/**** Handle ****/
	public final int HANDLE_COUNT_ZERO = 1;
	/**
	 * Only HANDLE_COUNT_ZERO and HANDLE_AD_DISPLAY lead to any action; interval ticks are received
	 * and ignored.
	 */
	public final int HANDLE_COUNT_INTERVAL = 2;
	public final int HANDLE_PERMISSION_CODE_OK = 4099;
	public final int HANDLE_AD_DISPLAY = 8193;

	/**
	 * Created without a Looper, so it binds to the thread that builds the activity; messages
	 * posted by the countdown thread are therefore handled there, not on the worker.
	 */
	public Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			/**
			 * Count zero
			 */
			case HANDLE_COUNT_ZERO:
				// The countdown posts this exactly once, when its count reaches zero.
				CountdownInfo cInfo = (CountdownInfo) msg.obj;
				handleCountZero(cInfo);
				break;
			/**
			 * Count interval
			 */
			case HANDLE_COUNT_INTERVAL:
				break;
			/***********************
			 * Ad display
			 */
			case HANDLE_AD_DISPLAY:
				handleDisplayAd();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * The countdown details are ignored; reaching zero simply navigates.
	 */
	private void handleCountZero(CountdownInfo info) {
		goToNextPage();
	}

	/**
	 * handle ad display
	 */
	private void handleDisplayAd() {

		// Needs mAdvInfo, set by requestAdInfo from the cache or a fresh download; without it the
		// message is dropped and the countdown remains the way out.
		CXLogUtil.d(TAG, "展示广告~");

		if (mAdvInfo == null) {
			CXLogUtil.e(TAG, "[handleDisplayAd]: adInfo is null~");
			return;
		}
		// The timer is stopped before finishing so a later zero tick cannot also start the guide
		// page or main tab; goNextPageFlg is not used on this path.
		startActivity(new Intent(this, SplashAdActivity.class));
		overridePendingTransition(0, 0);
		stopDefaultTimer();
		finish();
	}

	/**
	 * One instance is shared by the countdown thread and every message it posts; cancel() clears
	 * conuntFlg to end the loop.
	 */
	public class CountdownInfo {

		/* 倒计时类型 */
		public int type;

		/* 倒计时计数 */
		public int count;

		/* 倒计时标记:启动 or 取消 */
		public boolean conuntFlg;
	}

	public int COUNTDOWN_TYPE_DEFAULT = 0;
	public CountdownThread defaultTimerTd;

	public class CountdownThread extends Thread {

		public CountdownInfo cInfo = new CountdownInfo();

		public CountdownThread(int type, int count) {

			cInfo.type = type;
			cInfo.count = count;
			cInfo.conuntFlg = true;
		}

		public void cancel() {
			cInfo.conuntFlg = false;
		}

		@Override
		public void run() {

			// With a start count of 3 the loop posts interval ticks at 3, 2 and 1, then the zero
			// message after about three seconds, sleeps once more, reaches -1 and leaves through
			// the break.
			while (cInfo.conuntFlg) {

				CXLogUtil.d(TAG, "~~~[" + ((cInfo.type == COUNTDOWN_TYPE_DEFAULT) ? "默认" : "广告") + "]"
						+ " Count down:" + cInfo.count);

				if (cInfo.count == 0) {
					Message msg = mHandler.obtainMessage();
					msg.what = HANDLE_COUNT_ZERO;
					msg.obj = cInfo;
					mHandler.sendMessage(msg);
				} else if (cInfo.count > 0) {
					Message msg = mHandler.obtainMessage();
					msg.what = HANDLE_COUNT_INTERVAL;
					msg.obj = cInfo;
					mHandler.sendMessage(msg);
				} else {
					break;
				}

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// The decrement follows the sleep, so each posted count stays visible for about
				// one second before the next.
				cInfo.count--;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 非任务栈根部且由桌面启动时,直接关闭页面
		if (!isTaskRoot()) {
			// A launcher MAIN intent arriving while other activities sit below this one means the
			// app is already running; finishing and returning skips the layout and every request.
			Intent intent = getIntent();
			String action = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
				CXLogUtil.w(TAG,"Main Activity is not the root.  Finishing Main Activity instead of launching.");
				finish();
				return;
			}
		}

		ImmersionBar.with(this).transparentStatusBar().init();
		setContentView(R.layout.activity_splash);
		// Independent of the privacy and ad flow; it only records the version and the upgrade flag
		// for later screens.
		requestUpdate();
		
		setDCFlag(true);

		//采集启动页面push通知权限的开关状态
		reportNoticePermissionState();
	}

	@Override
	public void onDestroy() {

		/**
		 * 清空handler的callback和消息
		 */
		mHandler.removeCallbacksAndMessages(null);

		// Messages are removed first, so a pending zero tick or ad display cannot navigate after
		// destruction.
		super.onDestroy();

		cancelAllTask();
		/* 清空隐私协议弹框 */
		CxjDialogManager.INSTANCE.clear();

		CXLogUtil.d(TAG, "onDestroy");
	}

	@Override
	public void onPause() {
		super.onPause();

		// Pausing always stops the countdown; the next onResume repeats the grey-mode request,
		// whose chain shows the privacy dialog or starts a fresh timer.
		stopDefaultTimer();

		/* 隐私政策正在展示,不清空 */
		if (!CxjDialogManager.isPriAgrShowing()) {
			// The privacy dialog stays up across a pause, for example while the user reads the
			// agreement elsewhere.
			CxjDialogManager.clearPriDlg();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		CXTraceUtil.note("launch", "splash", "launch_pv", Value.pack(null, null, null, null, null, null, "App启动页面展示"));
		/* 动态调用服务端接口，确定是否开启灰度模式 */
		requestGrayStyle();

	}

	@Override
	public void finish() {
		super.finish();
		// Removes the exit animation for every finish in this class, including those in
		// goToNextPage and handleDisplayAd.
		overridePendingTransition(0, 0);
	}

	/**
	 * 屏蔽返回键
	 */
	@Override
	public void onBackPressed() {
	}

	/***************************************************************************************************
	 * 检测是否可以展示广告
	 ***************************************************************************************************/
	private AdvInfo mAdvInfo = null;

	private void requestAdInfo() {

		/* 首次打开APP，不查询广告 */
		if (CXBUserCenter.getInstance().isVeryFirstTime()) {
			// First launch shows no ad; only the countdown started after the privacy dialog moves
			// the user on.
			return;
		}

		/* 获取缓存中的AdInfo */
		mAdvInfo = (AdvInfo) SplashADCtrl.getAdInfo();
		// A cached ad goes straight to the server display check; otherwise it is downloaded for
		// the current city.
		if (mAdvInfo != null) {
			requestDispAD(mAdvInfo);
		} else {
			/* 重新请求AdInfo */
			City city = CityManager.getCurrentCity();
			SplashADCtrl.requestAdInfo(city.cityName, city.cityCode, new SplashADCtrl.AdDownloadCallBack() {
				@Override
				public void onFailure() {
					invalidAdInfoToNext();
				}

				@Override
				public void onSuccess(AdvInfo adInfo) {
					// The field is refilled from the cache while the ad from the callback is what
					// gets checked.
					mAdvInfo = (AdvInfo) SplashADCtrl.getAdInfo();
					requestDispAD(adInfo);
				}
			});
		}

	}

	private void requestDispAD(AdvInfo adInfo) {

		if (adInfo == null) {
			CXLogUtil.d(TAG, "请求是否可以展示广告,无缓存,停止请求~");
			// No ad at all cancels requests and the timer and navigates at once instead of waiting
			// for the countdown.
			invalidAdInfoToNext();
			return;
		}
		CXLogUtil.d(TAG, "请求是否可以展示广告,[AdInfo]:" + adInfo.toString());

		/* 验证广告是否有效 */
		if (!SplashADCtrl.isCachedAdValid(adInfo)) {
			// An invalid cached ad returns silently, leaving the running countdown to navigate.
			return;
		}

		City city = CityManager.getCurrentCity();
		DispAdRequestModel requestModel = new DispAdRequestModel(city.cityName, city.cityCode, adInfo.advertId);
		dispADDisposable = CXRepository.INSTANCE.requestDispAD(requestModel)
				.subscribe(new Consumer<String>() {
					@Override
					public void accept(@NonNull String resp) throws Exception {

						// A response arriving after the screen began finishing is ignored.
						if (isFinishing()) {
							return;
						}

						dismissProgress();
						if (!TextUtils.isEmpty(resp)) {
							if (SplashConst.AD_CAN_DISPLAY.equals(resp)) {
								CXLogUtil.d(TAG, "resp: can display~");
								// Posting through the Handler, even with zero delay, runs the
								// display step as a message after this callback returns.
								mHandler.sendEmptyMessageDelayed(HANDLE_AD_DISPLAY, 0);

							} else {
								CXLogUtil.d(TAG, "resp: can not display~");

								//清空广告缓存
								SplashADCtrl.clearADCache();
								// A refused ad is removed from the cache so it is not checked
								// again on the next launch, and the user moves on at once.
								invalidAdInfoToNext();
							}
						} else {
							// An empty answer neither shows an ad nor navigates; the countdown
							// still ends the splash.
							CXLogUtil.e(TAG, "ask can disp ad resp null~");
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(@NonNull Throwable throwable) throws Exception {
						// Failures are shown as a toast, then the user moves on without an ad.
						CXRetrofitApiException e = (CXRetrofitApiException) throwable;
						showToast(NetRequestAbnormalUtil.handleResponse(e.getCode(),
								e.getDisplayMessage(), false));
						dismissProgress();
						invalidAdInfoToNext();
					}
				});
	}

	/**
	 * 无效广告,停止定时器,跳转下个页面
	 */
	private void invalidAdInfoToNext() {
		CXLogUtil.d(TAG, "点击跳过");
		// Requests and the timer are stopped before navigating so that no late answer or tick acts
		// afterwards.
		cancelAllTask();
		stopDefaultTimer();
		goToNextPage();
	}

	private void startDefaultTimer() {
		CXLogUtil.d(TAG, "开始Default Timer");
		// Starts at 3, so navigation follows about three seconds later unless an ad or failure
		// gets there first.
		defaultTimerTd = new CountdownThread(COUNTDOWN_TYPE_DEFAULT, 3);
		defaultTimerTd.start();
	}

	private void stopDefaultTimer() {
		CXLogUtil.d(TAG, "停止Default Timer");
		if (defaultTimerTd != null) {
			// Cancelling only clears the flag; the thread ends at its next loop check, and
			// clearing the field lets a later resume create a new timer.
			defaultTimerTd.cancel();
			defaultTimerTd = null;
		}
	}

	/**
	 * 动态调用服务端接口，确定是否开启灰度模式
	 */
	private void requestGrayStyle() {
		// Both the success and the error path continue with updatePrivacy, so the privacy flow
		// never depends on grey mode succeeding.
		grayStyleDisposable = CXRepository.INSTANCE.requestGrayStyle()
				.subscribe(new Consumer<Integer>() {
					@Override
					public void accept(@NotNull Integer grayStatus) throws Exception {
						CXLogUtil.d(TAG, "grayStatus=" + grayStatus);
						CXPreferencesUtil.INSTANCE.putInt("grey_status", grayStatus);

						// Only status 1 greys the window; any value is still stored under
						// "grey_status", and a failure stores 0.
						if (grayStatus == 1) {
							//如果是全局灰色
							ViewUtil.setScreenGrey(getWindow().getDecorView());
						}
						updatePrivacy();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(@NotNull Throwable throwable) throws Exception {
						CXPreferencesUtil.INSTANCE.putInt("grey_status", 0);
						updatePrivacy();
					}
				});
	}

	/**
	 * 检查是否需要更新版本
	 */
	private void requestUpdate() {

		CXLogUtil.d(TAG, "requestUpdate() 版本状态");

		HomeRequestModel request = new HomeRequestModel();
		isVersionUpdateDisposable =
				CXRepository.INSTANCE.isVersionUpdate(request)
						.subscribe(new Consumer<Version>() {
							@Override
							public void accept(@NonNull Version version) throws Exception {
								// Stored globally so other screens can read the latest version
								// details.
								MongoApplication.updateVersion = version;

								String appCode = MongoApplication
										.getInstance().getAppVersion();
								// Compared part by part as numbers. For example, server "1.10"
								// against installed "1.9" is positive, so an upgrade is flagged.
								int result = com.dravotix.android.mongo.controller.model.SplashViewModel.compareVersions(version.verNo, appCode);

								CXLogUtil.d(TAG,
										"appCode=" + appCode + ",serviceCod="
												+ version.verNo
												+ ", result:" + result);

								// Only a strictly newer server version sets the flag; an equal or
								// older one, or a failed request, clears it.
								CXBUserCenter.getInstance().setIsNeedUpgrate(result > 0);

								CXLogUtil.d(TAG,
										"upState:[" + CXBUserCenter.getInstance().getIsNeedUpgrate() + "]");
							}
						}, new Consumer<Throwable>() {
							@Override
							public void accept(@NonNull Throwable throwable) throws Exception {
								CXBUserCenter.getInstance().setIsNeedUpgrate(false);
								CXLogUtil.e(TAG,
										"errMsg:" +
												((CXRetrofitApiException) throwable).getDisplayMessage());
							}
						});

	}

	/**
	 * 展示隐私政策弹框
	 */
	private void showPrivacyDialog(final PrivacyProtocolModel privacyProtocolModel) {
		// Without prompt text the dialog is not shown and no timer starts, so the splash stays up
		// after the toast.
		if (privacyProtocolModel.promptMsg != null) {
			CXTraceUtil.note("launch", "splash", "launch_privacy_pv", Value.pack(null, null, null, null, null, null, "App启动页面隐私弹框展示"));
			CxjDialogManager.showPrivacyAgreementDlg(
					this,
					privacyProtocolModel.promptMsg,
					new Function0<Unit>() {
						@Override
						public Unit invoke() {
							// On acceptance the ad check and countdown start, and the accepted
							// version is stored so later launches compare against it.
							requestAdInfo();
							CXPreferencesUtil.INSTANCE.putString(PRIVACY_VERSION, privacyProtocolModel.version);
							startDefaultTimer();
							return null;
						}
					},
					null
			);
		} else {
			CXToastUtil.show("隐私协议为空，请稍后重试");
		}
	}

	/**
	 * 获取隐私协议;首次启动或服务端版本号更新时展示隐私协议弹框
	 */
	private void updatePrivacy() {
		privacyDisposable = CXRepository.INSTANCE.updatePrivacyAgreement()
				.subscribe(new Consumer<PrivacyProtocolModel>() {
					@Override
					public void accept(final PrivacyProtocolModel privacyProtocolModel) throws Exception {
						// First-time users always see the dialog, whatever version the server
						// reports.
						if (CXBUserCenter.getInstance().isVeryFirstTime()) {
							//展示隐私协议
							showPrivacyDialog(privacyProtocolModel);
						} else {
							// A missing server version skips the comparison and the dialog.
							if (privacyProtocolModel.version != null) {
								// With nothing stored, "0.0.0" is the baseline. Comparison is part
								// by part as numbers, so "1.10" against "1.9" is greater and shows the dialog.
								String oldVersion = CXPreferencesUtil.INSTANCE.getString(PRIVACY_VERSION, "0.0.0");
								//服务端版本号>本地版本号;展示隐私协议弹框
								if(com.dravotix.android.mongo.controller.model.SplashViewModel.compareVersions(privacyProtocolModel.version, oldVersion) > 0) {
									showPrivacyDialog(privacyProtocolModel);
								}else{
									// 获取广告
									requestAdInfo();
									// 开启定时器
									startDefaultTimer();
								}
							}else{
								// 获取广告
								requestAdInfo();
								// 开启定时器
								startDefaultTimer();
							}
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						if (throwable instanceof CXRetrofitApiException) {
							CXRetrofitApiException ex = (CXRetrofitApiException) throwable;
							int code = ex.getCode();
							String msg = ex.getDisplayMessage();
							// Code 999 opens a web page at the current environment's server URL
							// with a fixed path; other API errors show their message, and in both
							// cases the splash neither navigates nor starts a timer.
							if (code == 999) {
								WebUtil.openWebPageByUrlForServerClose((Activity) context,
										CXHostManager.getCurEnvironment().getServerURL() + "/cx/cxj/");
							} else {
								CXToastUtil.show(msg);
							}
						} else {
							CXToastUtil.show("获取隐私协议失败，请稍后重试");
						}
					}
				});
	}

	/**
	 * 采集启动页面push通知权限的开关状态
	 */
	private void reportNoticePermissionState() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			String openOffText = "关闭";
			// Reports the enabled or disabled label for app notifications on each creation.
			if (NotificationManagerCompat.from(MongoApplication.getContext()).areNotificationsEnabled()) {
				openOffText = "开启";
			}
			CXTraceUtil.note(TraceContext.instance(), "push_permission", openOffText);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A canceled result (0 is RESULT_CANCELED) for request code 18 closes the splash; other
		// results are ignored.
		if (requestCode == 18) {
			if (resultCode == 0) {
				finish();
			}
		}
	}
}
