/*
 * Resets a forgotten password and then signs the user back in. The user enters a phone number,
 * requests an SMS code for it, and submits the code with a new password, which is sent as an MD5
 * checksum. A successful reset leads through resetPasswdSuccessed to a login with the same number
 * and checksum. getUserInfo then fetches the profile and settles the current car, either by
 * fetching the default vehicle or by first adding the local car to the account. The chain ends in
 * loginFinish, which returns RESULT_OK, or in loginFailed, which clears the user and closes; each
 * request holds its own Disposable field, and onDestroy disposes all of them.
 */
package com.dravotix.android.mongo.module.uauth;

import android.app.Activity;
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
import com.dravotix.android.mongo.analytics.TraceContext;
import com.dravotix.android.mongo.event.DeviceNotRegisterEvent;
import com.dravotix.android.mongo.module.message.MUtils;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.module.user.UserManager;
import com.dravotix.android.mongo.module.vehicle.CarModule;
import com.dravotix.android.mongo.util.EditTextCheckUtil;
import com.dravotix.android.mongo.util.VcodeUitl;
import com.dravotix.android.util.CXChecksumUtil;
import com.dravotix.android.util.CXLangUtils;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXToastUtil;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.ClientAuthStub;
import com.dravotix.cxj.repository.local.CXUserManager;
import com.dravotix.cxj.repository.remote.ValidateCode;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;
import com.dravotix.cxj.repository.remote.model.response.BaseUser;
import com.dravotix.cxj.repository.remote.model.response.User;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;

