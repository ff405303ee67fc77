/*
 * Lets a signed-in user change the password: one request asks for an SMS code of type RESETPWD for
 * the account's bound mobile, and another submits that code with MD5 hashes of the old and new
 * passwords. Clicks arrive through onClick, which validates the fields in order, shows progress
 * and subscribes to the repository call. The reply goes to changePwdSuccess or changePwdFailed.
 * Each request keeps its Disposable in a field, so a repeated tap cancels the earlier one and
 * onDestroy cancels both. A shared TextWatcher strips input that CXLangUtils rates above the
 * WESTERN style, and eye icons switch each password field between masked and visible text.
 */
package com.dravotix.android.mongo.module.uauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.event.DeviceNotRegisterEvent;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.util.CommonUtil;
import com.dravotix.android.mongo.util.EditTextCheckUtil;
import com.dravotix.android.mongo.util.VcodeUitl;
import com.dravotix.android.util.CXLangUtils;
import com.dravotix.android.util.CXToastUtil;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.ClientAuthStub;
import com.dravotix.cxj.repository.local.CXUserManager;
import com.dravotix.cxj.repository.remote.ValidateCode;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;

import de.greenrobot.event.EventBus;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 修改密码界面
 */
@SuppressWarnings({"unused"})
public class ChangePwdActivity extends MongoActivity implements View.OnClickListener {
    private TextView getCodeTextField;
    private EditText oldPasswordEditText;
    private EditText newPasswordEditText;
    private ImageView newPasswordImageView;
    private ImageView oldPasswordImageView;
    // True while the old password field shows plain text; initViews sets it to false to match the
    // masked input type it sets on that field.
    private boolean isOldPasswordPlain;
    private boolean isNewPasswordPlain;
    // Subscription for the change-password request, while smsDisposable holds the SMS code
    // request. Each is disposed before being replaced and again in onDestroy.
    private Disposable disposable = null;
    private Disposable smsDisposable = null;
    // Copied from CXUserManager in onCreate; it stays 0 when no user is stored.
    private int userId = 0;

    // Shows the server's display message as a short toast, or nothing when it is null. The
    // activity stays open so the user can try again.
    private void changePwdFailed(int errorCode, String errorMessage) {
        if (null != errorMessage) {
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    // The server reports success with the string "1"; any other value, including null, gets the
    // failure toast. In both cases the activity returns RESULT_OK with an empty Intent and closes.
    private void changePwdSuccess(String result) {
        if (null != result && "1".equals(result)) {
            CXToastUtil.show("修改密码成功");
        } else {
            CXToastUtil.show("修改密码失败");
        }
        setResult(Activity.RESULT_OK, new Intent());
        this.finish();
    }

    // Requests a RESETPWD SMS code for the bound mobile of the CXBUserCenter user. Any earlier
    // request is disposed first, so only the latest reply reaches the UI.
    private void createTimer() {
        String mobilePhone = CXBUserCenter.getInstance().getUser().getBindMobile();
        if (null != smsDisposable) {
            smsDisposable.dispose();
        }
        smsDisposable = CXRepository.INSTANCE.getSmsCode(ValidateCode.RESETPWD, mobilePhone, ClientAuthStub.INSTANCE.getAppCode())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        // Only "1" counts as sent; on that reply the get-code view is handed to a
                        // new VcodeUitl before the toast.
                        if (!"1".equals(s)) {
                            CXToastUtil.show("获取验证码失败");
                        } else {
                            VcodeUitl vcodeUitl = new VcodeUitl();
                            vcodeUitl.setViewToVcode(getCodeTextField);
                            CXToastUtil.show("验证码已发送");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The error is cast to CXRetrofitApiException so its display message can
                        // be shown in the toast.
                        CXRetrofitApiException e = (CXRetrofitApiException) throwable;
                        CXToastUtil.show(e.getDisplayMessage());
                        dismissProgress();
                    }
                });
    }

