/*
 * Shows the OBD box information screen. onCreate records an analytics event and sets up only the
 * title bar. Clicks on the three wifi rows toggle between the on and off images, and the unbind
 * row routes to FeedBackActivity. The dialog callbacks follow the settings screen, with flag 3
 * starting a version download on a background thread, and the empty requestFailedHandle override
 * keeps the base failure handling from running.
 */
package com.dravotix.android.mongo.controller.mycenter;

import com.dravotix.torque.database.OBDDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.controller.model.SettingsViewModel;
import com.dravotix.android.mongo.util.UpgrateUtil;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;

/** 宝盒信息 */
public class UnbindObdInfoActivity extends CommonBaseActivity implements
		View.OnClickListener, CustomizeDialog.CustomizeDialogListener {

	RelativeLayout unbindRl;
	RelativeLayout infoRl;
	RelativeLayout wifiRl;
	private TextView versionNameTv;// 版本号
	private TextView versionLabelTv;// 版本号的标签
	private TextView toUpdateTv;
	private TextView settings_update_tv;
	private ImageView wifiOn;
	private ImageView wifiOff;

	private boolean isClickUpdate;// 是否点击立即检测新版本，是为true
	private OBDDevice device;
	private SettingsViewModel presentModel;

	private UpgrateUtil upgrateUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_unbindobd_info);
		// The analytics event is sent on every creation, before the views are set up.
		NCMediator.onEvent(new NCMessage(
				"10090702", NCType.Operation,
				"宝盒信息"));
		initViews();

	}

	/**
	 * Left empty, so failed requests from this screen get no base-class error handling.
	 */
	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
	}

	/** 初始化数据 */
	private void initViews() {
		initTitleBar(R.string.title_unbindobd_info, defaultLeftClickListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The wifi row and its on and off rows all call the same toggle, so tapping any of them
		// flips the image shown.
		case R.id.unbind_main_wifi_rl:
			switchButton();
			break;
		case R.id.unbind_main_wifi_off_rl:
			switchButton();
			break;
		case R.id.unbind_main_wifi_on_rl:
			switchButton();
			break;
		// The unbind row opens the feedback screen without expecting a result.
		case R.id.unbind_main_unbind_rl:
			Route.route().nextController(this, FeedBackActivity.class.getName(),
					Route.WITHOUT_RESULTCODE);
			break;
		default:
			break;
		}
	}

	/**
	 * The choice depends on wifiOff.isShown, which is true only when that view and all its
	 * ancestors are visible. If it is shown, the on image replaces it; otherwise the off image
	 * returns and the on image is taken out of layout with GONE.
	 */
	public void switchButton() {
		if (wifiOff.isShown() == true) {
			wifiOn.setVisibility(View.VISIBLE);
			wifiOff.setVisibility(View.GONE);
		} else {
			wifiOn.setVisibility(View.GONE);
			wifiOff.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPositiveClick(int flag) {
		switch (flag) {
		case 3:

			upgrateUtil = new UpgrateUtil(this, presentModel.version);

			upgrateUtil.showNotification();
			// The APK download runs on a new thread so the network work stays off the main thread;
			// any exception is only printed.
			new Thread() {
				public void run() {
					try {
						upgrateUtil
								.downloadApkFile(presentModel.version.url);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
			break;

		default:
			break;
		}

	}

	@Override
	public void onNegativeClick(int flag) {
		// do nothing here
	}

	@Override
	public void onNeutralClick(int flag) {
		// do nothing here
	}

	@Override
	public void onInitDown(int flag) {
	}
}
