/*
 * Runs an over-the-air firmware upgrade of the OBD device and shows its progress. A click on the
 * upgrade button asks the server whether the device is online. If it is, "upgradeDevice" is sent
 * and handler message 2 is armed as a 5-second timeout. A nonzero upgradeResult cancels that
 * timeout, stores the command id in CXBUserCenter and schedules message 1, which queries
 * "checkUpgradeResult". Code 0 re-queries every 2 minutes, 1 means success and 2 means failure.
 * The handler, checkResultTime, commandId and enableFlag are shared by these steps, and enableFlag
 * decides whether Back leaves the screen.
 */
package com.dravotix.android.mongo.module.obdmodule.activities;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.module.obdmodule.a.ObdInfoHolder;
import com.dravotix.android.mongo.module.obdmodule.d.CheckUpgradeModel;
import com.dravotix.android.mongo.module.obdmodule.d.CheckUpgradeResultModel;
import com.dravotix.android.mongo.module.obdmodule.d.OnlineStatusModel;
import com.dravotix.android.mongo.module.obdmodule.f.ObdUpgradeModel;

import java.util.HashMap;

/**
 * 固件升级界面
 */
public class ObdOtaActivity extends PanelActivity<ObdUpgradeModel> {
	public static final String TAG = ObdOtaActivity.class.getSimpleName();


	/**
	 * Set by showBanner on each call and null until the first banner, so the colour calls placed
	 * right after showBanner depend on it having run first.
	 */
	RelativeLayout banner_rl;
	/**
	 * Serial number copied from ObdInfoHolder in initViewport; it is sent with the online-status
	 * and upgrade requests.
	 */
	String mSn;
	/**
	 * Upgrade command id returned by "upgradeDevice"; each poll re-reads it from CXBUserCenter
	 * before the query.
	 */
	long commandId;
	/**
	 * Counts the result queries sent by message 1. It is reset to 0 when a new command id arrives
	 * and compared against 6 in the "checkUpgradeResult" branch.
	 */
	int checkResultTime = 0;

	/**
	 * While false, onBackPressed does nothing. Message 1 clears it, and every success or failure
	 * outcome sets it back to true.
	 */
	boolean enableFlag = true;

