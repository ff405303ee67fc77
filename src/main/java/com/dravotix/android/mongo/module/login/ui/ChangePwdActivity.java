/*
 * Lets a signed-in user change their password. The user first requests an SMS code, which is sent
 * to the mobile bound to their account, and then submits that code with the old and new passwords.
 * onClick dispatches on the view id to the code request, the submit path or one of the two
 * show/hide toggles. The submit path runs three field checks in order and then sends both
 * passwords MD5-hashed. Each request's subscription is kept in a field and disposed before a
 * repeat request and again in onDestroy, and one text watcher on both password fields removes
 * newly typed text when the field is judged non-western.
 */
package com.dravotix.android.mongo.module.login.ui;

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

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.module.event.DeviceNotRegisterEvent;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.util.CommonUtil;
import com.dravotix.android.mongo.util.EditTextCheckUtil;
import com.dravotix.android.mongo.util.VcodeUitl;
import com.dravotix.cxj.repository.ClientAuthStub;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.local.CXUserManager;
import com.dravotix.cxj.repository.remote.ValidateCode;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;
import com.dravotix.android.util.CXLangUtils;
import com.dravotix.android.util.CXToastUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ChangePwdActivity extends MongoActivity implements View.OnClickListener {
    public ImageView newPasswordImageView;
    public ImageView oldPasswordImageView;
    public EditText oldPasswordEditText;
    public EditText newPasswordEditText;

    public TextView getCodeTextField;

    /**
     * Track whether each password field currently shows plain text. Both start false in initViews
     * and are flipped by the eye toggles in onClick, which keep each flag, input type and icon in
     * step.
     */
    public boolean isOldPasswordPlain, isNewPasswordPlain;

    /**
     * Holds the pending change-password request, while smsDisposable holds the SMS-code request.
     * Both stay null until their first request and are disposed in onDestroy.
     */
    public Disposable disposable = null;
    public Disposable smsDisposable = null;
    /**
     * Copied from the stored user in onCreate; it keeps its default 0 when no user is stored.
     */
    public int userId = 0;

    @Override
    public String getPageName() {
        return "a_个人中心_修改密码";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        initTitleBar(R.string.changepassword_title, defaultLeftClickListener);
        initViews();

        if (CXUserManager.INSTANCE.getUser() != null){
            userId = CXUserManager.INSTANCE.getUser().userId;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops the consumers below from running after the activity is gone, for example
        // a late success that would call finish or show a toast.
        if (disposable != null) {
            disposable.dispose();
        }
        if (smsDisposable != null) {
            smsDisposable.dispose();
        }
    }

    private void initViews() {
        getCodeTextField = findViewById(R.id.changepassword_register_getcode);
        oldPasswordEditText = findViewById(R.id.changepassword_old);
        newPasswordEditText = findViewById(R.id.changepassword_new);
        newPasswordImageView = findViewById(R.id.new_pwd_switch);
        oldPasswordImageView = findViewById(R.id.old_pwd_switch);

        // Both fields start masked, which matches the false flags set at the end of this method
        // and the eye_off look the toggles restore.
        oldPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // One watcher instance serves both fields. It keeps the last edit's offsets in its own
        // fields, and each edit's callbacks run in sequence before the next edit begins.
        oldPasswordEditText.addTextChangedListener(mTextWatcher);
        newPasswordEditText.addTextChangedListener(mTextWatcher);

        isNewPasswordPlain = isOldPasswordPlain = false;
    }

    private void createTimer() {

        // The code goes to the mobile bound to the current account, not to anything typed on this
        // screen, so getUser() is expected to return a user here.
        String phonenumber = CXBUserCenter.getInstance().getUser().getBindMobile();

        // Dropping an earlier code request first means only the latest request's answer can update
        // the view and show a toast.
        if (smsDisposable != null) {
            smsDisposable.dispose();
        }

        smsDisposable = CXRepository.INSTANCE.getSmsCode(ValidateCode.RESETPWD,
                phonenumber, ClientAuthStub.INSTANCE.getAppCode()).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String sendResponse) throws Exception {
                        /*1，发送验证码成功；(excode=1)  */
                if ("1".equals(sendResponse)){
                    // Only an exact "1" hands the get-code view to VcodeUitl. Any other response,
                    // including null, shows the failure toast and leaves the view as it was.
                    new VcodeUitl().setViewToVcode(getCodeTextField);
                    CXToastUtil.show("验证码已发送");
                }else {
                    CXToastUtil.show("获取验证码失败");
                }
            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                CXRetrofitApiException cxRetrofitApiException = (CXRetrofitApiException) throwable;
                CXToastUtil.show(cxRetrofitApiException.getDisplayMessage());
                dismissProgress();
            }
        });
    }

    @Override
    public void onClick(View v) {

            int id = v.getId();
            // Submit path: the checks run in the order SMS code, old password, new password, and
            // the tap ends at the first failure, so later fields are not checked.
            if (id == R.id.btn_submit) {
                // An unregistered client id only posts DeviceNotRegisterEvent; the submit then
                // carries on.
                if (ClientAuthStub.INSTANCE.getClientId().equals("client Id")){
                    EventBus.getDefault().post(new DeviceNotRegisterEvent());
                }

                EditText phoneCodeEditText = findViewById(R.id.changepassword_register_phonecode);
                final int phoneCodeEditErrorCode = EditTextCheckUtil.checkCodeEdit(this, phoneCodeEditText);
                // A positive code means the check failed; zero or below lets the flow continue.
                if (phoneCodeEditErrorCode > 0) {
                    return;
                }


                int passwordEditErrorCode = EditTextCheckUtil.checkPasswordEdit(this,oldPasswordEditText,1);
                if (passwordEditErrorCode > 0) {
                    return;
                }

                if (!EditTextCheckUtil.checkNewPasswrodEdit(newPasswordEditText)) {
                    return;
                }

                String newpw = newPasswordEditText.getText().toString();
                String oldpw = oldPasswordEditText.getText().toString();

                String mobile = CXBUserCenter.getInstance().getUser().getBindMobile();

                String smsCode = phoneCodeEditText.getText().toString();

                // The progress shown here is dismissed in both callbacks, so every finished
                // request clears it.
                showProgress();
                if (disposable != null) {
                    disposable.dispose();
                }

                // Sends the bound mobile, the entered SMS code and the old and new passwords as
                // MD5 digests from CommonUtil, never as typed text.
                disposable = CXRepository.INSTANCE.changePasswrod(mobile,smsCode,
                        CommonUtil.MD5Encrypt(oldpw),CommonUtil.MD5Encrypt(newpw)).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String sendResponse) throws Exception {
                        dismissProgress();
                        changePwdSuccess(sendResponse);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        CXRetrofitApiException cxRetrofitApiException = (CXRetrofitApiException) throwable;
                        dismissProgress();
                        changePwdFailed(cxRetrofitApiException.getCode(), cxRetrofitApiException.getDisplayMessage());
                    }
                });
            } else if (id == R.id.changepassword_register_getcode) {
                createTimer();
            } else if (id == R.id.old_pwd_switch) {
                // The flag is flipped first and then drives the input type and icon. The caret is
                // moved back to the end because changing the input type can move it.
                isOldPasswordPlain = !isOldPasswordPlain;
                if (isOldPasswordPlain) {
                    oldPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    oldPasswordImageView.setImageDrawable(getResources().getDrawable(R.drawable.eye_on));
                    oldPasswordEditText.setSelection(oldPasswordEditText.length());
                } else {
                    oldPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    oldPasswordImageView.setImageDrawable(getResources().getDrawable(R.drawable.eye_off));
                    oldPasswordEditText.setSelection(oldPasswordEditText.length());
                }
            } else if (id == R.id.new_pwd_switch) {
                // Same toggle as the old-password branch above, applied to the new-password field
                // and its eye icon.
                isNewPasswordPlain = !isNewPasswordPlain;
                if (isNewPasswordPlain) {
                    newPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    newPasswordImageView.setImageDrawable(getResources().getDrawable(R.drawable.eye_on));
                    newPasswordEditText.setSelection(newPasswordEditText.length());
                } else {
                    newPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    newPasswordImageView.setImageDrawable(getResources().getDrawable(R.drawable.eye_off));
                    newPasswordEditText.setSelection(newPasswordEditText.length());
                }
            }

    }


    /**
     * Only "1" ends the screen with RESULT_OK and an empty intent. Any other reply shows the
     * failure toast and leaves the user on the form to try again.
     */
    private void changePwdSuccess(String sendResponse) {
        if ("1".equals(sendResponse)) {
            CXToastUtil.show("修改密码成功");
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else {
            CXToastUtil.show("修改密码失败");
        }
        }

    /**
     * The code argument is not used, and a null display message shows nothing.
     */
    private void changePwdFailed(int code, String displayMessage) {
        if (displayMessage != null) {
            Toast.makeText(this, displayMessage, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Removes newly entered text when the whole field, after the edit, is guessed as a style
     * ranked above WESTERN.
     */
    public TextWatcher mTextWatcher = new TextWatcher() {

        private int changeStart, changeCount;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Remembers where the last edit put text and how many characters it added, for use in
            // afterTextChanged.
            changeStart = start;
            changeCount = count;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            String editable = s.toString();
            CXLangUtils langUtils = CXLangUtils.INSTANCE;
            // Holds the style guessed for the whole current text, not a length.
            int length = langUtils.guessFullNameStyle(editable);
            // The changeCount > 0 test leaves deletions alone and also stops a loop. s.delete
            // re-enters this watcher, the deletion reports a count of 0, and so the nested
            // afterTextChanged deletes nothing. Example: typing two characters at index 3 gives
            // start 3 and count 2, so indices 3 and 4 are removed.
            if (length > CXLangUtils.FullNameStyle.Companion.getWESTERN() && changeCount > 0) {
                // drop the just typed characters when they are not western text
                s.delete(changeStart, changeStart + changeCount);
            }
        }
    };

    /**
     * Empty handler; any event delivered to it is ignored.
     */
    public void onEvent(Object event) {
    }

}
