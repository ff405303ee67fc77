/*
 * Drives a phone registration screen with an SMS code, a password, an optional invitation code and
 * an agreement toggle that gates the register button. Tapping "get code" validates the phone and
 * queues "getSmsCode"; tapping register validates each field and queues "doRegister". refreshData
 * handles both results: it toasts the code outcome, or it stores the new user and account in
 * UserCenter and posts NOTIFICATION_REGISTER_SUCCEED with the invitation code. The screen moves on
 * only when NOTIFICATION_REGISTER_FINISHED arrives, routing to the activity class named in that
 * post. NOTIFICATION_REGISTER_FAILED only hides the progress dialog.
 */
package com.dravotix.android.mongo.controller.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotix.android.mongo.module.login.ui.ProtocolActivity;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.UserCenter;
import com.dravotix.android.mongo.controller.model.RegisterViewModel;
import com.dravotix.android.mongo.util.EditTextCheckUtil;
import com.dravotix.android.util.CXLangUtils;
import com.dravotix.android.mongo.util.VcodeUitl;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mcore.core.notificationcenter.NotificationListener;
import com.dravotix.android.mcore.core.notificationcenter.SCNotificationCenter;
import com.dravotix.android.spruce.service.ServiceMediator;
import com.dravotix.android.spruce.service.models.BaseUser;
import com.dravotix.android.spruce.util.ToastUtils;
import com.dravotix.login.R;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends CommonBaseActivity implements View.OnClickListener {

    private EditText passwordEditText;
    private EditText recommendEditText; //推荐人使用
    private TextView getCodeTextField;
    private Button button;
    private RegisterViewModel presentModel;
    private BaseUser baseUser;
    private boolean isPlain;
    private ImageView pswdSwitchImageView;
    private ImageView agreementCheckboxView;
    private TextView agreementTextView;
    private CheckBox checkbox;
    /**
     * Mirrors the agreement image state; the register button is enabled exactly when this is true.
     */
    private boolean isAgreementChecked;

    public static final String NOTIFICATION_REGISTER_FINISHED = "notification_register_finished";
    public static final String NOTIFICATION_REGISTER_SUCCEED = "notification_register_succeed";
    public static final String NOTIFICATION_REGISTER_FAILED = "notification_register_failed";

    /**
     * Reacts to NOTIFICATION_REGISTER_FINISHED. The post must carry a Class under the "activity"
     * key, since the cast and activity.getName() assume one. The target opens with
     * FLAG_ACTIVITY_CLEAR_TOP, and this listener does not call finish.
     */
    private NotificationListener succeedListener = new NotificationListener() {

        @Override
        public void onNotificationReceived(SCNotificationCenter.DravotixNotification notification) {
            dismissProgress();
            Class<?> activity = (Class<?>) notification.userInfo.get("activity");
            Intent intent = new Intent(RegisterActivity.this, activity);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Route.route().nextControllerWithIntent(RegisterActivity.this, activity.getName(), Route.WITHOUT_RESULTCODE, intent);
        }
    };
    /**
     * Hides the progress dialog on NOTIFICATION_REGISTER_FAILED, leaving the form as entered for
     * another try.
     */
    private NotificationListener failedListener = new NotificationListener() {
        @Override
        public void onNotificationReceived(SCNotificationCenter.DravotixNotification notification) {
            dismissProgress();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initTitleBar(R.string.register, defaultLeftClickListener);
        initViews();
        // FINISHED is observed instead of the SUCCEED post that refreshData makes, so a completed
        // "doRegister" alone does not leave this screen.
        SCNotificationCenter.defaultCenter().addObserver(succeedListener, NOTIFICATION_REGISTER_FINISHED, null);
        SCNotificationCenter.defaultCenter().addObserver(failedListener, NOTIFICATION_REGISTER_FAILED, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached here so later posts do not reach a destroyed activity through these inner-class
        // listeners.
        SCNotificationCenter.defaultCenter().removeObserver(succeedListener);
        SCNotificationCenter.defaultCenter().removeObserver(failedListener);
    }

    private void initViews() {
        getCodeTextField = findViewById(R.id.register_getcode);

        passwordEditText = findViewById(R.id.register_password);
        recommendEditText = findViewById(R.id.register_recommend);
        pswdSwitchImageView = findViewById(R.id.pswd_switch);

        agreementCheckboxView = findViewById(R.id.checkbox_agreement);
        agreementTextView = findViewById(R.id.link_agreement);
        //控制同意协议文字颜色
        String src = getResources().getString(R.string.register_agreement);

        SpannableString strSpan = new SpannableString(src);
        // Colours the span from length-7 up to, but not including, length-1, so the final
        // character stays uncoloured. For a 20-character string that is indices 13 to 18. The
        // string needs at least 7 characters or the start index goes negative.
        strSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_308)), src.length() - 7, src.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementTextView.setText(strSpan);

        button = findViewById(R.id.btn_register);
        button.setOnClickListener(this);
        getCodeTextField.setOnClickListener(this);
        pswdSwitchImageView.setOnClickListener(this);
        agreementCheckboxView.setOnClickListener(this);
        agreementTextView.setOnClickListener(this);

        //限制输入特殊字符
        passwordEditText.addTextChangedListener(mTextWatcher);

        isAgreementChecked = false;
        // The register button starts disabled, and only the agreement toggle changes it.
        button.setEnabled(isAgreementChecked);
        // The layout masks the password, so isPlain starts false and the first toggle shows it.
        isPlain = false;
    }

    @Override
    public void alreadyBindBaseViewModel() {
        super.alreadyBindBaseViewModel();
        presentModel = (RegisterViewModel) baseViewModel;
    }

    @Override
    public void refreshData(TaskToken token) {
        super.refreshData(token);
        // Hands getCodeTextField to VcodeUitl whether or not the request succeeded; only the toast
        // depends on isGetCodeSuccess.
        if (token.method.equals("getSmsCode")) {
            new VcodeUitl().setViewToVcode(getCodeTextField);
            // presentModel is assigned only in alreadyBindBaseViewModel, so this read relies on
            // that having run.
            boolean result = presentModel.isGetCodeSuccess;
            if (result) {
                ToastUtils.show(RegisterActivity.this, "验证码已发送");
            } else {
                ToastUtils.show(RegisterActivity.this, "获取验证码失败");
            }
        } else if (token.method.equals("doRegister")) {
            // Progress is hidden here and may be hidden again by the FINISHED or FAILED listener.
            dismissProgress();
            baseUser = presentModel.baseUser;
            UserCenter.getInstance().setUser(baseUser);
            // The stored account is the phone field's text at the moment the result arrives.
            EditText phoneEditText = findViewById(R.id.register_mobile_phone);
            UserCenter.getInstance().setUserAccount(phoneEditText.getText().toString());

            Map<String, String> userInfo = new HashMap<String, String>();
            // The invitation code is not among the "doRegister" parameters. It travels only in
            // this post's userInfo under "invitationCode", and is an empty string if none was
            // entered.
            userInfo.put("invitationCode", recommendEditText.getText().toString());
            SCNotificationCenter.defaultCenter().postNotification(NOTIFICATION_REGISTER_SUCCEED, null, userInfo);
        }
    }

    @Override
    public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
        super.requestFailedHandle(token, errorCode, errorMsg);
        // Only a failed "doRegister" hides the progress; a failed "getSmsCode" gets only the base
        // handling.
        if (token.method.equals("doRegister")) {
            dismissProgress();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_register) { // 注册
            // The "deviceNotRegister" post happens before any field is validated and does not stop
            // registration.
            if ((ServiceMediator.httpHeader.clientId).equals("client Id")) {
                SCNotificationCenter.defaultCenter().postNotification("deviceNotRegister", null);
            }
            EditText phoneEditText = findViewById(R.id.register_mobile_phone);
            // Validation runs phone, SMS code, password, then invitation code; the first check
            // returning above 0 ends the click.
            if (EditTextCheckUtil.checkPhoneNumEdit(this, phoneEditText) > 0) {
                return;
            }
            EditText codeEditText = findViewById(R.id.register_phonecode);
            if (EditTextCheckUtil.checkCodeEdit(this, codeEditText) > 0) {
                return;
            }
            if (EditTextCheckUtil.checkPasswordEdit(this, passwordEditText, 0) > 0) {
                return;
            }
            String recommendStr = recommendEditText.getText().toString();
            // Empty means no invitation code, lengths 1 to 4 are rejected, and any length of 5 or
            // more passes. For "123" the toast shows and nothing is sent.
            if (recommendStr.length() > 0 && recommendStr.length() < 5) {
                ToastUtils.show(this, "请输入5位纯数字邀请码");
                return;
            }

            NCMediator.onEvent(new NCMessage("10000100", NCType.Operation, "注册"));
            showProgress();
            // Sends the account, password and SMS code under these keys, plus a fixed createType
            // value.
            HashMap<String, Object> parames = new HashMap<String, Object>();
            parames.put("account", phoneEditText.getText().toString());
            parames.put("password", passwordEditText.getText().toString());
            parames.put("validateCode", codeEditText.getText().toString());
            parames.put("createType", "2");

            doTask("doRegister", parames);
        } else if (id == R.id.register_getcode) { // 获取验证码
            EditText phoneEditText = findViewById(R.id.register_mobile_phone);
            if (EditTextCheckUtil.checkPhoneNumEdit(this, phoneEditText) > 0) {
                return;
            }
            createTimer();
        } else if (id == R.id.pswd_switch) { // 密码显示切换
            isPlain = !isPlain;
            if (isPlain) {
                passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pswdSwitchImageView.setImageDrawable(getResources().getDrawable(R.drawable.eye_on));
                // Puts the cursor back at the end of the text after the input type change.
                passwordEditText.setSelection(passwordEditText.length());
            } else {
                passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pswdSwitchImageView.setImageDrawable(getResources().getDrawable(R.drawable.eye_off));
                passwordEditText.setSelection(passwordEditText.length());
            }
        } else if (id == R.id.checkbox_agreement) {
            // Each tap flips the flag, swaps the checkbox image and sets the register button's
            // enabled state to match.
            isAgreementChecked = !isAgreementChecked;
            agreementCheckboxView.setImageResource(isAgreementChecked ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);
            button.setEnabled(isAgreementChecked);
        } else if (id == R.id.link_agreement) {
            Route.route().nextController(this, ProtocolActivity.class.getName(), Route.WITHOUT_RESULTCODE);
        }
    }

    /**
     * 请求注册验证码，结果在refreshData中处理
     */
    private void createTimer() {

        // Reads the field again without checking it, so callers must validate the phone first, as
        // the register_getcode branch does.
        EditText phoneEditText = findViewById(R.id.register_mobile_phone);

        HashMap<String, Object> parames = new HashMap<String, Object>();

        parames.put("type", ServiceMediator.VALIDATE_CODE_TYPE.VALIDATE_CODE_REGISTER);
        parames.put("account", phoneEditText.getText().toString());
        parames.put("appCode", ServiceMediator.httpHeader.appCode);
        doTask("getSmsCode", parames);

    }

    /*
     * 按姓名风格判断后删除最后输入的字符
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Whenever guessFullNameStyle returns more than 1 for the password text, its last
        // character is deleted. The delete fires this method again, so removal repeats until the
        // result is 1 or less.
        public void afterTextChanged(Editable edt) {
            String temp = edt.toString();
            int tempInt = CXLangUtils.INSTANCE.guessFullNameStyle(temp);
            if (tempInt > 1) {
                int tempFlag = temp.length();
                edt.delete(tempFlag - 1, tempFlag);
            }
        }
    };
}
