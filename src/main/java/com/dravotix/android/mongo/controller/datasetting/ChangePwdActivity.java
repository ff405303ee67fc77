package com.dravotix.android.mongo.controller.datasetting;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.UserCenter;
import com.dravotix.android.mongo.controller.model.ChangePwdViewModel;
import com.dravotix.android.mongo.util.EditTextCheckUtil;
import com.dravotix.android.mongo.util.VcodeUitl;
import com.dravotix.android.spruce.service.ServiceMediator;
import com.dravotix.android.spruce.util.ToastUtils;
import com.dravotix.login.R;

import java.util.HashMap;

/**
 * Change password (old screens, from PersonalInfoSettingsActivity and SplashActivity): an SMS code to the
 * user's phone, the old and the new password, then "changePswd". ChangePwdViewModel holds the result.
 */
public class ChangePwdActivity extends CommonBaseActivity implements View.OnClickListener {
    private TextView getCodeTextField;
    private EditText oldPasswordEditText;
    private EditText newPasswordEditText;
    private EditText phoneCodeEditText;
    private ImageView oldPasswordImageView;
    private ImageView newPasswordImageView;
    private boolean isOldPasswordPlain, isNewPasswordPlain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initTitleBar(R.string.changepassword_title, defaultLeftClickListener);
        getCodeTextField = findViewById(R.id.changepassword_register_getcode);
        oldPasswordEditText = findViewById(R.id.changepassword_old);
        newPasswordEditText = findViewById(R.id.changepassword_new);
        phoneCodeEditText = findViewById(R.id.changepassword_register_phonecode);
        oldPasswordImageView = findViewById(R.id.old_pwd_switch);
        newPasswordImageView = findViewById(R.id.new_pwd_switch);
        oldPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        getCodeTextField.setOnClickListener(this);
        oldPasswordImageView.setOnClickListener(this);
        newPasswordImageView.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    private String mobile() {
        return UserCenter.getInstance().getUserAccout();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.changepassword_register_getcode) { // 获取验证码
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("type", ServiceMediator.VALIDATE_CODE_TYPE.VALIDATE_CODE_RESETPSWD);
            params.put("account", mobile());
            params.put("appCode", ServiceMediator.httpHeader.appCode);
            doTask("getSmsCode", params);
        } else if (id == R.id.btn_submit) { // 提交
            if (EditTextCheckUtil.checkCodeEdit(this, phoneCodeEditText) > 0
                    || EditTextCheckUtil.checkPasswordEdit(this, oldPasswordEditText, 1) > 0
                    || !EditTextCheckUtil.checkNewPasswrodEdit(newPasswordEditText)) {
                return;
            }
            showProgress();
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("account", mobile());
            params.put("validateCode", phoneCodeEditText.getText().toString());
            params.put("oldPswd", oldPasswordEditText.getText().toString());
            params.put("newPswd", newPasswordEditText.getText().toString());
            doTask("changePswd", params);
        } else if (id == R.id.old_pwd_switch) {
            isOldPasswordPlain = !isOldPasswordPlain;
            switchPlain(oldPasswordEditText, oldPasswordImageView, isOldPasswordPlain);
        } else if (id == R.id.new_pwd_switch) {
            isNewPasswordPlain = !isNewPasswordPlain;
            switchPlain(newPasswordEditText, newPasswordImageView, isNewPasswordPlain);
        }
    }

    private void switchPlain(EditText edit, ImageView image, boolean plain) {
        edit.setInputType(plain ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        image.setImageResource(plain ? R.drawable.eye_on : R.drawable.eye_off);
        edit.setSelection(edit.length());
    }

    @Override
    public void refreshData(TaskToken token) {
        super.refreshData(token);
        if (token.method.equals("getSmsCode")) {
            new VcodeUitl().setViewToVcode(getCodeTextField);
            ToastUtils.show(this, "验证码已发送");
        } else if (token.method.equals("changePswd")) {
            dismissProgress();
            if (((ChangePwdViewModel) baseViewModel).isSuccess) {
                ToastUtils.show(this, "密码修改成功");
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
