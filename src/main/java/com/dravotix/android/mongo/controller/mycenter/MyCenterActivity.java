/*
 * Shows the user's profile, membership level, first registered vehicle and daily check-in button,
 * and sends taps on its rows to other screens. onCreate binds the views and click listeners once.
 * onStart asks for today's check-in state, and onResume redraws the profile and the
 * invitation-code row from the shared CXBUserCenter singleton, which most methods read for login
 * state and user data. Background work is started through doTask with a method name string, and
 * refreshData switches on token.method to update the screen when that task returns. Most rows send
 * a logged-out user to LoginActivity with request code 1003, and onActivityResult redraws the
 * profile when that screen or the profile-settings screen (1004) returns RESULT_OK.
 */
package com.dravotix.android.mongo.controller.mycenter;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.MongoBaseActivity;
import com.dravotix.android.mongo.base.UserCenter;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.assistance.AssistanceActivity;
import com.dravotix.android.mongo.controller.grape.CouponActivity;
import com.dravotix.android.mongo.controller.login.LoginActivity;
import com.dravotix.android.mongo.controller.messages.MessagesActivity;
import com.dravotix.android.mongo.controller.model.MyCenterViewModel;
import com.dravotix.android.mongo.controller.rights.BecomeMemberActivity;
import com.dravotix.android.mongo.controller.rights.MemberMissionActivity;
import com.dravotix.android.mongo.controller.rights.RightsWebActivity;
import com.dravotix.android.mongo.controller.velinfo.velsetting.VelSettingActivity;
import com.dravotix.android.mongo.service.models.User;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.android.mongo.widget.CustomizeDialog.CustomizeDialogListener;
import com.dravotix.android.mongo.base.MongoCaptureActivity;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Description: 我的中心
 * 
 */
