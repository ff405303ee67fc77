/*
 * Drives an account-and-password sign-in screen. A login click validates both fields and queues a
 * "doLogin" task. When that task completes, refreshData stores the returned user and account in
 * UserCenter and posts NOTIFICATION_LOGIN_SUCCEED. The screen reacts to two other posts:
 * NOTIFICATION_LOGIN_FINISHED closes it with RESULT_OK and the user, and NOTIFICATION_LOGIN_FAILED
 * only hides the progress dialog. Observers are added in onCreate and removed in onDestroy.
 */
package com.dravotix.android.mongo.controller.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.UserCenter;
import com.dravotix.android.mongo.controller.datasetting.ForgetPwdActivity;
import com.dravotix.android.mongo.controller.imps.LoginResultListener;
import com.dravotix.android.mongo.controller.model.LoginViewModel;
import com.dravotix.android.mongo.util.EditTextCheckUtil;
import com.dravotix.android.util.CXLangUtils;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mcore.mvvm.taskpool.ViewModelManager;
import com.dravotix.android.mcore.core.notificationcenter.NotificationListener;
import com.dravotix.android.mcore.core.notificationcenter.SCNotificationCenter;
import com.dravotix.android.spruce.service.ServiceMediator;
import com.dravotix.android.spruce.service.models.BaseUser;
import com.dravotix.login.R;

import java.util.HashMap;

public class LoginActivity extends CommonBaseActivity implements View.OnClickListener {

    private EditText passwordEditText;
    private EditText phoneNumEditText;
    private Button loginBtn;
    /**
     * True while the password is shown as plain text; each eye-icon click flips it, and initViews
     * resets it to false.
     */
    private boolean isPlain;
    private ImageView pswdSwitchImageView;
    private LoginViewModel presentModel;
    private LoginResultListener listener;
    /**
     * Set from the view model when "doLogin" completes and returned as the "baseUser" result
     * extra; it is still null if NOTIFICATION_LOGIN_FINISHED arrives before that.
     */
    private BaseUser baseUser;

    public static final String NOTIFICATION_LOGIN_FINISHED = "notification_login_finished";
    public static final String NOTIFICATION_LOGIN_SUCCEED = "notification_login_succeed";
    public static final String NOTIFICATION_LOGIN_FAILED = "notification_login_failed";

    /**
     * Static, so it outlives this activity: onCreate overwrites it only when a calling activity is
     * known, otherwise an earlier launch's value stays. It is separate from the "lastActivityName"
     * intent extra read in onKeyDown.
     */
    public static String lastActivityName;