import de.greenrobot.event.EventBus;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class ForgetPwdActivity extends MongoActivity implements View.OnClickListener {
    private EditText codeText, phoneNumEditText, passwordEditText;
    // True while the new password shows as plain text; initViews sets it to false together with
    // the masked input type.
    private boolean isPlain;
    private ImageView pswdSwitchImageView;
    // One Disposable per request kind: reset, SMS code, login, user info, add vehicle and default
    // vehicle. Each is disposed before its field is reassigned.
    private Disposable resetDisposable = null;
    private Disposable smsDisposable = null;
    private Disposable loginDisposable = null;
    private Disposable uInfoDisposable = null;
    private TextView getCodeTextField;
    public TextWatcher mTextWatcher = new TextWatcher() {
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
            // Removes the characters just inserted whenever CXLangUtils rates the whole text above
            // the WESTERN style. Pasting "xy" at index 0 gives changeStart 0 and changeCount 2, so
            // delete(0, 2) drops both. The delete re-enters the watcher with a count of 0, so the
            // changeCount > 0 test blocks a second deletion.
            if (nameStyle > CXLangUtils.FullNameStyle.Companion.getWESTERN() && changeCount > 0) {
                s.delete(changeStart, changeStart + changeCount);
            }
        }
    };
    private Disposable addVelDisposable = null;
    // Used by both car branches in getUserInfo. Only one branch runs per profile reply, and the
    // add-vehicle path disposes it before reusing it.
    private Disposable getDefDisposable = null;

    // Requests a RESETPWD SMS code for the number currently typed, disposing any earlier request
    // first. onClick validates that number before calling here.
    private void createTimer() {
        if (null != smsDisposable) {
            smsDisposable.dispose();
        }
        smsDisposable = CXRepository.INSTANCE.getSmsCode(ValidateCode.RESETPWD, phoneNumEditText.getText().toString(), ClientAuthStub.INSTANCE.getAppCode())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        // Only the reply "1" counts as sent; on that reply the code view is handed
                        // to a new VcodeUitl.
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
                        // Errors are shown through toastFailed, and the page stays open.
                        CXRetrofitApiException e=(CXRetrofitApiException) throwable;
                        dismissProgress();
                        toastFailed(e.getCode(),e.getDisplayMessage());
                    }
                });
    }

    // Runs only when CXUserManager holds a user after the login; otherwise no request is made and
    // the activity stays open. The profile reply is handed to UserManager before the car check.
    private void getUserInfo() {
        CXUserManager uManager = CXUserManager.INSTANCE;
        if (null != uManager.getUser()) {
            if (null != uInfoDisposable) {
                uInfoDisposable.dispose();
            }
            uInfoDisposable = CXRepository.INSTANCE.requestUserInfo()
                    .subscribe(new Consumer<User>() {
                        @Override
                        public void accept(User user) throws Exception {
                            UserManager.handleGetUserInfoSuccessed(user);
                            Car c = CarModule.manager().getCurrentCar();
                            // The default vehicle is fetched when there is no current car, when
                            // its carMdmId is 0, or when its assetId is non-zero; otherwise the
                            // local car is added to the account first. Example: a car with
                            // carMdmId 12 and assetId 0 takes the add path.
                            if (c == null || c.carMdmId == 0 || c.assetId != 0) {
                                if (null != getDefDisposable) {
                                    getDefDisposable.dispose();
                                }
                                getDefDisposable = CXRepository.INSTANCE.getDefaultVehicle("")
                                        .subscribe(new Consumer<Car>() {
                                            @Override
                                            public void accept(Car car) throws Exception {
                                                CarModule.manager().storeCar(car);
                                                loginFinish();
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                // A failed default-vehicle fetch still finishes the
                                                // login, just without storing a car.
                                                loginFinish();
                                            }
                                        });
                            } else {
                                //看有没有车库绑定车辆的id
                                if (null != addVelDisposable) {
                                    addVelDisposable.dispose();
                                }
                                // Sends the current car's fields, with an empty string in one slot
                                // and 1 as the last argument. On success it fetches the default
                                // vehicle the same way as the other branch.
                                addVelDisposable = CXRepository.INSTANCE.addVehicle(c.velBrandId, c.velSeriesId, c.velModelId, c.carYear, c.vin, c.engineNumber, "", c.licensePlate, c.color, c.totalMileage, 1)
                                        .subscribe(new Consumer<Car>() {
                                            @Override
                                            public void accept(Car car) throws Exception {
                                                if (null != getDefDisposable) {
                                                    getDefDisposable.dispose();
                                                }
                                                getDefDisposable = CXRepository.INSTANCE.getDefaultVehicle("")
                                                        .subscribe(new Consumer<Car>() {
                                                            @Override
                                                            public void accept(Car car) throws Exception {
                                                                CarModule.manager().storeCar(car);
                                                                loginFinish();
                                                            }
                                                        }, new Consumer<Throwable>() {
                                                            @Override
                                                            public void accept(Throwable throwable) throws Exception {
                                                                loginFinish();
                                                            }
                                                        });
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                CXRetrofitApiException e = (CXRetrofitApiException) throwable;
                                                int errorCode = e.getCode();
                                                // Codes 90001 to 90006 show the server's own
                                                // message, and every other code shows the
                                                // str_add_car_failed string. Either way loginFailed
                                                // clears the user and closes the page.
                                                switch (errorCode) {
                                                    case 90001:
                                                    case 90002:
                                                    case 90003:
                                                    case 90004:
                                                    case 90005:
                                                    case 90006:
                                                        loginFailed(errorCode, e.getDisplayMessage());
                                                        break;
                                                    default:
                                                        loginFailed(errorCode, getResources().getString(R.string.str_add_car_failed));
                                                        break;
                                                }
                                            }
                                        });
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            CXRetrofitApiException e=(CXRetrofitApiException) throwable;
                            // loginFailed runs only when UserManager.handleGetUserInfoFailed
                            // returns true for the code; otherwise the activity is left as it is.
                            if (UserManager.handleGetUserInfoFailed(e.getCode())) {
                                loginFailed(e.getCode(), e.getDisplayMessage());
                            }
                        }
                    });
        }
    }

    private void initViews() {
        getCodeTextField = (TextView) findViewById(R.id.forgetpassword_getcode);
        phoneNumEditText = (EditText) findViewById(R.id.forgetpassword_mobile_phone);
        codeText = (EditText) findViewById(R.id.forgetpassword_phonecode);
        passwordEditText = (EditText) findViewById(R.id.reset_password);
        pswdSwitchImageView = (ImageView) findViewById(R.id.pswd_switch);
        //隐藏密码
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEditText.addTextChangedListener(mTextWatcher);
        isPlain = false;
    }

    // Toasts the message, clears the CXBUserCenter user and closes without setting a result, so
    // the caller sees the default RESULT_CANCELED.
    private void loginFailed(int errorCode, String errorMessage) {
        toastFailed(errorCode, errorMessage);
        dismissProgress();
        CXBUserCenter.getInstance().setUser(null);
        this.finish();
    }

    // Success end of the chain: it syncs message read state through MUtils, then returns RESULT_OK
    // and closes.
    private void loginFinish() {
        dismissProgress();
        MUtils.syncMsgReadState();
        setResult(Activity.RESULT_OK);
        this.finish();
    }

    // Records a trace note, then logs in with the typed number and the MD5 checksum of the new
    // password, the same value resetPassword sent.
    private void resetPasswdSuccessed() {
        CXTraceUtil.INSTANCE.note(TraceContext.instance(), "recovered_pass_success");
        if (null != loginDisposable) {
            loginDisposable.dispose();
        }
        loginDisposable = CXRepository.INSTANCE.login(phoneNumEditText.getText().toString(),
                CXChecksumUtil.INSTANCE.genMD5Checksum(passwordEditText.getText()
                        .toString()))
                .subscribe(new Consumer<BaseUser>() {
                    @Override
                    public void accept(@NonNull BaseUser BaseUser) throws Exception {
                        CXLogUtil.d("login", "onSucceed ");
                        dismissProgress();
                        // dismissProgress runs before getUserInfo, so the profile and car requests
                        // run without it.
                        getUserInfo();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        CXRetrofitApiException e=(CXRetrofitApiException) throwable;
                        int errcode =e.getCode();
                        String errmesg =e.getDisplayMessage();
                        CXLogUtil.i("login", "onFaild errorcode " + errcode + " errormessage " + errmesg);
                        dismissProgress();
                        // Error 31101028 clears the CXBUserCenter user here, and loginFailed below
                        // clears it again and closes the page for every code.
                        if (errcode == 31101028) {
                            CXLogUtil.d("login", "自动登录失败!!!");
                            CXBUserCenter.getInstance().setUser(null);
                        }
                        loginFailed(errcode, errmesg);
                    }
                });
    }

    // Shows a non-null error message as a short toast.
    private void toastFailed(int errorCode, String errorMessage) {
        if (null != errorMessage) {
            Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // A client id equal to the literal "client Id" posts a DeviceNotRegisterEvent, but
                // the reset still goes on.
                if (ClientAuthStub.INSTANCE.getClientId().equals("client Id")) {
                    EventBus.getDefault().post(new DeviceNotRegisterEvent());
                }
                // Checks run in the order phone, code, new password and stop at the first failure.
                // The first two report failure with a result above zero, the last with false.
                if (EditTextCheckUtil.checkPhoneNumEdit(this, phoneNumEditText) > 0) {
                    return;
                }
                if (EditTextCheckUtil.checkCodeEdit(this, codeText) > 0) {
                    return;
                }
                if (!EditTextCheckUtil.checkNewPasswrodEdit(passwordEditText)) {
                    return;
                }
                if (null != resetDisposable) {
                    resetDisposable.dispose();
                }
                // The new password is sent as its MD5 checksum together with the typed number and
                // code.
                resetDisposable = CXRepository.INSTANCE.resetPassword(phoneNumEditText.getText().toString(), CXChecksumUtil.INSTANCE.genMD5Checksum(passwordEditText.getText().toString()), codeText.getText().toString())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(@NonNull String s) throws Exception {
                                // Any reply other than "1" shows a failure toast and leaves
                                // through onBackPressed; "1" starts the automatic login.
                                if (!"1".equals(s)) {
                                    CXToastUtil.show("重置密码失败");
                                    ForgetPwdActivity.this.onBackPressed();
                                } else {
                                    CXToastUtil.show("重置密码成功");
                                    resetPasswdSuccessed();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // A failed request toasts the server message and leaves the form
                                // filled in for another try.
                                CXRetrofitApiException e=(CXRetrofitApiException) throwable;
                                int code =e.getCode();
                                String errorMessage =e.getDisplayMessage();
                                toastFailed(code, errorMessage);
                                dismissProgress();
                            }
                        });
                break;
            case R.id.forgetpassword_getcode:
                // The number is validated before a code is requested, because createTimer sends
                // whatever is typed.
                if (EditTextCheckUtil.checkPhoneNumEdit(this, phoneNumEditText) > 0) {
                    return;
                }
                createTimer();
                break;
            case R.id.pswd_switch:
                // Each tap flips isPlain, swaps the input type and eye icon, and moves the caret
                // back to the end of the text.
                isPlain = !isPlain;
                if (isPlain) {
                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    pswdSwitchImageView.setImageDrawable(getResources().getDrawable(R.drawable.eye_on));
                    passwordEditText.setSelection(passwordEditText.length());
                } else {
                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    pswdSwitchImageView.setImageDrawable(getResources().getDrawable(R.drawable.eye_off));
                    passwordEditText.setSelection(passwordEditText.length());
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initTitleBar(R.string.login_forgetpassword_title, defaultLeftClickListener);
        // initViews needs the layout set just above to find its views.
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing every request keeps pending callbacks from touching the finished activity or
        // starting the next step of the chain.
        if (null != resetDisposable) {
            resetDisposable.dispose();
        }
        if (null != smsDisposable) {
            smsDisposable.dispose();
        }
        if (null != loginDisposable) {
            loginDisposable.dispose();
        }
        if (null != uInfoDisposable) {
            uInfoDisposable.dispose();
        }
        if (null != addVelDisposable) {
            addVelDisposable.dispose();
        }
        if (null != getDefDisposable) {
            getDefDisposable.dispose();
        }
    }

    public void onEvent(Object object) {
    }

    @Override
    public String getPageName() {
        return "a_登录注册_找回密码";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a page-view trace note each time the page comes back to the foreground.
        CXTraceUtil.INSTANCE.note(TraceContext.instance(), "recovered_pass_pv");
    }
}
