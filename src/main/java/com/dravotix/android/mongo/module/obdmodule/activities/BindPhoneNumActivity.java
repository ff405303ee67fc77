/*
 * Lets the signed-in user bind a mobile number in two steps. The code text view sends
 * getBindSmsCode with the user id and the typed number, and the confirm button sends
 * setDefaultMobile with the number and the typed code. Both requests go through
 * PanelServiceMediator on this screen's model, and each reply comes back in jetDataOnUiThread
 * under the same tag. bindingMobile carries the number from the confirm click to that reply, where
 * it is written into the stored User before the screen finishes with RESULT_OK.
 */
package com.dravotix.android.mongo.module.obdmodule.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.User;

import java.util.HashMap;

/**
 * Screen for binding a mobile number: it requests an SMS code, then submits the number and code.
 * It also implements the CustomizeDialog listener callbacks.
 */
public class BindPhoneNumActivity extends com.dravotix.android.mongo.base.PanelActivity<com.dravotix.android.mongo.module.obdmodule.f.a_2>
		implements View.OnClickListener, com.dravotix.android.mongo.widget.CustomizeDialog.CustomizeDialogListener {

	private EditText phoneNumEt, identificationCodeEt;
	private TextView getIdentificationCodeTv;
	private Button bindPhoneConfirm;
	private com.dravotix.android.mongo.widget.CustomizeDialog cDialog;
	/**
	 * Set only when a confirm click passes both input checks and the request goes out, so it stays
	 * null until then.
	 */
	private String bindingMobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phonenum);
		initViews();
	}

	private void initViews() {
		initTitleBar(R.string.title_bind_phone_num, defaultLeftClickListener);
		phoneNumEt = (EditText) findViewById(R.id.bind_mobile_phone_num_et);
		identificationCodeEt = (EditText) findViewById(R.id.bind_mobile_identification_code_et);
		getIdentificationCodeTv = (TextView) findViewById(R.id.bind_mobile_get_identification_code_tv);
		bindPhoneConfirm = (Button) findViewById(R.id.bind_mobile_confirm_btn);

		// Both clickable views share onClick, which dispatches on the view id.
		getIdentificationCodeTv.setOnClickListener(this);
		bindPhoneConfirm.setOnClickListener(this);
	}

	@Override
	public void jetDataOnUiThread(com.dravotix.android.mongo.module.obdmodule.f.a_2 model, String jetTag) {
		super.jetDataOnUiThread(model, jetTag);
		// Each tag matches the third argument that onClick passed to Panel.request.
		if (jetTag.equals("setDefaultMobile")) {
			dismissProgress();
			com.dravotix.android.spruce.c.ToastHelper.show(this, "绑定手机成功");
			User user = com.dravotix.android.mongo.a.a_2.getInstance().getUser();
			// The stored user's bindMobile is the value that was sent with the request.
			user.bindMobile = bindingMobile;
			com.dravotix.android.mongo.a.a_2.getInstance().setUser(user);
			// RESULT_OK tells the calling screen that the binding went through.
			setResult(RESULT_OK);
			finish();
		} else if (jetTag.equals("getBindSmsCode")) {
			dismissProgress();
			if (model.result) {
				com.dravotix.android.spruce.c.ToastHelper.show(this, "验证码已发送");
				// A new ad is created and handed the code text view only when model.result reports
				// success; a failed send only shows a toast.
				com.dravotix.android.mongo.b.ad countDown = new com.dravotix.android.mongo.b.ad();
				countDown.setViewToVcode(getIdentificationCodeTv);

			} else {
				com.dravotix.android.spruce.c.ToastHelper.show(this, "获取验证码失败");
			}
		}
	}

	@Override
	public void handleAbnormalOnUiThread(String jetTag, int statusCode, String errorMessage) {
		super.handleAbnormalOnUiThread(jetTag, statusCode, errorMessage);
	}

	@Override
	public void onClick(View v) {
		// The user is read on every click, before the view id is known, because its userId goes
		// into either request.
		User user = com.dravotix.android.mongo.a.a_2.getInstance().getUser();
		switch (v.getId()) {
		case R.id.bind_mobile_get_identification_code_tv:
			if (com.dravotix.android.mongo.a.a_2.getInstance().isNetworkConnected(this)) {
				HashMap<String, Object> params = new HashMap<String, Object>();
				// Only a return of 0 lets the request go out; any other value sends nothing and
				// never shows progress, so nothing is left for dismissProgress to close.
				if (com.dravotix.android.mongo.util.EditTextCheckUtil.checkPhoneNumEdit(this, phoneNumEt) == 0) {
					showProgress();
					params.put("userId", user.userId);
					params.put("mobile", phoneNumEt.getText().toString());
					com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), params, "getBindSmsCode");
				}
			} else {
				showToast(getResources().getString(R.string.network_notwork));
			}
			break;
		case R.id.bind_mobile_confirm_btn:
			// The notice dialog is built with id 11 and shown before the inputs are checked. All
			// four dialog callbacks below are empty, so the dialog's buttons change no state here.
			cDialog = new com.dravotix.android.mongo.widget.CustomizeDialog(this, this, 11);
			cDialog.showDialog(0, 0);
			cDialog.setNoticeContent("提示", "手机绑定后将无法修改", 1);
			if (com.dravotix.android.mongo.a.a_2.getInstance().isNetworkConnected(this)) {
				HashMap<String, Object> paramsCode = new HashMap<String, Object>();
				// Both checks must return 0 before the number is copied into bindingMobile and
				// setDefaultMobile is sent.
				if (com.dravotix.android.mongo.util.EditTextCheckUtil.checkPhoneNumEdit(this, phoneNumEt) == 0
						&& com.dravotix.android.mongo.util.EditTextCheckUtil.checkCodeEdit(this, identificationCodeEt) == 0) {
					showProgress();
					bindingMobile = phoneNumEt.getText().toString();
					paramsCode.put("userId", user.userId);
					paramsCode.put("mobile", bindingMobile);
					paramsCode.put("inputCode", identificationCodeEt.getText().toString());
					com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), paramsCode, "setDefaultMobile");
				}
			} else {
				showToast(getResources().getString(R.string.network_notwork));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * CustomizeDialogListener requires these four callbacks, and each one is empty.
	 */
	@Override
	public void onPositiveClick(int from) {

	}

	@Override
	public void onNeutralClick(int from) {

	}

	@Override
	public void onNegativeClick(int from) {

	}

	@Override
	public void onInitDown(int from) {

	}

}
