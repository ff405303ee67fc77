/*
 * Lets a logged-in user apply for membership certification. initViews picks one of two forms from
 * the cached user: if a phone is already bound, only the nickname is needed. Otherwise the user
 * enters a phone number, requests an SMS code ("getBindSmsCode") and types it in. Both paths send
 * a "certificationUserInfo" request through Panel.request with myModel(), and the answer arrives
 * in jetDataOnUiThread under the same action string. On success the entered name and phone are
 * cached and VehicleSelectActivity is started with RightsReQuestCode. onActivityResult then closes
 * this page with the matching result.
 */
package com.dravotix.android.mongo.module.rights;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotix.android.a.a.UserCache;
import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.User;
import com.dravotix.android.mongo.service.models.BecomeMemberInfo;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.util.VcodeUitl;
import com.dravotix.android.mongo.util.EditTextCheckUtil;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.module.rights.a.MembershipApplyModel;
import com.dravotix.android.spruce.a.ActivityRouter;
import com.dravotix.android.spruce.c.ToastHelper;
import com.dravotix.cxj.library.widget.ClearEditText;

import java.util.HashMap;

/**
 * 已登录用户申请成为会员的页面
 * */
public class MembershipApplyActivity extends PanelActivity<MembershipApplyModel>
implements
	View.OnClickListener,
	CompoundButton.OnCheckedChangeListener{

	/**
	 * Key for the method name passed to the next page; jetDataOnUiThread puts
	 * "getUserVelModelInfo" under it.
	 */
	public static final String METHOD = "method";

	/**
	 * Request code for VehicleSelectActivity. In onActivityResult, only a RESULT_OK that arrives
	 * with this code closes the page with RESULT_OK.
	 */
	public static int RightsReQuestCode = 1009;
	/** 识别失败返回的code*/
	public static int RecognizeFailedCode = 1020;
	/** 识别失败返回的result code*/
	public static int RecognizeFailedResultCode = 1021;



	/**
	 * Text button that requests an SMS code. The phone watcher restores its label, colour and
	 * clickability when the phone field is emptied.
	 */
	private TextView become_getcode;

	private ClearEditText become_phone;
	private ClearEditText become_name;


	private TextView check_tv;
	private TextView link_agreement_tv;
	private LinearLayout link_agreement;
	public CheckBox checkbox_agreement;
	private Button btn_become;

	/**
	 * Verification code field, used only when no phone is bound; a submit needs exactly six
	 * characters here.
	 */
	private ClearEditText become_veryfy_code;

	private String TAG = MembershipApplyActivity.class.getSimpleName();
	/**
	 * Copied from viewport.isSuccess on each "certificationUserInfo" response.
	 */
	public boolean isSuccess;
	/** 下面的布局 */
	private LinearLayout ll_bottom_become;
	/** 中间的布局 */
	private LinearLayout ll_middle_become;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_become_member);
		initViews();

		com.umeng.socialize.utils.Log.d("Member", "------------");
	}
	/**
	 * Must run after setContentView. For a user with a bound phone, the nickname and number are
	 * pre-filled, the phone field is locked and the bottom block is hidden. The middle block then
	 * gets the bottom-item background, since it becomes the last row. Otherwise the phone field
	 * stays editable and the bottom block is shown.
	 */
	private void initViews() {
		initTitleBar(getString(R.string.title_become_member),defaultLeftClickListener);
		become_name = (ClearEditText) findViewById(R.id.become_name);
		become_name.setOnTextWatcher(onTextWatcherName);
		become_phone = (ClearEditText) findViewById(R.id.become_phone);

		ll_bottom_become = (LinearLayout)findViewById(R.id.ll_bottom_become);
		ll_middle_become = (LinearLayout)findViewById(R.id.ll_middle_become);

		link_agreement = (LinearLayout)findViewById(R.id.link_agreement);
		check_tv = (TextView)findViewById(R.id.check_tv);
		link_agreement_tv = (TextView)findViewById(R.id.link_agreement_tv);
		link_agreement_tv.setClickable(true);
		link_agreement_tv.setOnClickListener(this);
		check_tv.setOnClickListener(this);

		checkbox_agreement = (CheckBox)findViewById(R.id.checkbox_agreement);
		checkbox_agreement.setOnCheckedChangeListener(this);
		//如果之前有绑定手机号码 只显示昵称以及认证
		if(CXBUserCenter.getInstance().getUser()!=null && CXBUserCenter.getInstance().getUser().bindMobile!=null
				&& !"".equals(CXBUserCenter.getInstance().getUser().bindMobile)){
			if(CXBUserCenter.getInstance().getUser().nickName!=null){
				become_name.setText(CXBUserCenter.getInstance().getUser().nickName);
			}else{
				become_name.setText("");
			}
			become_phone.setText(CXBUserCenter.getInstance().getUser().bindMobile);
			// Removing focus and long-press keeps the bound number from being edited or pasted
			// over, so the phoneNo sent by nextStep is the bound one.
			become_phone.setFocusable(false);
			become_phone.setFocusableInTouchMode(false);
			become_phone.setLongClickable(false);
			ll_bottom_become.setVisibility(View.GONE);
			ll_middle_become.setBackgroundResource(R.drawable.list_item_bottom);
		}else{
			become_phone.setFocusable(true);
			become_phone.setFocusableInTouchMode(true);
			ll_bottom_become.setVisibility(View.VISIBLE);
			ll_middle_become.setBackgroundResource(R.drawable.list_item_middle);
		}
		become_veryfy_code = (ClearEditText) findViewById(R.id.become_veryfy_code);
		become_getcode = (TextView) findViewById(R.id.become_getcode);
		btn_become = (Button) findViewById(R.id.btn_become);
		btn_become.setOnClickListener(this);
		become_getcode.setOnClickListener(this);

		// Attached after the pre-fill above, so setting the bound number does not run the watcher.
		become_phone.setOnTextWatcher(onTextWatcherPhone);
	}

	/**
	 * Only an empty (after trim) phone field changes anything: it puts the get-code button back to
	 * its first label, colour and clickable state after setViewToVcode has changed it. Non-empty
	 * input leaves the button as it is.
	 */
	ClearEditText.OnTextWatcher onTextWatcherPhone = new ClearEditText.OnTextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String phoneNum=s.toString().trim();
			if(TextUtils.isEmpty(phoneNum)){
				become_getcode.setText(R.string.tv_get_code);
				become_getcode.setClickable(true);
				become_getcode.setTextColor(getResources().getColor(R.color.common_bg_color));
			}
		}
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void afterTextChanged(android.text.Editable s) {
		}
	};

	ClearEditText.OnTextWatcher onTextWatcherName = new ClearEditText.OnTextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void afterTextChanged(android.text.Editable s) {
		}
	};
	/**
	 * Reports RESULT_CANCELED explicitly, so the caller sees a cancel when the user backs out.
	 */
	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.become_getcode:
				// A result of zero or less counts as a valid number; only then is an SMS code
				// requested.
				if(EditTextCheckUtil.checkPhoneNumEdit(
						MembershipApplyActivity.this, become_phone
				)<=0){
					createTimer();
				}
				break;
			// The text beside the checkbox toggles it. setChecked also calls onCheckedChanged,
			// which sets the same enabled state on the submit button.
			case R.id.check_tv:

				if(checkbox_agreement.isChecked()){
					checkbox_agreement.setChecked(false);
					btn_become.setEnabled(false);
				}else{
					checkbox_agreement.setChecked(true);
					btn_become.setEnabled(true);
				}
				break;
			case R.id.link_agreement_tv:
				ActivityRouter.xNext(MembershipApplyActivity.this,StatementActivity.class,null,Integer.MIN_VALUE);
				break;
			// Chosen by whether the cached user has a non-empty bindMobile. Bound users go through
			// nextStep without a code. Others must pass the name check, the phone check, the
			// six-character code and the agreement, in that order, before anything is sent.
			case R.id.btn_become:
				//老用户（有手机号）
				if(( CXBUserCenter.getInstance().getUser().bindMobile != null
						&& !CXBUserCenter.getInstance().getUser().bindMobile.equals(""))){

					nextStep();
				}else{
					if(TextUtils.isEmpty(become_name.getText().toString())){
						ToastHelper.show(MembershipApplyActivity.this, "昵称不能为空");
					}else if(!TextUtils.isEmpty(become_name.getText().toString()) && become_name.getText().toString().length()<1){
						//昵称不能小于1位。
						ToastHelper.show(MembershipApplyActivity.this, "可由1-20位中英文，数字，_，-组成的昵称");
					}
					else if(EditTextCheckUtil.checkPhoneNumEdit(MembershipApplyActivity.this, become_phone)<=0){
						// Length must be exactly six: "12345" or "1234567" shows the wrong-code
						// toast and sends nothing.
						if(!TextUtils.isEmpty(become_veryfy_code.getText().toString())&& become_veryfy_code.getText().toString().length()==6){
							if(!checkbox_agreement.isChecked()){
								ToastHelper.show(MembershipApplyActivity.this, "请阅读认证协议，并勾选");
								return;
							}

							// createType is always "2"; userId comes from the cached user and the
							// other values straight from the fields.
							HashMap<String, String> parameters=new HashMap<String, String>();
							parameters.put("userId", CXBUserCenter.getInstance().getUser().userId + "");
							parameters.put("realName", become_name.getText().toString());
							parameters.put("phoneNo", become_phone.getText().toString());

							parameters.put("validateCode", become_veryfy_code.getText().toString());
							parameters.put("createType","2");
							// The response is handled asynchronously in jetDataOnUiThread under
							// "certificationUserInfo".
							Panel.request(myModel(),parameters, "certificationUserInfo");

						}else {
							ToastHelper.show(MembershipApplyActivity.this,"请输入正确的验证码");
						}

					}
				}
				break;
			default:
				break;
		}
	}

	/** 已绑定手机号码的用户提交认证*/
	private void nextStep() {
		// Same name and agreement checks as the unbound path, but without the phone and code
		// checks, because the phone is already bound.
		if(TextUtils.isEmpty(become_name.getText().toString())){
			ToastHelper.show(MembershipApplyActivity.this, "昵称不能为空");
		}else if(!TextUtils.isEmpty(become_name.getText().toString()) && become_name.getText().toString().length()<1){
			ToastHelper.show(MembershipApplyActivity.this, "可由1-20位中英文，数字，_，-组成的昵称");
		}else{
			if(!checkbox_agreement.isChecked()){
				ToastHelper.show(MembershipApplyActivity.this, "请阅读认证协议，并勾选");
				return;
			}

			HashMap<String, String> parameters=new HashMap<String, String>();
			parameters.put("userId", CXBUserCenter.getInstance().getUser().userId + "");
			parameters.put("realName", become_name.getText().toString());
			parameters.put("phoneNo", become_phone.getText().toString());

			// Sent as an empty string, since no SMS code is collected for a bound phone.
			parameters.put("validateCode", "");
			parameters.put("createType","2");
			Panel.request(myModel(), parameters, "certificationUserInfo");
		}
	}

	/**
	 * Only sends "getBindSmsCode" with the typed mobile and the userId. The get-code button
	 * changes only when the response reaches jetDataOnUiThread.
	 */
	private void createTimer(){
		HashMap<String, String> spruceParam=new HashMap<String, String>();
		spruceParam.put("mobile", become_phone.getText().toString());
		spruceParam.put("userId", CXBUserCenter.getInstance().getUser().userId + "");
		Panel.request(
				myModel(),spruceParam,"getBindSmsCode"
		);
	}
	/**
	 * Keeps the submit button enabled exactly while the agreement is checked; this also fires for
	 * changes made through check_tv.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
			case R.id.checkbox_agreement:
				if(buttonView.isChecked()){
					btn_become.setEnabled(true);
				}else{
					btn_become.setEnabled(false);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * RESULT_OK matters only for RightsReQuestCode. RecognizeFailedResultCode with any request
	 * code closes the page with RESULT_CANCELED. Every other result leaves the page open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if(resultCode == RESULT_OK) {
			if(requestCode == RightsReQuestCode){
				setResult(RESULT_OK);
				finish();
			}
		}else{

			if (resultCode == RecognizeFailedResultCode) {
				setResult(RESULT_CANCELED);
				finish();
			}

		}
	}

	/**
	 * If the launch data has an "action" and its "code" equals ProgressForApplyActivity's class
	 * name, both are forwarded to that page and this one finishes, so the form is never shown.
	 * ProgressForApplyActivity checks the same marker before it loads the result.
	 */
	@Override
	public void initViewport(HashMap<String, ?> data, MembershipApplyModel viewport) {
		super.initViewport(data, viewport);
		//带有认证结果页标记时直接跳转到认证结果页
		if(data != null && data.containsKey("action") && ProgressForApplyActivity.class.getName().equals(data.get("code") )){
			HashMap<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("action", (String)data.get("action"));
			parameters.put("code", data.get("code"));
			ActivityRouter.xNext(this, ProgressForApplyActivity.class, parameters, -1);
			finish();
		}
	}

	@Override
	public void jetDataOnUiThread(MembershipApplyModel viewport,String action) {
		super.jetDataOnUiThread(viewport,action);
		// The cases match the action names passed to Panel.request above.
		switch (action){
			case "certificationUserInfo"://用户信息认证
				isSuccess = viewport.isSuccess;
				// On failure nothing is shown here and the page stays open.
				if(isSuccess){
					//将Name和Phone存入本地
					BecomeMemberInfo userMsg = new BecomeMemberInfo();
					userMsg.userId=CXBUserCenter.getInstance().getUser().userId;
					userMsg.nickName=become_name.getText().toString();
					userMsg.userPhone=become_phone.getText().toString();
					CXBUserCenter.getInstance().setBecomeMemberInfo(userMsg);

					User u = CXBUserCenter.getInstance().getUser();
					u.nickName=become_name.getText().toString();
					CXBUserCenter.getInstance().setUser(u);

					//认证成功
					HashMap<String, Object> parameter = new HashMap<String, Object>();
					parameter.put("userId", UserCache.getInstance().getUser().userId);
					parameter.put(METHOD, "getUserVelModelInfo");

					// Started with RightsReQuestCode, so its RESULT_OK ends this page through
					// onActivityResult.
					ActivityRouter.xNext(
							this,
							VehicleSelectActivity.class,
							parameter,
							RightsReQuestCode
					);
				}
				break;

			case "getBindSmsCode"://用户绑定手机号码 获取验证码
				// The get-code button is switched whether or not the code was sent; only the toast
				// differs.
				new VcodeUitl().setViewToVcode(become_getcode);
				if(viewport.isGetCodeSuccess) {
					ToastHelper.show(this, "验证码已发送");
				}else {
					ToastHelper.show(this, "获取验证码失败");
				}
				break;
			default:
				break;
		}
	}


	@Override
	public void handleAbnormalOnUiThread(String action, int err, String shorty) {
		super.handleAbnormalOnUiThread(action, err,shorty);
	}

}
