/*
 * Settings screen with rows for feedback, FAQ, about and a version check. initViews shows the
 * installed version name and, depending on CXBUserCenter's upgrade flag, either an upgrade prompt
 * with indicator icons or a latest-version message. Tapping the check row sets isClickUpdate and
 * sends isVersionUpdate, but only when an upgrade is flagged. A successful reply opens an update
 * dialog with flag 3: onInitDown fills in the version details, and its positive button downloads
 * presentModel.version.url on a background thread.
 */
package com.dravotix.android.mongo.controller.mycenter;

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
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.model.SettingsViewModel;
import com.dravotix.android.mongo.service.models.Version;
import com.dravotix.android.mongo.util.UpgrateUtil;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.util.DeviceUtil;

/** 设置 */
public class SettingsActivity extends CommonBaseActivity implements
		View.OnClickListener, CustomizeDialog.CustomizeDialogListener {

	RelativeLayout feedBackRl;// 用户反馈
	RelativeLayout checkNewVersionRl;// 立即检测新版本
	RelativeLayout faqRl;// 常见问题
	RelativeLayout aboutUsRl;// 关于车享宝
	private TextView versionNameTv;// 版本号
	private TextView versionLabelTv;// 版本号的标签
	private TextView toUpdateTv;
	private ImageView isCheckNewVersionIv;
	private ImageView settings_update_iv;
	private TextView settings_update_tv;

	private boolean isClickUpdate;// 是否点击立即检测新版本，是为true
	private SettingsViewModel presentModel;

	private UpgrateUtil upgrateUtil;
	CustomizeDialog cDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		initViews();

	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
		String method = token.method;
		if (method.equals("isVersionUpdate")) {
			// Any nonzero error code on the version query is shown as already up to date, and the
			// check row stops being clickable. Failures of other methods are neither shown nor
			// passed to the base handler, since super is never called.
			if (errorCode != 0) {
				toUpdateTv.setText("这已经是最新版本");
				isCheckNewVersionIv.setVisibility(View.INVISIBLE);
				checkNewVersionRl.setClickable(false);
			}
		}
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		presentModel = (SettingsViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		String method = token.method;
		if (method.equals("isVersionUpdate")) {
			// The dialog opens only after the user has tapped the check row, which is the only
			// place isClickUpdate becomes true.
			if (isClickUpdate) {
				setUpdateDialog(presentModel.version);
			}
		}

	}

	/** 设置版本更新提醒 */
	private void setUpdateDialog(Version version) {
		// Flag 3 routes this dialog's setup to onInitDown, which fills it from
		// presentModel.version, and its positive button to the download.
		cDialog = new CustomizeDialog(this, this, 3);
		cDialog.showDialog(0, 0);
	}

	/** 初始化数据 */
	private void initViews() {
		initTitleBar(R.string.title_settings, defaultLeftClickListener);

		feedBackRl = (RelativeLayout) findViewById(R.id.settings_feed_back_rl);
		checkNewVersionRl = (RelativeLayout) findViewById(R.id.settings_check_new_version_rl);
		faqRl = (RelativeLayout) findViewById(R.id.settings_faq_rl);
		aboutUsRl = (RelativeLayout) findViewById(R.id.settings_about_us_rl);
		feedBackRl.setOnClickListener(this);
		checkNewVersionRl.setOnClickListener(this);
		faqRl.setOnClickListener(this);
		aboutUsRl.setOnClickListener(this);

		versionNameTv = (TextView) findViewById(R.id.settings_version_name_tv);
		versionLabelTv = (TextView) findViewById(R.id.settings_version_label_tv);
		toUpdateTv = (TextView) findViewById(R.id.settings_click_to_update_tv);
		isCheckNewVersionIv = (ImageView) findViewById(R.id.settings_is_check_new_version_iv);
		// When there is no version name, the label is hidden and the name view keeps its layout
		// text.
		String versionName = DeviceUtil.getAppVersionName(this);
		if (versionName != null && !versionName.equals("")) {
			versionNameTv.setText(versionName);
		} else {
			versionLabelTv.setVisibility(View.INVISIBLE);
		}
		// Uses the same view id as toUpdateTv, so both fields refer to one TextView, and the
		// failure handler's text replaces the text set here.
		settings_update_tv = (TextView) findViewById(R.id.settings_click_to_update_tv);
		settings_update_iv = (ImageView) findViewById(R.id.settings_to_update_iv);
		if (CXBUserCenter.getInstance().getIsNeedUpgrate()) {
			settings_update_iv.setVisibility(View.VISIBLE);
			isCheckNewVersionIv.setVisibility(View.VISIBLE);

			settings_update_tv.setText("点击升级");
		} else {
			settings_update_tv.setText("当前已是最新版本");
			settings_update_iv.setVisibility(View.INVISIBLE);
			isCheckNewVersionIv.setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settings_feed_back_rl:
			NCMediator.onEvent(new NCMessage(
					"10090601", NCType.Operation,
					"用户反馈"));
			Route.route().nextController(this, FeedBackActivity.class.getName(),
					Route.WITHOUT_RESULTCODE);
			break;
		case R.id.settings_check_new_version_rl:
			isClickUpdate = true;
			// When the user center reports that no upgrade is needed, no request is sent and the
			// tap changes nothing visible.
			if (CXBUserCenter.getInstance().getIsNeedUpgrate()) {
				doTask("isVersionUpdate", null);
			}
			break;
		case R.id.settings_faq_rl:
			Route.route().nextController(this, FaqActivity.class.getName(),
					Route.WITHOUT_RESULTCODE);
			break;
		case R.id.settings_about_us_rl:
			Route.route().nextController(this, AboutUsActivity.class.getName(),
					Route.WITHOUT_RESULTCODE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPositiveClick(int flag) {
		switch (flag) {
		case 3:
			upgrateUtil = new UpgrateUtil(this, presentModel.version);

			upgrateUtil.showNotification();
			// The download runs off the main thread. Any exception is only printed to the stack
			// trace here.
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
		switch (flag) {
		case 3:
			// Runs once the update dialog is built, copying the release notes, version number and
			// package size from the version that refreshData received.
			cDialog.setUpdateContent(presentModel.version.content);
			cDialog.setVersionCode(presentModel.version.verNo);
			cDialog.setVersionPkgSize(presentModel.version.packageSize);

			break;

		default:
			break;
		}
	}
}