    private void initViews() {
        getCodeTextField = (TextView) findViewById(R.id.changepassword_register_getcode);
        oldPasswordEditText = (EditText) findViewById(R.id.changepassword_old);
        newPasswordEditText = (EditText) findViewById(R.id.changepassword_new);
        newPasswordImageView = (ImageView) findViewById(R.id.new_pwd_switch);
        oldPasswordImageView = (ImageView) findViewById(R.id.old_pwd_switch);
        // Both fields start masked, which matches the two flags being false below; the same
        // watcher instance is attached to both fields.
        oldPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        oldPasswordEditText.addTextChangedListener(mTextWatcher);
        newPasswordEditText.addTextChangedListener(mTextWatcher);
        isOldPasswordPlain = false;
        isNewPasswordPlain = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Validation runs in the order code, old password, new password and stops at the first
            // failure. The first two helpers report failure with a result above zero, the third
            // with false.
            case R.id.btn_submit:
                // When the client id is still the literal "client Id", a DeviceNotRegisterEvent is
                // posted on the default EventBus, and the submit still goes on.
                if (ClientAuthStub.INSTANCE.getClientId().equals("client Id")) {
                    EventBus.getDefault().post(new DeviceNotRegisterEvent());
                }
                EditText codeText = (EditText) findViewById(R.id.changepassword_register_phonecode);
                if (EditTextCheckUtil.checkCodeEdit(this, codeText) > 0) {
                    return;
                }
                if (EditTextCheckUtil.checkPasswordEdit(this, oldPasswordEditText, 1) > 0) {
                    return;
                }
                if (!EditTextCheckUtil.checkNewPasswrodEdit(newPasswordEditText)) {
                    return;
                }
                // Field text is read only after every check has passed; the mobile number comes
                // from the user profile, not from a field.
                String newPassword = newPasswordEditText.getText().toString();
                String oldPassword = oldPasswordEditText.getText().toString();
                String mobile = CXBUserCenter.getInstance().getUser().getBindMobile();
                String vCode = codeText.getText().toString();
                showProgress();
                if (null != disposable) {
                    disposable.dispose();
                }
                // Both passwords are sent as CommonUtil.MD5Encrypt hashes, not as typed. The
                // progress shown above is dismissed in either callback.
                disposable = CXRepository.INSTANCE.changePasswrod(mobile, vCode, CommonUtil.MD5Encrypt(oldPassword), CommonUtil.MD5Encrypt(newPassword))
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(@NonNull String data) throws Exception {
                                //此处处理 改密码中的逻辑
                                dismissProgress();
                                changePwdSuccess(data);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // A server error passes its code and display message to
                                // changePwdFailed, which leaves the page open.
                                CXRetrofitApiException e=(CXRetrofitApiException) throwable;
                                dismissProgress();
                                changePwdFailed(e.getCode(), e.getDisplayMessage());
                            }
                        });
                break;
            case R.id.changepassword_register_getcode:
                createTimer();
                break;
            case R.id.old_pwd_switch:
                // Each tap flips the flag and swaps the input type and eye icon. setSelection then
                // puts the caret back after the last character once the input type has changed.
                isOldPasswordPlain = !isOldPasswordPlain;
                if (isOldPasswordPlain) {
                    oldPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    oldPasswordImageView.setImageDrawable(getResources().getDrawable(R.drawable.eye_on));
                    oldPasswordEditText.setSelection(oldPasswordEditText.length());
                } else {
                    oldPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    oldPasswordImageView.setImageDrawable(getResources().getDrawable(R.drawable.eye_off));
                    oldPasswordEditText.setSelection(oldPasswordEditText.length());
                }
                break;
            case R.id.new_pwd_switch:
                isNewPasswordPlain = !isNewPasswordPlain;
                if (isNewPasswordPlain) {
                    newPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    newPasswordImageView.setImageDrawable(getResources().getDrawable(R.drawable.eye_on));
                    newPasswordEditText.setSelection(newPasswordEditText.length());
                } else {
                    newPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    newPasswordImageView.setImageDrawable(getResources().getDrawable(R.drawable.eye_off));
                    newPasswordEditText.setSelection(newPasswordEditText.length());
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initTitleBar(R.string.changepassword_title, defaultLeftClickListener);
        // initViews must run after setContentView, because it looks up views in that layout.
        initViews();
        CXUserManager uManager = CXUserManager.INSTANCE;
        if (null != uManager.getUser()) {
            userId = uManager.getUser().userId;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing both requests keeps their callbacks from toasting or finishing a destroyed
        // activity.
        if (null != disposable) {
            disposable.dispose();
        }
        if (null != smsDisposable) {
            smsDisposable.dispose();
        }
    }

    public void onEvent(Object object) {
    }

    public TextWatcher mTextWatcher = new TextWatcher() {
        // Set by onTextChanged and read by afterTextChanged: where the last edit began and how
        // many characters it inserted.
        private int changeStart, changeCount;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            changeStart = start;
            changeCount = count;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 输入非西文字符时删除最后输入的字符
            String fullName = s.toString();
            int nameStyle = CXLangUtils.INSTANCE.guessFullNameStyle(fullName);
            // Deletes only the inserted range when the whole text is rated above WESTERN. Example:
            // typing one character after "ab" gives changeStart 2 and changeCount 1, so delete(2,
            // 3) removes it. The delete fires the watcher again with a count of 0, so the
            // changeCount check ends that nested pass.
            if (nameStyle > CXLangUtils.FullNameStyle.Companion.getWESTERN() && changeCount > 0) {
                s.delete(changeStart, changeStart + changeCount);
            }
        }
    };

    @Override
    public String getPageName() {
        return "a_个人中心_修改密码";
    }

}
