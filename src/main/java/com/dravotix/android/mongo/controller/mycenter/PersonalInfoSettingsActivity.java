/*
 * Shows and edits the signed-in user's profile: nickname, real name, bound phone, gender and
 * birthday, plus entry points to password change, invitations and logout. setUserInfo fills every
 * row from the user cached in CXBUserCenter, using gray_12 for filled values and a prompt in
 * gray_08 otherwise. Nickname, phone and real name are edited in separate screens, and a RESULT_OK
 * return repaints from the cache. Gender and birthday are edited in dialogs whose positive click
 * sends modifyUserInfo, and on success refreshData copies the chosen value into the cached user.
 * The cDialog field ties these steps together, so the dialog that sent a request must still be
 * held there when the reply arrives.
 */
package com.dravotix.android.mongo.controller.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.MongoMainActivity;
import com.dravotix.android.mongo.controller.datasetting.ChangePwdActivity;
import com.dravotix.android.mongo.controller.model.PersonalInfoSettingsViewModel;
import com.dravotix.android.mongo.service.models.User;
import com.dravotix.android.mongo.widget.CustomizeDatePickerDialog;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.util.ToastUtils;

import java.util.HashMap;

/** 个人信息设置 */
public class PersonalInfoSettingsActivity extends CommonBaseActivity implements
		View.OnClickListener, CustomizeDialog.CustomizeDialogListener {

	private TextView nickNameTv;// 到昵称设置
	private TextView phoneNumTv;// 到手机号码设置
	private TextView genderTv;// 到性别设置
	private TextView birthdayTv;// 到生日设置
	private TextView realNmaeTv;// 真实姓名设置

	private RelativeLayout nickNameRv;// 昵称
	private RelativeLayout phoneNumRv;// 手机号
	private RelativeLayout genderRv;// 性别
	private RelativeLayout birthDayRv;// 生日
	private RelativeLayout personal_info_settings_invite_rl;// 邀请好友使用车享宝
	private RelativeLayout personal_info_settings_name_rl;// 真实姓名设置
	private RelativeLayout passwordRv;// 修改、设置密码
	private Button exitCurrentAccoutBtn;

	private PersonalInfoSettingsViewModel presentModel;
	/**
	 * The dialog currently open. refreshData reads its getFunc flag again (6 gender, 5 birthday),
	 * so replacing it before a modifyUserInfo reply arrives changes which cached field gets
	 * updated and from which dialog.
	 */
	private CustomizeDialog cDialog;

	/**
	 * Request codes passed to the routed edit screens; onActivityResult handles all three the same
	 * way, by repainting from the cache.
	 */
	private static final int REQUEST_CODE_NICK_NAME = 101;
	private static final int REQUEST_CODE_PHONE_NUM = 102;
	private static final int REQUEST_CODE_REAL_NAME = 103;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_info_settings);
		initViews();
		// Must come after initViews, because setUserInfo writes into the text views that initViews
		// assigns.
		setUserInfo();

	}

	private void initViews() {
		initTitleBar(R.string.title_personal_info_settings,
				defaultLeftClickListener);

		nickNameTv = (TextView) findViewById(R.id.personal_info_settings_to_nickname_tv);
		phoneNumTv = (TextView) findViewById(R.id.personal_info_settings_to_phonenum_tv);
		genderTv = (TextView) findViewById(R.id.personal_info_settings_to_gender_tv);
		birthdayTv = (TextView) findViewById(R.id.personal_info_settings_to_birthday_tv);

		realNmaeTv = (TextView) findViewById(R.id.personal_info_settings_to_name_tv);
		personal_info_settings_name_rl = (RelativeLayout) findViewById(R.id.personal_info_settings_name_rl);
		personal_info_settings_invite_rl = (RelativeLayout) findViewById(R.id.personal_info_settings_invite_rl);
		exitCurrentAccoutBtn = (Button) findViewById(R.id.personal_info_settings_exit_current_accout_btn);
		exitCurrentAccoutBtn.setOnClickListener(this);

		nickNameRv = (RelativeLayout) findViewById(R.id.personal_info_settings_nickname_rl);
		phoneNumRv = (RelativeLayout) findViewById(R.id.personal_info_settings_phonenum_rl);
		genderRv = (RelativeLayout) findViewById(R.id.personal_info_settings_gender_rl);
		birthDayRv = (RelativeLayout) findViewById(R.id.personal_info_settings_birthday_rl);
		passwordRv = (RelativeLayout) findViewById(R.id.personal_info_settings_password_rl);
		nickNameRv.setOnClickListener(this);
		phoneNumRv.setOnClickListener(this);
		genderRv.setOnClickListener(this);
		birthDayRv.setOnClickListener(this);
		passwordRv.setOnClickListener(this);
		personal_info_settings_name_rl.setOnClickListener(this);
		personal_info_settings_invite_rl.setOnClickListener(this);
	}

	// 设置用户个人信息
	public void setUserInfo() {
		// Everything is read from the cached user. With no cached user nothing is written and the
		// layout's initial text stays. Each value shows in gray_12 when present and is replaced by
		// a prompt in gray_08 when null or empty.
		User tempUser = CXBUserCenter.getInstance().getUser();
		String nickName;
		String realName;
		if (tempUser != null) {
			nickName = tempUser.nickName;
			if (nickName != null && !nickName.equals("")) {
				nickNameTv.setText(tempUser.nickName);
				nickNameTv.setTextColor(getResources().getColor(R.color.gray_12));

			} else {
				nickNameTv.setText("请添加");
				nickNameTv.setTextColor(getResources().getColor(R.color.gray_08));

			}
			realName = tempUser.realName;
			if (realName != null && !realName.equals("")) {
				realNmaeTv.setText(tempUser.realName);
				realNmaeTv.setTextColor(getResources().getColor(R.color.gray_12));

			} else {
				realNmaeTv.setText("请添加");
				realNmaeTv.setTextColor(getResources().getColor(R.color.gray_08));

			}
			String phoneNum = tempUser.bindMobile;
			if (phoneNum != null && !phoneNum.equals("")) {
				phoneNumTv.setText(tempUser.bindMobile);
				phoneNumTv.setTextColor(getResources().getColor(R.color.gray_12));

			} else {
				phoneNumTv.setText("请绑定");
				phoneNumTv.setTextColor(getResources().getColor(R.color.gray_08));

			}
			String gender = tempUser.gender;
			// Gender is a code string: "1" shows 男, "2" shows 女, any other value shows the prompt,
			// and null leaves the row as it was.
			if (gender != null) {
				if (gender.equals("1")) {
					genderTv.setText("男");
					genderTv.setTextColor(getResources().getColor(R.color.gray_12));

				} else if (gender.equals("2")) {
					genderTv.setText("女");
					genderTv.setTextColor(getResources().getColor(R.color.gray_12));

				} else {
					genderTv.setText("请添加");
					genderTv.setTextColor(getResources().getColor(R.color.gray_08));
				}
			}

			String birthday = tempUser.birthday;
			// A stored birthday must hold at least eight characters in year, month, day order. For
			// example, "19900512" is cut at 4 and 6 into 1990, 05 and 12 and shown as 1990-05-12.
			// A shorter non-empty string makes substring throw StringIndexOutOfBoundsException.
			if (birthday != null && !birthday.equals("")) {
				String year = birthday.substring(0, 4);
				String month = birthday.substring(4, 6);
				String day = birthday.substring(6, 8);
				birthdayTv.setText(year + "-" + month + "-" + day);
				birthdayTv.setTextColor(getResources().getColor(R.color.gray_12));

			} else {
				birthdayTv.setText("请添加");
				birthdayTv.setTextColor(getResources().getColor(R.color.gray_08));

			}

		}
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String aisFailedMsg) {
		// The base failure handling runs for every method except doLogout. A failed logout request
		// is therefore silent, while a failed modifyUserInfo or getUserInfo still reaches the base
		// handler.
		String method = token.method;
		// 退出登录失败时不提示
		if (method.equals("getUserInfo") || !method.equals("doLogout")) {
			super.requestFailedHandle(token, errorCode, aisFailedMsg);
		}
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// Keeps a typed reference to the bound view model so refreshData can read its result flag.
		presentModel = (PersonalInfoSettingsViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		String method = token.method;
		// Only a successful modifyUserInfo touches the cache. The cached user is patched from the
		// dialog's current values, the same ones onPositiveClick sent, instead of being reloaded.
		if (method.equals("modifyUserInfo")) {
			if (presentModel.result) {
				User tempUser;
				if (cDialog != null) {
					switch (cDialog.getFunc()) {
					case 6:
						tempUser = CXBUserCenter.getInstance().getUser();
						tempUser.gender = cDialog.getGender() + "";
						break;
					case 5:
						tempUser = CXBUserCenter.getInstance().getUser();
						CustomizeDatePickerDialog cdpDialog = (CustomizeDatePickerDialog) cDialog;
						String yearString = cdpDialog.getYear();
						String monthString = cdpDialog.getMonth();
						String dayString = cdpDialog.getDay();
						// Stored as a plain concatenation, matching the birthday argument sent in
						// onPositiveClick; setUserInfo later reads it back by fixed character
						// positions.
						tempUser.birthday = yearString + monthString + dayString;
						break;

					default:
						break;
					}
				}
				// Repaints all rows even when no dialog case matched or cDialog is null.
				setUserInfo();
			}
		} else if (method.equals("doLogout")) {
		}

	}

	/**
	 * Repaints every row from whatever user CXBUserCenter currently holds.
	 */
	private void getUserInfoFromCache() {
		CXBUserCenter.getInstance().getUser();
		setUserInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_info_settings_nickname_rl:
			NCMediator.onEvent(new NCMessage(
					"10090200",
					NCType.Operation, "我的爱车"));
			Route.route().nextController(this,
					ModifyNickNameActivity.class.getName(),
					REQUEST_CODE_NICK_NAME);
			break;
		case R.id.personal_info_settings_phonenum_rl:
			// The phone row leads to binding only when no number is bound. Once a number is bound
			// it just shows a toast, so the number cannot be changed from here.
			String phoneNum = CXBUserCenter.getInstance().getUser().bindMobile;
			if (phoneNum == null || phoneNum.equals("")) {
				Route.route().nextController(this,
						BindPhoneNumActivity.class.getName(),
						REQUEST_CODE_PHONE_NUM);
			} else {
				ToastUtils.show(PersonalInfoSettingsActivity.this, "手机号绑定后无法修改");
			}

			break;
		case R.id.personal_info_settings_name_rl:
			Route.route().nextController(this,
					ChangeNameActivity.class.getName(),
					REQUEST_CODE_REAL_NAME);
			break;
		case R.id.personal_info_settings_gender_rl:
			// Flag 6 marks the gender dialog. A stored gender must be a numeric string, since
			// Integer.parseInt throws on anything else; a null or empty value leaves the dialog's
			// own default.
			cDialog = new CustomizeDialog(this, this, 6);
			String gender = CXBUserCenter.getInstance().getUser().gender;
			if (gender != null && !gender.equals("")) {
				int genderInt = Integer.parseInt(gender);
				cDialog.setGender(genderInt);
			}
			cDialog.showDialog(0, 0);
			break;
		case R.id.personal_info_settings_birthday_rl:
			User tempUser = CXBUserCenter.getInstance().getUser();
			// Zero year, month and day are passed when no birthday is stored. Otherwise they are
			// parsed from the same positions setUserInfo uses; for example, "19900512" gives 1990,
			// 5 and 12.
			int year = 0;
			int month = 0;
			int day = 0;
			String birthday = tempUser.birthday;
			if (birthday != null && !birthday.equals("")) {
				year = Integer.parseInt(birthday.substring(0, 4));
				month = Integer.parseInt(birthday.substring(4, 6));
				day = Integer.parseInt(birthday.substring(6, 8));
			}
			cDialog = new CustomizeDatePickerDialog(this, this,
					5, year, month, day);
			CustomizeDatePickerDialog cdpDialog = (CustomizeDatePickerDialog) cDialog;
			cDialog.showDialog(0, 0);
			cdpDialog.setTodayMaxDate();
			break;
		case R.id.personal_info_settings_password_rl:
			Route.route().nextController(this,
					ChangePwdActivity.class.getName(),
					Route.WITHOUT_RESULTCODE);
			break;
		case R.id.personal_info_settings_invite_rl:
			NCMediator.onEvent(new NCMessage(
					"10090102",
					NCType.Operation, "邀请好友使用车享宝"));
			Route.route().nextController(this,
					InviteFriendActivity.class.getName(),
					Route.WITHOUT_RESULTCODE);
			break;
		case R.id.personal_info_settings_exit_current_accout_btn:
			// Flag 10 marks the logout confirmation; the logout itself happens only in
			// onPositiveClick.
			cDialog = new CustomizeDialog(this, this, 10);
			cDialog.showDialog(0, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result other than RESULT_OK, such as a cancelled edit, leaves the rows as they are.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_NICK_NAME:
			case REQUEST_CODE_PHONE_NUM:
			case REQUEST_CODE_REAL_NAME:
				getUserInfoFromCache();
				break;

			default:
				break;
			}
		}

	}

	@Override
	public void onPositiveClick(int flag) {
		// Each case reads cDialog, so it must still be the dialog whose flag arrives here.
		switch (flag) {
		case 6:
			HashMap<String, Object> argMap = new HashMap<String, Object>();
			argMap.put("userId", CXBUserCenter.getInstance().getUser().userId);
			// Gender goes to the server as a string; for example, dialog value 2 becomes "2",
			// which setUserInfo maps to 女.
			argMap.put("gender", cDialog.getGender() + "");
			doTask("modifyUserInfo", argMap);
			break;
		case 5:
			CustomizeDatePickerDialog cdpDialog = (CustomizeDatePickerDialog) cDialog;
			Log.d("zlj", cdpDialog.getYear() + "年" + cdpDialog.getMonth() + "月"
					+ cdpDialog.getDay() + "日");
			HashMap<String, Object> argMapBirthday = new HashMap<String, Object>();
			argMapBirthday.put("userId",
					CXBUserCenter.getInstance().getUser().userId);
			String month = cdpDialog.getMonth();
			String day = cdpDialog.getDay();
			// Year, month and day are sent joined without separators. refreshData stores this same
			// string in the cache once the server reports success.
			argMapBirthday.put("birthday", cdpDialog.getYear() + month + day);
			doTask("modifyUserInfo", argMapBirthday);
			break;

		case 10:
			// Logout does not wait for the doLogout reply. The cached user is cleared, the message
			// collector is reset to user id "0", and the login state is read from the now-cleared
			// user center. A failure of this request is not reported, because requestFailedHandle
			// skips doLogout.
			doTask("doLogout", null);
			CXBUserCenter.getInstance().setUser(null);
			NCMediator.shareInstance().setUserId("0");
			NCMediator.shareInstance().setIsLogin(CXBUserCenter.getInstance().isLogin());
			Intent intent = new Intent();
			// With FLAG_ACTIVITY_CLEAR_TOP, an existing MongoMainActivity comes to the front and
			// every activity above it in the back stack, this one included, is removed.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(this, MongoMainActivity.class);
			Route.route().nextControllerWithIntent(this,
					MongoMainActivity.class.getName(), Route.WITHOUT_RESULTCODE,
					intent);
			break;

		default:
			break;
		}
	}

	/**
	 * Dismissing any dialog this way sends nothing and leaves the cache unchanged.
	 */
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
		// do nothing here
	}
}
