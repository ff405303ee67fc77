package com.dravotix.android.mongo.controller.datasetting;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.controller.model.ForgetPwdViewModel;
import com.dravotix.android.mongo.util.EditTextCheckUtil;
import com.dravotix.android.mongo.util.VcodeUitl;
import com.dravotix.android.spruce.service.ServiceMediator;
import com.dravotix.android.spruce.util.ToastUtils;
import com.dravotix.login.R;

import java.util.HashMap;

/**
 * Forgotten password (old screens, opened from LoginActivity): an SMS code to the phone ("getSmsCode"),
 * then "resetPswd" with the code and the new password. ForgetPwdViewModel holds the results.
 */
public class ForgetPwdActivity extends CommonBaseActivity implements View.OnClickListener {
    private TextView getCodeTextField;
    private EditText phoneNumEditText;
    private EditText codeText;
    private EditText passwordEditText;
    private ImageView pswdSwitchImageView;
    private boolean isPlain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initTitleBar(R.string.login_forgetpassword_title, defaultLeftClickListener);
        getCodeTextField = findViewById(R.id.forgetpassword_getcode);
        phoneNumEditText = findViewById(R.id.forgetpassword_mobile_phone);
        codeText = findViewById(R.id.forgetpassword_phonecode);
        passwordEditText = findViewById(R.id.reset_password);
        pswdSwitchImageView = findViewById(R.id.pswd_switch);
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        getCodeTextField.setOnClickListener(this);
        pswdSwitchImageView.setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.forgetpassword_getcode) { // 获取验证码
            if (EditTextCheckUtil.checkPhoneNumEdit(this, phoneNumEditText) > 0) {
                return;
            }
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("type", ServiceMediator.VALIDATE_CODE_TYPE.VALIDATE_CODE_RESETPSWD);
            params.put("account", phoneNumEditText.getText().toString());
            params.put("appCode", ServiceMediator.httpHeader.appCode);
            doTask("getSmsCode", params);
        } else if (id == R.id.btn_next) { // 重置密码
            if (EditTextCheckUtil.checkPhoneNumEdit(this, phoneNumEditText) > 0
                    || EditTextCheckUtil.checkCodeEdit(this, codeText) > 0
                    || !EditTextCheckUtil.checkNewPasswrodEdit(passwordEditText)) {
                return;
            }
            showProgress();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("account", phoneNumEditText.getText().toString());
            params.put("newPswd", passwordEditText.getText().toString());
            params.put("validateCode", codeText.getText().toString());
            doTask("resetPswd", params);
        } else if (id == R.id.pswd_switch) { // 密码显示切换
            isPlain = !isPlain;
            passwordEditText.setInputType(isPlain ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            pswdSwitchImageView.setImageResource(isPlain ? R.drawable.eye_on : R.drawable.eye_off);
            passwordEditText.setSelection(passwordEditText.length());
        }
    }

    @Override
    public void refreshData(TaskToken token) {
        super.refreshData(token);
        ForgetPwdViewModel model = (ForgetPwdViewModel) baseViewModel;
        if (token.method.equals("getSmsCode")) {
            if (model.isGetCodeSuccess) {
                new VcodeUitl().setViewToVcode(getCodeTextField);
                ToastUtils.show(this, "验证码已发送");
            } else {
                ToastUtils.show(this, "获取验证码失败");
            }
        } else if (token.method.equals("resetPswd")) {
            dismissProgress();
            if (model.isRestPwdSuccess) {
                ToastUtils.show(this, "密码重置成功");
                finish();
            }
        }
    }

    @Override
    public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
        super.requestFailedHandle(token, errorCode, errorMsg);
        dismissProgress();
    }
}
