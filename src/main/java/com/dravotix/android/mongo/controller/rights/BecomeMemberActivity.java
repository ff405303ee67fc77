/*
 * Shows the member application form and submits it for certification. initViews checks whether the
 * cached user already has a bound mobile: if so, it fills in and locks the phone field and hides
 * the verification code row; if not, the user enters a phone number, asks for an SMS code, and
 * must type that code. onClick validates the inputs in order and starts the
 * "certificationUserInfo" task. refreshData handles that task's result, moving on to vehicle
 * selection on success, and also reports the outcome of the SMS code request.
 */
package com.dravotix.android.mongo.controller.rights;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.UserCenter;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.model.BecomeMemberViewModel;
import com.dravotix.android.mongo.util.EditTextCheckUtil;
import com.dravotix.android.mongo.util.VcodeUitl;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.util.ToastUtils;

import common.saic.widget.ClearEditText;
import common.saic.widget.EditTextWatcher;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 成为会员
 */
public class BecomeMemberActivity extends CommonBaseActivity implements
		View.OnClickListener {
	/**
	 * Set in alreadyBindBaseViewModel; refreshData reads its isSuccess and isGetCodeSuccess flags.
	 */
	private BecomeMemberViewModel becomeMemberViewModel;
	private ClearEditText become_name;
	private ClearEditText become_phone;
	private ClearEditText become_veryfy_code;
	private TextView become_getcode;
	private Button btn_become;
	private LinearLayout link_agreement;
	public CheckBox checkbox_agreement;
	/**
	 * Holds the last certificationUserInfo result copied from the view model.
	 */
	public boolean isSuccess;
	private EditTextWatcher watcher;
	private LinearLayout ll_bottom_become;
	private LinearLayout ll_middle_become;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_become_member);
		initTitleBar(R.string.title_become_member, defaultLeftClickListener);
		initViews();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		become_name = (ClearEditText) findViewById(R.id.become_name); // 名字
		become_name.setOnTextWatcher(new ClearEditText.OnTextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Rejects input one character at a time: when the text no longer fits the pattern,
				// the newest last character is removed. For example, "张3" becomes "张", and a 21st
				// letter is dropped, which keeps the name at 20 characters or fewer.
				String text = s.toString();
				int len = s.toString().length();
				Pattern p = Pattern.compile("[a-zA-Z\u4e00-\u9fa5]{1,20}");// 只能汉字和大小写英文字母，在1到20位
				Matcher m = p.matcher(text);
				boolean flag = m.matches();
				if (len > 0 && flag == false) {
					s.delete(len - 1, len);// 删除最后一个字符
					ToastUtils.show(BecomeMemberActivity.this, "请输入2-20位字母或汉字");
				} else if (len == 0 && flag == false) {
					s.clear();// 全部删除
				}
			}
		});

		become_phone = (ClearEditText) findViewById(R.id.become_phone); // 电话号码
		ll_bottom_become = (LinearLayout) findViewById(R.id.ll_bottom_become); // 验证码
		ll_middle_become = (LinearLayout) findViewById(R.id.ll_middle_become);

		link_agreement = (LinearLayout) findViewById(R.id.link_agreement); // 会员认证服务协议
		link_agreement.setClickable(true);
		link_agreement.setOnClickListener(this);
		checkbox_agreement = (CheckBox) findViewById(R.id.checkbox_agreement); // 已阅读并同意会员认证服务协议按钮

		// A bound mobile means the phone number is already verified. The phone field is made
		// read-only, the code row is hidden, and the middle row takes the bottom-row background so
		// the list still looks closed.
		if (CXBUserCenter.getInstance().getUser().bindMobile!=null && !CXBUserCenter.getInstance().getUser().bindMobile.equals("")) {
			if (CXBUserCenter.getInstance().getUser().realName!=null) {
				become_name.setText(CXBUserCenter.getInstance().getUser().realName);
			}else {
				become_name.setText("");
			}
			become_phone.setText(CXBUserCenter.getInstance().getUser()
					.bindMobile);
			become_phone.setFocusable(false);
			become_phone.setFocusableInTouchMode(false);
			become_phone.setLongClickable(false);
			ll_bottom_become.setVisibility(View.GONE);
			ll_middle_become.setBackgroundResource(R.drawable.list_item_bottom);
		} else {
			become_phone.setFocusable(true);
			become_phone.setFocusableInTouchMode(true);
			ll_bottom_become.setVisibility(View.VISIBLE);
			ll_middle_become.setBackgroundResource(R.drawable.list_item_middle);
		}

		become_veryfy_code = (ClearEditText) findViewById(R.id.become_veryfy_code); // 验证码
		become_getcode = (TextView) findViewById(R.id.become_getcode); // 获取验证码按钮

		btn_become = (Button) findViewById(R.id.btn_become); // 申请会员
		btn_become.setOnClickListener(this);
		become_getcode.setOnClickListener(this);
		become_phone.setOnTextWatcher(new ClearEditText.OnTextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				int len = s.toString().length();
				// Stops the number from starting with 0: a lone "0" is deleted as soon as it is
				// typed.
				if (len == 1 && text.equals("0")) {
					s.delete(len - 1, len);// 删除最后一个字符
				}

				// Caps the number at 11 digits. Typing a 12th digit removes the last character
				// again.
				if ((text != null && !text.equals("") && text.length() > 11)) {
					s.delete(len - 1, len);// 删除最后一个字符
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// Must run before refreshData, which reads results through this cast view model.
		this.becomeMemberViewModel = (BecomeMemberViewModel) this.baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		// On success, opens vehicle selection with the userId and the "getUserVelModelInfo" task
		// name, then finishes so that Back does not return to this form. The userId here comes
		// from UserCenter, while the request used CXBUserCenter.
		if (token.method.equals("certificationUserInfo")) {
			isSuccess = becomeMemberViewModel.isSuccess;
			if (isSuccess) // 判断是否请求成功
			{
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("userId", UserCenter.getInstance().getUser().userId);
				Route.route().nextController(BecomeMemberActivity.this,
						CarForMemberActivity.class.getName(), params,
						Route.WITHOUT_RESULTCODE, "getUserVelModelInfo");
				this.finish();
			}
		}
		if (token.method.equals("getBindSmsCode")) {
			// Applied to the get-code view before the result is checked, so it runs whether
			// sending succeeded or failed.
			VcodeUitl.instance().setViewToVcode(become_getcode);
			boolean result = becomeMemberViewModel.isGetCodeSuccess;
			if (result) {
				ToastUtils.show(this, "验证码已发送");
			} else {
				ToastUtils.show(this, "获取验证码失败");
			}
		}

	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.become_getcode: // 获取验证码
			// The code is requested only when the phone check returns zero or less.
			if (EditTextCheckUtil.checkPhoneNumEdit(this, become_phone) <= 0) {
				createTimer();
			}
			break;
		case R.id.link_agreement: // 会员认证服务协议
			Route.route().nextController(BecomeMemberActivity.this,
					MemberJoinActivity.class.getName(),
					Route.WITHOUT_RESULTCODE);
			break;
		case R.id.btn_become: // 申请会员
			// The two branches differ only in the phone and code checks. A bound user sends an
			// empty validateCode. An unbound user must pass the phone check and enter exactly 6
			// code characters. In both branches the name must have at least 2 characters and the
			// agreement box must be ticked, checked in that order, and the first failing check
			// shows its toast.
			if (CXBUserCenter.getInstance().getUser().bindMobile != null && !CXBUserCenter.getInstance().getUser().bindMobile.equals("")) {// 判断用户是否绑定手机号
				if (TextUtils.isEmpty(become_name.getText().toString())) {
					ToastUtils.show(BecomeMemberActivity.this, "姓名不能为空");
				} else if (!TextUtils.isEmpty(become_name.getText().toString())
						&& become_name.getText().toString().length() >= 2) {
					if (checkbox_agreement.isChecked() == false) {
						ToastUtils.show(BecomeMemberActivity.this,"请阅读认证协议，并勾选");
					} else {
						HashMap<String, Object> params = new HashMap<String, Object>();
						params.put("userId", CXBUserCenter.getInstance()
								.getUser().userId);
						params.put("realName", become_name.getText().toString());
						params.put("phoneNo", become_phone.getText()
								.toString());
						params.put("validateCode", "");
						// Both submit paths send createType "2".
						params.put("createType", "2");
						doTask("certificationUserInfo", params);
					}
				} else {
					ToastUtils.show(BecomeMemberActivity.this, "请输入2-20位字母或汉字");
				}
			} else {
				if (TextUtils.isEmpty(become_name.getText().toString())) {
					ToastUtils.show(BecomeMemberActivity.this, "姓名不能为空");
				} else if (!TextUtils.isEmpty(become_name.getText().toString())
						&& become_name.getText().toString().length() >= 2) {
					if (EditTextCheckUtil.checkPhoneNumEdit(this,
							become_phone) <= 0) {
						if (TextUtils.isEmpty(become_veryfy_code.getText()
								.toString())
								|| become_veryfy_code.getText().toString().length() != 6) {
							ToastUtils.show(BecomeMemberActivity.this,
									"请输入正确的验证码");
						} else if (checkbox_agreement.isChecked() == false) {
							ToastUtils.show(BecomeMemberActivity.this,
									"请阅读认证协议，并勾选");
						} else {
							HashMap<String, Object> params = new HashMap<String, Object>();
							params.put("userId", CXBUserCenter.getInstance()
									.getUser().userId);
							params.put("realName", become_name.getText()
									.toString());
							params.put("phoneNo", become_phone.getText()
									.toString());
							params.put("validateCode", become_veryfy_code
									.getText().toString());
							params.put("createType", "2");
							doTask("certificationUserInfo", params);
						}
					}
				} else {
					ToastUtils.show(BecomeMemberActivity.this, "请输入2-20位字母或汉字");
				}
			}
			break;
		default:
			break;
		}
	}

	//发送验证码
	private void createTimer() {
		// Despite its name, this method sends the SMS code request only. refreshData handles the
		// reply under "getBindSmsCode".
		HashMap<String, Object> parames = new HashMap<String, Object>();
		parames.put("mobile", become_phone.getText().toString());
		parames.put("userId", CXBUserCenter.getInstance().getUser().userId);
		doTask("getBindSmsCode", parames);
	}
}