public class MyCenterActivity extends MongoBaseActivity implements
		CustomizeDialogListener, OnClickListener {
	private RelativeLayout myCarRl;
	private RelativeLayout my_center_rescue_rl;
	private RelativeLayout my_center_youhuiquan_rl;
	private RelativeLayout my_center_obd_rl;
	private RelativeLayout myRightsRl;
	private RelativeLayout myMessageRl, myInvitationCodeRl;
	private RelativeLayout cutomerServicePhoneRl;
	private RelativeLayout settingsRl;
	/**
	 * Toggled with noLoginRl so that one of the two is visible and the other is GONE, both in
	 * setUserInfo and in refreshData.
	 */
	private RelativeLayout personalInfoRl;
	private RelativeLayout noLoginRl;
	private RelativeLayout titleBgRl;
	/**
	 * Its displayed text is the number dialed by the customer-service row.
	 */
	private TextView customerPhoneNumTv;
	private TextView userNameTv;
	private TextView pleaseAddTv;
	/**
	 * The check-in button; setSign replaces its text, background and click listener on each call.
	 */
	private TextView sign;
	private Button loginOrRegister;
	private ImageView user_icon;
	/**
	 * Stays null until alreadyBindBaseViewModel runs; refreshData reads the fetched user from it.
	 */
	private MyCenterViewModel presentModel;
	private TextView authenticationTv;
	private RelativeLayout myMissionRl, myCreditsRl;
	/**
	 * Made visible and faded out by showPlusFiveAnim after a successful check-in.
	 */
	private TextView myPlushFiveTv;

	/**
	 * Built on each tap of the device row when the user has no bound mobile; the dialog's own
	 * listener reads this field, so it is assigned before show is called.
	 */
	private CustomizeDialog customDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_center);

		// Must follow setContentView, because findViewById only finds views in the layout that is
		// already inflated.
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, so the check-in state is asked for again each time the screen comes
		// back.
		getSignStates();
	}

	private void getSignStates() {
		// Asks for the state only when logged in and the cached flag says not signed today; in
		// every other case, including a logged-out user, the button shows the signed state.
		if (CXBUserCenter.getInstance().isLogin()
				&& !CXBUserCenter.getInstance().getSignToday()) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("userId", CXBUserCenter.getInstance().getUser().userId);
			// The result comes back in refreshData under the same method name, which passes the
			// view model's isSigned to setSign.
			doTask("getUserDailyAttendanceState", params);

		} else {
			setSign(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws from the singleton each time the screen comes to the foreground, so returning
		// from other screens shows its current state.
		setUserInfo();
		setMyInvitationCodeRl();
	}

	private void setMyInvitationCodeRl() {
		// The row shows only for a logged-in user whose invitationCode is null or empty: for
		// example, "" makes it visible and clickable, and a non-empty code hides it.
		if (CXBUserCenter.getInstance().isLogin()
				&& (CXBUserCenter.getInstance().getUser().invitationCode == null || CXBUserCenter
						.getInstance().getUser().invitationCode.equals(""))) {
			myInvitationCodeRl.setVisibility(View.VISIBLE);
			// The row gets its listener only here, not in initViews.
			myInvitationCodeRl.setOnClickListener(this);
		} else {
			myInvitationCodeRl.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置用户信息
	 */
	private void setUserInfo() {
		// The user is dereferenced only in the logged-in branch.
		boolean isLogin = CXBUserCenter.getInstance().isLogin();
		User user = CXBUserCenter.getInstance().getUser();
		if (!isLogin) {// 没登录
			noLoginRl.setVisibility(View.VISIBLE);
			personalInfoRl.setVisibility(View.GONE);
			pleaseAddTv.setText("请添加");
			pleaseAddTv.setTextColor(getResources().getColor(R.color.gray_08));
		} else {
			personalInfoRl.setVisibility(View.VISIBLE);
			noLoginRl.setVisibility(View.GONE);
			// A nickname that is blank after trimming, for example "  ", falls back to the account
			// name from UserCenter; nickName is expected to be non-null here.
			userNameTv
					.setText(user.nickName.trim().equals("") ? UserCenter
							.getInstance().getUserAccout() : user.nickName);

			// The level codes "1", "2" and "3" choose the icon and label, and "2" and "3" share
			// the same icon. Any other non-empty value only clears the label's background and
			// leaves the icon unchanged; null or empty shows the registered icon.
			String userAuthentication = user.memberLevel;
			if (userAuthentication != null && !userAuthentication.equals("")) {
				if (userAuthentication.equals("1")) {
					user_icon.setImageResource(R.drawable.head_ic_zchy);
					authenticationTv.setText("已注册");
				} else if (userAuthentication.equals("2")) {
					user_icon.setImageResource(R.drawable.head_ic_rzhy);
					authenticationTv.setText("已认证");
				} else if (userAuthentication.equals("3")) {
					user_icon.setImageResource(R.drawable.head_ic_rzhy);
					authenticationTv.setText("高级认证");
				} else {
					authenticationTv.setBackgroundColor(Color.TRANSPARENT);
				}
			} else {
				user_icon.setImageResource(R.drawable.head_ic_zchy);
				authenticationTv.setBackgroundColor(Color.TRANSPARENT);
			}
			// 设置爱车信息
			String velSeriesName = "";
			String velModelName = "";
			List<UserVelModelInfo> velList = CXBUserCenter.getInstance()
					.getUserVelModelInfoLists();
			// Only the first vehicle in the list is shown, and its velModels is dereferenced
			// without a check.
			if (velList != null && velList.size() != 0) {
				UserVelModelInfo vel = velList.get(0);
				velSeriesName = vel.velModels.velSeriesName;
				velModelName = vel.velModels.velModelName;
			}
			// A series with a model shows both joined with no separator, a series alone shows the
			// series, and an empty series falls back to the gray_08 placeholder.
			if (velSeriesName != null && !velSeriesName.equals("")) {
				if (velModelName != null && !velModelName.equals("")) {
					pleaseAddTv.setText(velSeriesName + velModelName);
				} else {
					pleaseAddTv.setText(velSeriesName);
				}
				pleaseAddTv.setTextColor(getResources().getColor(
						R.color.gray_12));
			} else {
				pleaseAddTv.setText("请添加");
				pleaseAddTv.setTextColor(getResources().getColor(
						R.color.gray_08));
			}
		}
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// The cast expects the bound view model to be a MyCenterViewModel.
		presentModel = (MyCenterViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);

		// These names must match the strings passed to doTask.
		String method = token.method;
		if (method.equals("getUserInfo")) {
			Log.e("whx",
					"  xxxxxxxxxxxxxxxx"
							+ "  xxxxxxxxxxxxxxxx"
							+ "  xxxxxxxxxxxxxxxx"
							+ "  xxxxxxxxxxxxxxxx"
							+ "  xxxxxxxxxxxxxxxx");
			// setUserInfo still reads the user cached in CXBUserCenter, because the fetched user
			// is stored on the next line; the name view is then set from presentModel.user
			// directly.
			setUserInfo();
			CXBUserCenter.getInstance().setUser(presentModel.user);
			personalInfoRl.setVisibility(View.VISIBLE);
			noLoginRl.setVisibility(View.GONE);
			userNameTv.setText(presentModel.user.nickName);
		} else if (method.equals("getUserDailyAttendanceState")) {
			// A false isSigned leaves the button active for checking in.
			setSign(((MyCenterViewModel) baseViewModel).isSigned);
		} else if (method.equals("userDailyAttendance")) {
			// Closes the progress that the check-in tap opened, plays the fade, and switches the
			// button to the signed state.
			dismissProgress();
			showPlusFiveAnim();
			ToastUtils.show(this, "领取成功");
			setSign(true);
		}
	}

	/**
	 * 控制签到按钮显示
	 */
	private void setSign(boolean isSign) {
		// In the signed state the listener does nothing, so taps are absorbed and no new request
		// is sent.
		if (isSign) {
			sign.setText("明日再领");
			sign.setBackgroundResource(R.drawable.my_center_sign_tomorrow);
			sign.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		} else {
			sign.setText("今日签到");
			sign.setBackgroundResource(R.drawable.my_center_sign_today);
			// Only this branch calls setEnabled(true).
			sign.setEnabled(true);
			sign.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					/*----------添加统计 B--------*/
					NCMediator
							.onEvent(new NCMessage("10090003", NCType.Operation,
									"今日签到"));
					/*----------添加统计 E--------*/
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("userId",
							CXBUserCenter.getInstance().getUser().userId);
					// Progress is shown after the task starts and is dismissed in refreshData when
					// the userDailyAttendance result arrives.
					doTask("userDailyAttendance", params);
					showProgress();
				}
			});
		}
	}

	private void initViews() {
		// An empty title and the base class's default left-click listener.
		initTitleBar("", defaultLeftClickListener);

		customerPhoneNumTv = (TextView) findViewById(R.id.my_center_cutomer_service_phone_number_tv);
		userNameTv = (TextView) findViewById(R.id.my_center_my_name_tv);
		pleaseAddTv = (TextView) findViewById(R.id.my_center_please_add_tv);
		authenticationTv = (TextView) findViewById(R.id.my_center_authentication_tv);
		myCarRl = (RelativeLayout) findViewById(R.id.my_center_my_car_rl);
		my_center_rescue_rl = (RelativeLayout) findViewById(R.id.my_center_rescue_rl);
		my_center_youhuiquan_rl = (RelativeLayout) findViewById(R.id.my_center_youhuiquan_rl);
		my_center_obd_rl = (RelativeLayout) findViewById(R.id.my_center_obd_rl);
		myRightsRl = (RelativeLayout) findViewById(R.id.my_center_my_rights_and_interests_rl);
		myMessageRl = (RelativeLayout) findViewById(R.id.my_center_my_message_rl);
		cutomerServicePhoneRl = (RelativeLayout) findViewById(R.id.my_center_cutomer_service_phone_rl);
		settingsRl = (RelativeLayout) findViewById(R.id.my_center_settings_rl);
		personalInfoRl = (RelativeLayout) findViewById(R.id.my_center_personal_info_rl);
		noLoginRl = (RelativeLayout) findViewById(R.id.my_center_no_login_rl);
		loginOrRegister = (Button) findViewById(R.id.my_center_login_and_register_btn);
		user_icon = (ImageView) findViewById(R.id.my_center_my_image_iv);
		// 更换顶部
		titleBgRl = (RelativeLayout) findViewById(R.id.relative_bg);
		// Makes the shared title bar transparent on this screen.
		titleBgRl.setBackgroundColor(Color.TRANSPARENT);
		sign = (TextView) findViewById(R.id.sign_today_tv);
		myMissionRl = (RelativeLayout) findViewById(R.id.my_center_mission_rl);
		myCreditsRl = (RelativeLayout) findViewById(R.id.my_center_credits_rl);
		myInvitationCodeRl = (RelativeLayout) findViewById(R.id.my_center_invitationcode_rl);
		myPlushFiveTv = (TextView) findViewById(R.id.sign_today_anim_tv);

		// Every row shares this activity's onClick, which switches on the view id.
		myCarRl.setOnClickListener(this);
		my_center_rescue_rl.setOnClickListener(this);
		my_center_youhuiquan_rl.setOnClickListener(this);
		my_center_obd_rl.setOnClickListener(this);
		myRightsRl.setOnClickListener(this);
		myMessageRl.setOnClickListener(this);
		myMissionRl.setOnClickListener(this);
		myRightsRl.setOnClickListener(this);
		myCreditsRl.setOnClickListener(this);

		cutomerServicePhoneRl.setOnClickListener(this);
		settingsRl.setOnClickListener(this);
		personalInfoRl.setOnClickListener(this);
		loginOrRegister.setOnClickListener(this);
	}

	private void showPlusFiveAnim() {
		myPlushFiveTv.setVisibility(View.VISIBLE);
		// Fades from opacity 1 to 0 over 1800 ms. fillAfter keeps the view faded at the end even
		// though its visibility stays VISIBLE.
		AlphaAnimation animation = new AlphaAnimation(1, 0);
		animation.setDuration(1800);
		animation.setFillAfter(true);
		myPlushFiveTv.startAnimation(animation);
	}

	@Override
	public void onPositiveClick(int func) {

	}

	@Override
	public void onNeutralClick(int func) {

	}

	@Override
	public void onNegativeClick(int func) {

	}

	@Override
	public void onInitDown(int func) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful returns redraw the profile; 1003 comes from the login screen and 1004
		// from the profile-settings screen.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1003:
				setUserInfo();
				break;
			case 1004:
				setUserInfo();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void autoLogin() {
	}

	public void checkBluetooth() {
		BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
		// Opens the capture screen only when the default adapter is enabled; otherwise a toast
		// asks the user to turn Bluetooth on.
		if (!bluetooth.isEnabled()) {
			showToast("请打开蓝牙!");
		} else {
			Route.route().nextController(
					MyCenterActivity.this,
					MongoCaptureActivity.class.getName(),
					Route.WITHOUT_RESULTCODE);
		}
	}

	private void initListener() {
	}

	@Override
	public void onClick(View view) {
		// Login state is read once per tap and used by the cases below.
		boolean isLogin = CXBUserCenter.getInstance().isLogin();
		switch (view.getId()) {
		// Opened with 1004 so that onActivityResult redraws the profile on return.
		case R.id.my_center_personal_info_rl: {// 登录进入个人设置信息
			/*----------添加统计 B--------*/
			NCMediator.onEvent(new NCMessage("10090100", NCType.Operation,
					"资料设置"));
			/*----------添加统计 E--------*/
			Route.route().nextController(this,
					PersonalInfoSettingsActivity.class.getName(), 1004);
			break;
		}
		case R.id.my_center_login_and_register_btn: {// 登录注册按钮定向
			Route.route().nextController(this, LoginActivity.class.getName(),
					1003);
			break;
		}
		case R.id.my_center_my_car_rl: {// 我的爱车定向
			if (isLogin) {
				/*----------添加统计 B--------*/
				NCMediator.onEvent(new NCMessage("10090200", NCType.Operation,
						"我的爱车"));
				/*----------添加统计 E--------*/
				if (CXBUserCenter.getInstance().getUserVelModelInfoLists() == null
						|| CXBUserCenter.getInstance()
								.getUserVelModelInfoLists().size() == 0) {
					Route.route().nextController(this,
							VelSettingActivity.class.getName(),
							Route.WITHOUT_RESULTCODE);
				} else {
					Route.route().nextController(this,
							MyCarListActivity.class.getName(),
							Route.WITHOUT_RESULTCODE);
				}
			} else {
				Route.route().nextController(this, LoginActivity.class.getName(), 1003);
			}
			break;
		}

		// Passes the user id map and the method name "getMemberRightHtml" along with the target
		// screen.
		case R.id.my_center_my_rights_and_interests_rl : {// 我的权益
			if (isLogin) {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("userId",
						CXBUserCenter.getInstance().getUser().userId);
				/*----------添加统计 B--------*/
				NCMediator.onEvent(new NCMessage("10090300", NCType.Operation,
						"我的权益"));
				/*----------添加统计 E--------*/
				Route.route().nextController(this,
						RightsWebActivity.class.getName(), params,
						Route.WITHOUT_RESULTCODE, "getMemberRightHtml");
			} else {
				Route.route().nextController(this, LoginActivity.class.getName(), 1003);
			}
			break;
		}
		case R.id.my_center_credits_rl : {// 我的积分
			if (isLogin) {
				Route.route().nextController(this,
						CreditsWebActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			} else {
				Route.route().nextController(this, LoginActivity.class.getName(), 1003);
			}
			break;
		}
		// The event is logged before the login check, so taps by logged-out users are counted too.
		case R.id.my_center_mission_rl : {// 积分任务
			/*----------添加统计 B--------*/
			NCMediator.onEvent(new NCMessage("10090001", NCType.Operation,
					"积分任务"));
			/*----------添加统计 E--------*/
			if (CXBUserCenter.getInstance().isLogin()) {// 点击进入会员任务页面
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("userId",
						CXBUserCenter.getInstance().getUser().userId);
				Route.route().nextController(this,
						MemberMissionActivity.class.getName(), params,
						Route.WITHOUT_RESULTCODE, "userMission");
			} else {
				Route.route().nextController(this, LoginActivity.class.getName(), 1003);
			}
			break;
		}
		case R.id.my_center_youhuiquan_rl: {// 我的优惠券
			if (isLogin) {
				Route.route().nextController(this,
						CouponActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			} else {
				Route.route().nextController(this, LoginActivity.class.getName(), 1003);
			}
			break;
		}
		case R.id.my_center_rescue_rl : {// 道路救援定向
			/*----------添加统计 B--------*/
			NCMediator.onEvent(new NCMessage("10050000", NCType.Operation,
					"道路救援"));
			/*----------添加统计 E--------*/
			Route.route().nextController(this,
					AssistanceActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			break;
		}

		case R.id.my_center_obd_rl : {// 扫码添加设备定向
			if (isLogin) {
				System.out.println(CXBUserCenter.getInstance().getUser().bindMobile + "<=zhangsan=>");
				// Only a non-empty bindMobile opens the capture screen; null or empty shows the
				// dialog instead.
				if (CXBUserCenter.getInstance().getUser().bindMobile != null
						&& !CXBUserCenter.getInstance().getUser().bindMobile
								.equals("")) {
					Route.route().nextController(this,
							MongoCaptureActivity.class.getName(),
							Route.WITHOUT_RESULTCODE);
				} else {
					// 用户没有绑定手机，请先绑定手机
					customDialog = new CustomizeDialog(this,
							new CustomizeDialogListener() {

								@Override
								public void onInitDown(int func) {
									customDialog.setInvisivable();
									customDialog
											.setNoticeContentTv("您的账号还没有绑定手机，需要先绑定手机才能添加车享宝盒");
									customDialog.setYesOrNo("立即绑定", "放弃添加");
								}

								@Override
								public void onPositiveClick(int func) {
									customDialog.dismiss();
									NCMediator.onEvent(new NCMessage(
											"10090005",
											NCType.Operation,
											"积分任务-成为认证会员"));
									Route.route().nextController(
											MyCenterActivity.this,
											BecomeMemberActivity.class
													.getName(),
											Route.WITHOUT_RESULTCODE);

								}

								@Override
								public void onNeutralClick(int func) {
								}

								@Override
								public void onNegativeClick(int func) {
									customDialog.dismiss();
								}
							}, 18);
					customDialog.show();
				}
			} else {
				Route.route().nextController(this, LoginActivity.class.getName(), 1003);
			}
			break;
		}

		// No login check here; the row is shown only to logged-in users without a code by
		// setMyInvitationCodeRl.
		case R.id.my_center_invitationcode_rl: {// 我的邀请码
			Route.route()
					.nextController(this,
							InvitationCodeActivity.class.getName(),
							Route.WITHOUT_RESULTCODE);
			break;
		}

		case R.id.my_center_my_message_rl: {// 我的消息定向
			if (isLogin) {
				// Passes the user id and the method name "getUserMessageList" along with the
				// messages screen.
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("userId",
						CXBUserCenter.getInstance().getUser().userId);
				/*----------添加统计 B--------*/
				NCMediator.onEvent(new NCMessage("10090400", NCType.Operation,
						"我的消息"));
				/*----------添加统计 E--------*/
				Route.route().nextController(this,
						MessagesActivity.class.getName(), params,
						Route.WITHOUT_RESULTCODE, "getUserMessageList");
			} else {
				Route.route().nextController(this, LoginActivity.class.getName(), 1003);
			}
		}
		break;

		case R.id.my_center_cutomer_service_phone_rl: {// 拨打车享客服电话

			/*----------添加统计 B--------*/
			NCMediator.onEvent(new NCMessage("10090500", NCType.Operation,
					"车享客服电话"));
			/*----------添加统计 E--------*/
			Intent phoneIntent = new Intent(
					"android.intent.action.DIAL",
					Uri.parse("tel:"
							+ customerPhoneNumTv.getText().toString()));
			// 启动
			startActivity(phoneIntent);
		}
			break;

		case R.id.my_center_settings_rl: {// 设置定向
			/*----------添加统计 B--------*/
			NCMediator.onEvent(new NCMessage("10090600", NCType.Operation,
					"设置"));
			/*----------添加统计 E--------*/
			Route.route().nextController(this,
					SettingsActivity.class.getName(), null,
					Route.WITHOUT_RESULTCODE, "isVersionUpdate");
		}
			break;

		default:
			break;
		}
	}
}