	private TextView currentVersionTextView, latestVersionTextView, banner_tv;
	private Button upgradeButton;
	public OnlineStatusModel onLineStatuModel;
	private CheckUpgradeModel checkUpgradeModel;
	private CheckUpgradeResultModel checkUpgradeResultModel;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_page_ota_update);
		initTitleBar(R.string.str_ota_upadate_title, leftClickListener);
		initView();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onDestroy()
	{
		// Drops every pending poll and timeout message so none of them runs against the destroyed
		// screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void initViewport(HashMap paramHashMap, ObdUpgradeModel model)
	{
		super.initViewport(paramHashMap, model);

		// Both models come from the caller's parameter map and may be null; initView checks each
		// one before use.
		checkUpgradeModel = (CheckUpgradeModel) paramHashMap.get("intent_extra_key_check_upgrade_model");
		checkUpgradeResultModel = (CheckUpgradeResultModel) paramHashMap.get("intent_extra_key_check_upgrade_result_model");
		if (ObdInfoHolder.obdInfoModel != null) {
			mSn = ObdInfoHolder.obdInfoModel.getSn();
		}
		if (TextUtils.isEmpty(mSn)) {
		}
	}

	@Override
	public void jetDataOnUiThread(ObdUpgradeModel model, String action) {
		super.jetDataOnUiThread(model, action);

		// Each branch acts only when model.isSuccess is true; an unsuccessful model changes
		// nothing here.
		if ("getDeviceOnlineStatu".equals(action) && model.isSuccess) {
			onLineStatuModel = model.onLineStatuModel;
			dismissProgress();
			// 设备在线
			if (onLineStatuModel != null && 1 == onLineStatuModel.getOnline()) {
				// 通知设备升级
				if (CXBUserCenter.isNetworkConnected(this)) {
					showProgress();
					HashMap paramMap = new HashMap();
					paramMap.put("sn", mSn);
					Panel.request(myModel(), paramMap, "upgradeDevice");
					// The left title button gets no listener while the upgrade runs. Code 1, code
					// 2 and the exhausted-poll branch put leftClickListener back.
					initTitleBar(R.string.str_ota_upadate_title, null);
					// Timeout: if no upgradeDevice response with a nonzero result arrives within
					// 5000 ms, message 2 shows the failure banner.
					handler.sendEmptyMessageDelayed(2, 5000);
				} else {
					showToast(getResources().getString(R.string.network_notwork));
				}
			} else {
				// Offline or missing status: the button returns to its idle state and the failure
				// banner is shown.
				enableFlag = true;
				dismissProgress();
				showBanner(getResources().getDrawable(R.drawable.banner_error_notice_red), getString(R.string.str_ota_upadate_fail), false);
				banner_tv.setTextColor(getResources().getColor(R.color.color_07_black));
				banner_rl.setBackgroundColor(getResources().getColor(R.color.yellow_02));
				upgradeButton.setEnabled(true);
				upgradeButton.setText(R.string.str_ota_upadate_btn);
				// View.setBackground exists from API 16; on older versions the button keeps its
				// current background.
				if (Build.VERSION.SDK_INT >= 16) {
					upgradeButton.setBackground(getResources().getDrawable(R.drawable.selector_bottom_btn_color));
				}
			}
		} else if ("upgradeDevice".equals(action) && model.isSuccess) {
			// A result of 0 carries no command id, so nothing is scheduled and the pending
			// 5-second timeout still fires.
			if (model.upgradeResult != 0) {
				commandId = model.upgradeResult;
				// Cancels the timeout armed after the upgrade request.
				handler.removeMessages(2);
				checkResultTime = 0;
				// The id is also kept through CXBUserCenter so that initView can resume polling when the
				// screen is opened again.
				CXBUserCenter.getInstance().setUpgradeCommandId(commandId);
				// The first result query goes out 6 seconds later.
				handler.sendEmptyMessageDelayed(1, 6000);
			}
		} else if ("checkUpgradeResult".equals(action) && model.isSuccess) {
			checkUpgradeResultModel = model.checkUpgradeResultModel;
			if (checkUpgradeResultModel != null) {
				if (checkUpgradeResultModel.getCode() == 0) {
					// 升级中
					if (checkResultTime < 6) {
						showBanner(getResources().getDrawable(R.drawable.banner_notice_blue), getString(R.string.str_ota_upadating));
						banner_tv.setTextColor(getResources().getColor(R.color.blue_314));
						banner_rl.setBackgroundColor(getResources().getColor(R.color.blue_315));
						// 2 * 60 * 1000 = 120000 ms between queries while the device keeps
						// reporting code 0.
						handler.sendEmptyMessageDelayed(1, 2 * 60 * 1000);
						upgradeButton.setEnabled(false);
						upgradeButton.setText(R.string.str_page_ota_updating);
						upgradeButton.setBackgroundColor(getResources().getColor(R.color.blue_disable));
					} else {
						enableFlag = true;
						initTitleBar(R.string.str_ota_upadate_title, leftClickListener);
						dismissProgress();
						showBanner(getResources().getDrawable(R.drawable.banner_error_notice_red), getString(R.string.str_ota_upadate_fail), false);
						banner_tv.setTextColor(getResources().getColor(R.color.color_07_black));
						banner_rl.setBackgroundColor(getResources().getColor(R.color.yellow_02));
						upgradeButton.setEnabled(true);
						upgradeButton.setText(R.string.str_ota_upadate_btn);
						if (Build.VERSION.SDK_INT >= 16) {
							upgradeButton.setBackground(getResources().getDrawable(R.drawable.selector_bottom_btn_color));
						}
					}
				} else if (checkUpgradeResultModel.getCode() == 1) {
					enableFlag = true;
					initTitleBar(R.string.str_ota_upadate_title, leftClickListener);
					dismissProgress();
					dismissBanner();
					showToast(getString(R.string.str_page_ota_update_success));
					// 升级成功
					latestVersionTextView.setText(R.string.str_ota_upadate_newest_version);
					latestVersionTextView.setVisibility(View.VISIBLE);
					currentVersionTextView.setText(getString(R.string.str_ota_upadate_version_tip, checkUpgradeModel.getVersion()));
					upgradeButton.setVisibility(View.INVISIBLE);
					// substring(1) drops the first character, matching the "V" that initView puts
					// before getFirmwareVersion; if getVersion() returns "V1.2", "1.2" is stored.
					ObdInfoHolder.obdInfoModel.setFirmwareVersion(checkUpgradeModel.getVersion().substring(1, checkUpgradeModel.getVersion().length()));
				} else if (checkUpgradeResultModel.getCode() == 2) {
					// 升级失败
					enableFlag = true;
					initTitleBar(R.string.str_ota_upadate_title, leftClickListener);
					dismissProgress();
					showBanner(getResources().getDrawable(R.drawable.banner_error_notice_red), getString(R.string.str_ota_upadate_fail), false);
					banner_tv.setTextColor(getResources().getColor(R.color.color_07_black));
					banner_rl.setBackgroundColor(getResources().getColor(R.color.yellow_02));
					upgradeButton.setEnabled(true);
					upgradeButton.setText(R.string.str_ota_upadate_btn);
					if (Build.VERSION.SDK_INT >= 16) {
						upgradeButton.setBackground(getResources().getDrawable(R.drawable.selector_bottom_btn_color));
					}
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// With enableFlag false the press is ignored, which keeps the screen open while polling
		// runs.
		if (enableFlag) {
			super.onBackPressed();
			finish();
		}
	}

	OnClickListener leftClickListener = new OnClickListener()
	{
		public void onClick(View v)
		{
			finish();
		}
	};

	/**
	 * Created on the thread that constructs the activity, so messages are handled there. what 1
	 * sends one result query; what 2 is the upgrade-request timeout.
	 */
	private Handler	handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// 查询升级结果
					if (CXBUserCenter.isNetworkConnected(ObdOtaActivity.this)) {
						// Incremented before the request, so the response branch sees a count that
						// includes this query.
						checkResultTime++;
						showProgress();
						// Read back from CXBUserCenter so that polling resumed by initView uses
						// the id stored on an earlier visit.
						commandId = CXBUserCenter.getInstance().getUpgradeCommandId();
						HashMap paramMap = new HashMap();
						paramMap.put("commandId", commandId);
						Panel.request(myModel(), paramMap, "checkUpgradeResult");
						initTitleBar(R.string.str_ota_upadate_title, null);
						// Back is ignored from the first query on, until polling ends and
						// enableFlag is set to true again.
						enableFlag = false;
					} else {
						// Without a network no query is sent and nothing is rescheduled, so
						// polling stops here and checkResultTime is unchanged.
						showToast(getResources().getString(R.string.network_notwork));
					}
					break;
				case 2:
					enableFlag = true;
					dismissProgress();
					showBanner(getResources().getDrawable(R.drawable.banner_error_notice_red), getString(R.string.str_ota_upadate_fail), false);
					banner_tv.setTextColor(getResources().getColor(R.color.color_07_black));
					banner_rl.setBackgroundColor(getResources().getColor(R.color.yellow_02));
					upgradeButton.setEnabled(true);
					upgradeButton.setText(R.string.str_ota_upadate_btn);
					if (Build.VERSION.SDK_INT >= 16) {
						upgradeButton.setBackground(getResources().getDrawable(R.drawable.selector_bottom_btn_color));
					}
					break;
			}
		}
	};

	private void initView() {

		currentVersionTextView = (TextView) findViewById(R.id.version_tip);
		latestVersionTextView = (TextView) findViewById(R.id.newest_version);
		upgradeButton = (Button) findViewById(R.id.page_ota_update_btn);
		if (ObdInfoHolder.obdInfoModel != null) {
			// "V" is prepended to the stored firmware version for display.
			currentVersionTextView.setText(getString(R.string.str_ota_upadate_version_tip, "V" + ObdInfoHolder.obdInfoModel.getFirmwareVersion()));
		}
		if (checkUpgradeModel != null) {
			// When no upgrade is needed the button is hidden, so the upgrade flow cannot be
			// started from this screen.
			if (checkUpgradeModel.isNeedUpgrade()) {
				latestVersionTextView.setText(getString(R.string.str_ota_upadate_latest_version, checkUpgradeModel.getVersion()));
				latestVersionTextView.setVisibility(View.VISIBLE);
			} else {
				latestVersionTextView.setText(R.string.str_ota_upadate_newest_version);
				latestVersionTextView.setVisibility(View.VISIBLE);
				upgradeButton.setVisibility(View.INVISIBLE);
			}
		}
		if (checkUpgradeResultModel != null) {
			// Code 0 means an upgrade is still running. The in-progress state is restored and
			// polling resumes after 6 seconds with the stored command id; checkResultTime starts
			// from its initial 0.
			if (checkUpgradeResultModel.getCode() == 0) {
				showBanner(getResources().getDrawable(R.drawable.banner_notice_blue), getString(R.string.str_ota_upadating));
				banner_tv.setTextColor(getResources().getColor(R.color.blue_314));
				banner_rl.setBackgroundColor(getResources().getColor(R.color.blue_315));
				upgradeButton.setVisibility(View.VISIBLE);
				upgradeButton.setText(R.string.str_page_ota_updating);
				upgradeButton.setEnabled(false);
				commandId = CXBUserCenter.getInstance().getUpgradeCommandId();
				handler.sendEmptyMessageDelayed(1, 6000);
				upgradeButton.setBackgroundColor(getResources().getColor(R.color.blue_disable));
			}
		}

		// Starts the flow. The "getDeviceOnlineStatu" response, handled in jetDataOnUiThread,
		// decides whether the upgrade request is sent.
		upgradeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 判断设备是否在线
				if (CXBUserCenter.isNetworkConnected(ObdOtaActivity.this)) {
					showProgress();
					HashMap paramMap = new HashMap();
					paramMap.put("sn", mSn);
					paramMap.put("userId", CXBUserCenter.getInstance().getUser().userId);
					Panel.request(myModel(), paramMap, "getDeviceOnlineStatu");
				} else {
					showToast(getResources().getString(R.string.network_notwork));
				}
			}
		});
	}

	protected void showBanner(int drawableId, int tipId){
		showBanner(getResources().getDrawable(drawableId), getResources().getString(tipId), false);
	}

	protected void showBanner(Drawable drableId, String tip){
		showBanner(drableId, tip, false);
	}

	protected void showBanner(Drawable drawable, String tip, boolean isShowCloseTip){
		// A null drawable falls back to the exclamation-mark icon.
		if(drawable == null){
			drawable = getResources().getDrawable(R.drawable.exclamation_mark);
		}
		// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
		// minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// These lookups fill banner_tv and banner_rl, which callers recolour right after this
		// call.
		banner_tv = (TextView)findViewById(R.id.common_banner_tv);
		banner_tv.setCompoundDrawables(drawable, null, null, null);
		banner_tv.setText(tip);
		banner_rl = (RelativeLayout)findViewById(R.id.common_banner_rl);
		banner_rl.setVisibility(View.VISIBLE);
		ImageView purned = (ImageView) findViewById(R.id.common_banner_iv);
		// With isShowCloseTip, a click on the close icon hides the banner; otherwise the icon is
		// hidden. Every call in this class passes false.
		if(isShowCloseTip){
			purned.setVisibility(View.VISIBLE);
			purned.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					banner_rl.setVisibility(View.GONE);
				}
			});
		}else{
			purned.setVisibility(View.GONE);
		}
	}

	protected void dismissBanner(){
		// banner_rl stays null until showBanner runs, hence the check.
		if(banner_rl != null)
			banner_rl.setVisibility(View.GONE);
	}
}