    /**
     * This is registered for NOTIFICATION_LOGIN_FINISHED, not NOTIFICATION_LOGIN_SUCCEED. It
     * closes the screen with RESULT_OK and the signed-in "baseUser", so a caller using
     * startActivityForResult sees success and who signed in.
     */
    private NotificationListener succeedListener = new NotificationListener() {

        @Override
        public void onNotificationReceived(SCNotificationCenter.DravotixNotification notification) {
            dismissProgress();
            setResult(RESULT_OK, new Intent().putExtra("baseUser", baseUser));
            finish();
        }
    };
    /**
     * Hides the progress dialog on NOTIFICATION_LOGIN_FAILED but leaves the screen open so the
     * user can retry.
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
        if (getCallingActivity() != null) {
            lastActivityName = getCallingActivity().getClassName();
        }

        setContentView(R.layout.activity_login);
        initViews();
        // succeedListener waits for the FINISHED post, not the SUCCEED post that refreshData
        // makes, so a "doLogin" result alone does not close this screen.
        SCNotificationCenter.defaultCenter().addObserver(succeedListener, NOTIFICATION_LOGIN_FINISHED, null);
        SCNotificationCenter.defaultCenter().addObserver(failedListener, NOTIFICATION_LOGIN_FAILED, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners are inner classes that call dismissProgress and finish on this activity,
        // so they are detached here to keep later posts from reaching a destroyed screen.
        SCNotificationCenter.defaultCenter().removeObserver(succeedListener);
        SCNotificationCenter.defaultCenter().removeObserver(failedListener);
    }

    private void initViews() {
        loginBtn = findViewById(R.id.btn_login);

        phoneNumEditText = findViewById(R.id.input_account);
        String userAccount = UserCenter.getInstance().getUserAccout();
        // Prefills the account only when UserCenter holds a non-empty one; null and "" leave the
        // field as laid out.
        if (userAccount != null && userAccount.length() > 0) {
            phoneNumEditText.setText(userAccount);
        }

        passwordEditText = findViewById(R.id.input_password);
        // Starts masked to match isPlain being false, so the first eye click reveals the text.
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pswdSwitchImageView = findViewById(R.id.pswd_switch);
        isPlain = false;
        loginBtn.setOnClickListener(this);
        pswdSwitchImageView.setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
        findViewById(R.id.forget_password).setOnClickListener(this);

        //限制输入特殊字符
        passwordEditText.addTextChangedListener(mTextWatcher);
    }

    @Override
    public void refreshData(TaskToken token) {
        super.refreshData(token);

        // 登录任务处理完毕后的通知处理
        if (token.method.equals("doLogin")) {
            // The cast assumes the bound view model is a LoginViewModel.
            baseUser = ((LoginViewModel) baseViewModel).baseUser;
            // The user and account are stored before the post goes out; the progress dialog stays
            // up here and is hidden later by the FINISHED or FAILED listener.
            UserCenter.getInstance().setUser(baseUser);
            UserCenter.getInstance().setUserAccount(phoneNumEditText.getText().toString());
            //通知登录成功
            SCNotificationCenter.defaultCenter().postNotification(NOTIFICATION_LOGIN_SUCCEED, null);
        }
    }

    @Override
    public void alreadyBindBaseViewModel() {
        super.alreadyBindBaseViewModel();
        presentModel = (LoginViewModel) baseViewModel;
    }

    @Override
    public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
        super.requestFailedHandle(token, errorCode, errorMsg);
        // Only a failed "doLogin" hides the progress; other task failures get only the base
        // handling.
        if (token.method.equals("doLogin")) {
            dismissProgress();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_login) { // 登录
            NCMediator.onEvent(
                    new NCMessage(LCONST.LOGIN_CLICK_EVENT, NCType.Operation, LCONST.LOGIN_CLICK_EVENT_STR));
            // Each check returns a value above 0 when its field fails, and the click stops there;
            // the phone is checked before the password.
            if (EditTextCheckUtil.checkPhoneNumEdit(this, phoneNumEditText) > 0) {
                return;
            }
            // When the client id equals the literal "client Id", a "deviceNotRegister" post is
            // made, but the login still goes on to the password check.
            if ((ServiceMediator.httpHeader.clientId).equals("client Id")) {
                SCNotificationCenter.defaultCenter().postNotification("deviceNotRegister", null);
            }
            if (EditTextCheckUtil.checkPasswordEdit(this, passwordEditText, 0) > 0) {
                return;
            }
            NCMediator.onEvent(new NCMessage("10000000", NCType.Operation, "登录"));
            String phone = phoneNumEditText.getText().toString();
            String pwd = passwordEditText.getText().toString();
            showProgress();
            // The result of this task comes back through refreshData on success or
            // requestFailedHandle on failure.
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("account", phone);
            params.put("password", pwd);
            doTask("doLogin", params);
        } else if (id == R.id.btn_register) { // 注册
            NCMediator.onEvent(new NCMessage(LCONST.REGISTER_CLICK_EVENT, NCType.Operation,
                    LCONST.REGISTER_CLICK_EVENT_STR));
            String controllerName = RegisterActivity.class.getName();
            Route.route().nextController(this, controllerName, Route.WITHOUT_RESULTCODE);
        } else if (id == R.id.forget_password) { // 忘记密码
            String forgetPwdControllerName = ForgetPwdActivity.class.getName();
            Route.route().nextController(this, forgetPwdControllerName, Route.WITHOUT_RESULTCODE);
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
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the default back handling never runs; other keys
        // go to the superclass.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Reads the intent extra, not the static field. A non-empty name routes to that class
            // with FLAG_ACTIVITY_CLEAR_TOP instead of finishing; without one the screen just
            // finishes.
            String name = (String) getIntent().getCharSequenceExtra("lastActivityName");
            if (name != null && name.length() > 0) {
                Intent intent = new Intent();
                try {
                    intent.setClass(this, Class.forName(name));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Route.route().nextControllerWithIntent(this, name, Route.WITHOUT_RESULTCODE, intent);
            } else {
                finish();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public TaskToken doTask(String method, java.util.HashMap<String,?> parameters) {
        // Creates the view model on demand, keyed by this class name, when none is bound yet, so a
        // task can always be queued.
        if (baseViewModel == null) {
            baseViewModel = ViewModelManager.manager().newViewModel(
                    getClass().getName());
        }
        return super.doTask(method, parameters);
    }

    /*
     * 按姓名风格判断后删除最后输入的字符
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Whenever guessFullNameStyle returns more than 1, the last character is deleted. The
        // delete changes the Editable and fires this method again, so trailing characters keep
        // being removed until the result is 1 or less.
        public void afterTextChanged(Editable edt) {
            String temp = edt.toString();
            int tempInt = CXLangUtils.INSTANCE.guessFullNameStyle(temp);
            if (tempInt > 1) {
                int tempFlag = temp.length();
                edt.delete(tempFlag - 1, tempFlag);
            }
        }
    };

    /**
     * Enables the login button only while both the account and password fields are non-empty; it
     * reads both fields on every change, whichever one fired.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String phone = phoneNumEditText.getText().toString();
            String pwd = passwordEditText.getText().toString();
            if (phone.length() > 0 && pwd.length() > 0) {
                loginBtn.setEnabled(true);
            } else {
                loginBtn.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };

}
