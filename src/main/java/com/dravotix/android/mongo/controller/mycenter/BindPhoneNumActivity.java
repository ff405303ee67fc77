/*
 * Binds a mobile number to the logged-in user through two view-model tasks. "getBindSmsCode"
 * requests a code for the validated number, and when the model's result flag is true the code view
 * is handed to VcodeUitl. "setDefaultMobile" submits the userId, the number and the typed code. On
 * completion it sets the cached User's bindMobile, saves the user back to CXBUserCenter and
 * finishes with RESULT_OK. Requests start through doTask and come back in refreshData, keyed by
 * token.method.
 */
package com.dravotix.android.mongo.controller.mycenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.model.BindPhoneNumViewModel;
import com.dravotix.android.mongo.service.models.User;
import com.dravotix.android.mongo.util.EditTextCheckUtil;
import com.dravotix.android.mongo.util.VcodeUitl;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.util.ToastUtils;

import java.util.HashMap;

/**
 * 绑定手机
 */
public class BindPhoneNumActivity extends CommonBaseActivity implements
        View.OnClickListener, CustomizeDialog.CustomizeDialogListener {

    private BindPhoneNumViewModel presentModel;// 关联视图模型
    private EditText phoneNumEt;// 接收输入的手机号EditText
    private EditText identificationCodeEt;// 接收输入的验证码EditText
    private TextView getIdentificationCodeTv;// 获取验证码
    private Button bindPhoneConfirm;// 确定
    private CustomizeDialog cDialog;// 弹框提示
    /**
     * Captured at submit time, so refreshData stores the number actually sent even if the field is
     * edited while the request runs.
     */
    private String pendingBindMobile;// 提交绑定的手机号
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phonenum);

        initViews();
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        initTitleBar(R.string.title_bind_phone_num, defaultLeftClickListener);
        phoneNumEt = (EditText) findViewById(R.id.bind_mobile_phone_num_et);
        identificationCodeEt = (EditText) findViewById(R.id.bind_mobile_identification_code_et);
        getIdentificationCodeTv = (TextView) findViewById(R.id.bind_mobile_get_identification_code_tv);
        bindPhoneConfirm = (Button) findViewById(R.id.bind_mobile_confirm_btn);
        getIdentificationCodeTv.setOnClickListener(this);
        bindPhoneConfirm.setOnClickListener(this);
    }

    @Override
    public void requestFailedHandle(TaskToken token, int errorCode,
            String errorDetails) {
        super.requestFailedHandle(token, errorCode, errorDetails);
    }

    /**
     * 关联视图模型
     */
    @Override
    public void alreadyBindBaseViewModel() {
        super.alreadyBindBaseViewModel();
        presentModel = (BindPhoneNumViewModel) baseViewModel;
    }

    @Override
    public void refreshData(TaskToken token) {
        super.refreshData(token);
        String method = token.method;
        // The updated User is written back through setUser, so other screens that read
        // CXBUserCenter see the new binding without reloading.
        if (method.equals("setDefaultMobile")) {
            ToastUtils.show(BindPhoneNumActivity.this, "绑定手机成功");
            User user = CXBUserCenter.getInstance().getUser();
            user.bindMobile = pendingBindMobile;
            CXBUserCenter.getInstance().setUser(user);
            setResult(Activity.RESULT_OK);
            finish();
        } else if (method.equals("getBindSmsCode")) {
            // presentModel.result is the flag for the SMS request. When it is false, only the
            // failure toast is shown and VcodeUitl is not called.
            boolean result = presentModel.result;
            if (result) {
                ToastUtils.show(BindPhoneNumActivity.this, "验证码已发送");
                VcodeUitl.instance().setViewToVcode(getIdentificationCodeTv);
            } else {
                ToastUtils.show(BindPhoneNumActivity.this, "获取验证码失败");
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The user is read once for both branches, and each request sends its userId.
        User user = CXBUserCenter.getInstance().getUser();
        switch (v.getId()) {
        // 获取验证码
        case R.id.bind_mobile_get_identification_code_tv:
            HashMap<String, Object> argMap = new HashMap<String, Object>();
            // EditTextCheckUtil helpers return 0 when the field passes; on any other value no task
            // starts.
            if (EditTextCheckUtil.checkPhoneNumEdit(BindPhoneNumActivity.this,
                    phoneNumEt) == 0) {
                argMap.put("userId", user.userId);
                argMap.put("mobile", phoneNumEt.getText().toString());
                doTask("getBindSmsCode", argMap);
            }
            break;

        // 绑定手机号
        case R.id.bind_mobile_confirm_btn:
            HashMap<String, Object> argMapBindMobile = new HashMap<String, Object>();
            // The && short-circuits, so the code field is checked only after the phone number
            // passes, and only one helper's result decides each attempt.
            if (EditTextCheckUtil.checkPhoneNumEdit(BindPhoneNumActivity.this,
                    phoneNumEt) == 0
                    && EditTextCheckUtil.checkCodeEdit(
                            BindPhoneNumActivity.this, identificationCodeEt) == 0) {
                argMapBindMobile.put("userId", user.userId);
                pendingBindMobile = phoneNumEt.getText().toString();
                argMapBindMobile.put("mobile", pendingBindMobile);
                argMapBindMobile.put("inputCode", identificationCodeEt.getText()
                        .toString());
                doTask("setDefaultMobile", argMapBindMobile);
            }
            break;
        }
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

}
