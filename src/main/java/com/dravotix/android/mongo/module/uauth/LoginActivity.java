/*
 * Runs the phone-number and password login screen, including a forgot-password branch and links to
 * the user agreement and privacy policy. A tap on the login button calls doLogin only after the
 * agreement box is ticked. doLogin validates both fields and sends the phone number with an MD5
 * checksum of the password. On success, getUserInfo loads the profile, may first register the
 * locally held current car to the account, then fetches the default vehicle, and loginFinish
 * reports RESULT_OK. Each network stage keeps its subscription in its own Disposable field. A
 * stage disposes its previous subscription before subscribing again, and onDestroy disposes all
 * four.
 */
package com.dravotix.android.mongo.module.uauth;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.analytics.TraceContext;
import com.dravotix.android.mongo.analytics.Value;
import com.dravotix.android.mongo.event.DeviceNotRegisterEvent;
import com.dravotix.android.mongo.event.LoginSuccessEvent;
import com.dravotix.android.mongo.module.city.CityManager;
import com.dravotix.android.mongo.module.message.MUtils;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.module.user.UserManager;
import com.dravotix.android.mongo.module.vehicle.CarModule;
import com.dravotix.android.mongo.module.web.WebUtil;
import com.dravotix.android.mongo.util.EditTextCheckUtil;
import com.dravotix.android.util.CXChecksumUtil;
import com.dravotix.android.util.CXLangUtils;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXToastUtil;
import com.dravotix.android.util.rx.RxBus;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.ClientAuthStub;
import com.dravotix.cxj.repository.local.CXUserManager;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;
import com.dravotix.cxj.repository.remote.model.response.BaseUser;
import com.dravotix.cxj.repository.remote.model.response.User;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;

import de.greenrobot.event.EventBus;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * onClick picks its action by comparing the clicked view's id against the layout ids, so a view
 * whose id matches none of the branches does nothing.
 */
public class LoginActivity extends MongoActivity implements View.OnClickListener {

    public static final String TAG = LoginActivity.class.getSimpleName();
    private Button loginBtn;
    private EditText phoneNumEditText;
    private EditText passwordEditText;
    private ImageView agreementCheckboxView;
    private ImageView pswdSwitchImageView;
    /**
     * True while the password is shown as visible text; switchPwd flips it, and initViews resets
     * it to false so the field always starts masked.
     */
    private boolean isPlain;
    /**
     * Gates doLogin in onClick; initViews resets it to false, so the user must tick the box again
     * each time the views are built.
     */
    private boolean isAgreementChecked;

    /**
     * Static, so it is shared by every instance and outlives the activity; onCreate sets it from
     * the calling activity's class name, while onKeyDown reads an intent extra of the same name
     * into a local instead.
     */
    public static String lastActivityName;
    /**
     * When true at initViews time, the saved password is prefilled and the visibility toggle is
     * hidden; the text watcher sets it back to false on the first text change.
     */
    private boolean isPassword;

    private void initViews() {
        initTitleBar(getResources().getString(R.string.login_title), defaultLeftClickListener);

        loginBtn = (Button) findViewById(R.id.btn_login);

        phoneNumEditText = (EditText) findViewById(R.id.input_account);

        // Prefills the stored account and puts the caret after the last character, so typing
        // appends to it rather than inserting at the start.
        String userAccount = CXUserManager.INSTANCE.getUserAccout();
        if (userAccount != null && userAccount.length() > 0) {
            phoneNumEditText.setText(userAccount);
            phoneNumEditText.setSelection(userAccount.length());
        }

        passwordEditText = (EditText) findViewById(R.id.input_password);
        passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        pswdSwitchImageView = (ImageView) findViewById(R.id.pswd_switch);

        isPlain = false;
        passwordEditText.addTextChangedListener(mTextWatcher);

        if (isPassword) {
            String pwdStr = CXUserManager.INSTANCE.getUserPassword();
            if (!TextUtils.isEmpty(pwdStr)) {
                passwordEditText.setText(pwdStr);
            }
            pswdSwitchImageView.setVisibility(View.GONE);
        } else {
            pswdSwitchImageView.setVisibility(View.VISIBLE);
        }

        agreementCheckboxView = (ImageView) findViewById(R.id.checkbox_agreement);

        // Both the flag and the icon are reset together so the icon always matches
        // isAgreementChecked.
        isAgreementChecked = false;
        agreementCheckboxView.setImageResource(R.drawable.checkbox_unchecked_login);
    }

    public TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable edt) {
            // temp is captured before any deletion, so the emptiness check below sees the text as
            // it was when this call began.
            String temp = edt.toString();
            int num = CXLangUtils.INSTANCE.guessFullNameStyle(temp);
            // When the name style guessed for the whole text ranks above WESTERN, only the last
            // character is removed; because delete edits the same Editable, the watcher runs again
            // on the shorter text and keeps stripping one character per call until the check
            // passes.
            if (num > CXLangUtils.FullNameStyle.Companion.getWESTERN()) {
                int leng = temp.length();
                edt.delete(leng - 1, leng);
            }
            // An emptied field brings back the visibility toggle, which matters after a prefilled
            // password had hidden it.
            if (TextUtils.isEmpty(temp)) {
                pswdSwitchImageView.setVisibility(View.VISIBLE);
            }
            // Any edit means the field no longer holds the stored password, so the flag is
            // dropped.
            if(isPassword){
                isPassword = false;
            }
        }
    };

    private void doLogin() {
        // Both field checks return a value above zero on failure, and login stops there without
        // contacting the server.
        if (EditTextCheckUtil.checkPhoneNumEdit(this, phoneNumEditText) > 0) {
            return;
        }

        // When the client id still equals the literal "client Id", a DeviceNotRegisterEvent is
        // posted on EventBus, but the login attempt goes on regardless.
        if (ClientAuthStub.INSTANCE.getClientId().equals("client Id")) {
            EventBus.getDefault().post(new DeviceNotRegisterEvent());
        }

        if (EditTextCheckUtil.checkPasswordEdit(this, passwordEditText, 0) > 0) {
            return;
        }

        String phoneNumber = phoneNumEditText.getText().toString();
        String password = passwordEditText.getText().toString();

        showProgress();

        // Disposing the earlier request first means a second tap cannot leave two login callbacks
        // running against the same screen.
        if (loginDisposable != null) loginDisposable.dispose();

        // The server receives the MD5 checksum from genMD5Checksum, not the typed password text.
        loginDisposable = CXRepository.INSTANCE.login(phoneNumber, CXChecksumUtil.INSTANCE.genMD5Checksum(password))
                .subscribe(new Consumer<BaseUser>() {
                    @Override
                    public void accept(@NonNull BaseUser baseUser) throws Exception {
                        CXLogUtil.i(TAG, "onSucceed");
                        dismissProgress();
                        getUserInfo();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // The failure path reads the numeric code and display message from the
                        // exception; code 31101028 also clears the user-center user before
                        // loginFailed runs.
                        CXRetrofitApiException exception = (CXRetrofitApiException) throwable;

                        int errorCode = exception.getCode();
                        String errorMessage = exception.getDisplayMessage();

                        CXLogUtil.e(TAG, "onFaild errorcode " + errorCode + " errormessage " + errorMessage);
                        dismissProgress();
                        if (errorCode == 31101028) {
                            CXBUserCenter.getInstance().setUser(null);
                        }
                        loginFailed(errorMessage);
                    }
                });
    }

    /**
     * One subscription per network stage: login, user info, vehicle add and default-vehicle fetch;
     * each is replaced only after disposing the old one.
     */
    private Disposable loginDisposable = null;
    private Disposable uInfoDisposable = null;
    private Disposable addVelDisposable = null;
    private Disposable getDefDisposable = null;

    private void forgetPwd() {
        Intent intent = new Intent(this, ForgetPwdActivity.class);
        // Request code 4097 is matched in onActivityResult to treat a successful password reset as
        // a finished login.
        startActivityForResult(intent, 4097);
    }

    /**
     * 登录失败
     */
    private void loginFailed(String message) {
        // A null message skips the toast, but the user is still cleared and the progress
        // dismissed.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        CXBUserCenter.getInstance().setUser(null);
        dismissProgress();
    }

    /**
     * Final step of every successful path out of getUserInfo, including the paths where the
     * default-vehicle fetch fails.
     */
    private void loginFinish() {
        MUtils.syncMsgReadState();
        CXTraceUtil.note(TraceContext.instance(), "login_success",
                Value.pack(CityManager.getCurrentCity().cityName,
                        null,
                        null,
                        null,
                        null,
                        null,
                        "登录成功的方式_车享账号登录"));

        dismissProgress();
        // The caller gets RESULT_OK, RxBus listeners get LoginSuccessEvent, and only then does the
        // activity finish.
        setResult(RESULT_OK);
        RxBus.post(new LoginSuccessEvent());
        finish();
    }

    private void getUserInfo() {
        // Runs only when CXUserManager holds a user; otherwise no request is made and the screen
        // stays open with the progress already dismissed by doLogin.
        if (CXUserManager.INSTANCE.getUser() != null) {
            if (uInfoDisposable != null) uInfoDisposable.dispose();

            uInfoDisposable = CXRepository.INSTANCE.requestUserInfo()
                    .subscribe(new Consumer<User>() {
                        @Override
                        public void accept(User user) throws Exception {
                            UserManager.handleGetUserInfoSuccessed(user);
                            Car vehicle = CarModule.manager().getCurrentCar();
                            // A car with a nonzero carMdmId but a zero assetId is added to the
                            // account first: carMdmId 5 with assetId 0 goes through addVehicle,
                            // while assetId 7 or a null car goes straight to the default-vehicle
                            // fetch.
                            if (vehicle != null && vehicle.carMdmId != 0 && vehicle.assetId == 0) {

                                if (addVelDisposable != null) addVelDisposable.dispose();
                                // The car's own brand, series, model, year, VIN, engine number,
                                // plate, color and mileage are passed through, with an empty
                                // string and 1 in the fixed slots.
                                addVelDisposable = CXRepository.INSTANCE.addVehicle(vehicle.velBrandId,
                                        vehicle.velSeriesId,
                                        vehicle.velModelId,
                                        vehicle.carYear,
                                        vehicle.vin,
                                        vehicle.engineNumber,
                                        "",
                                        vehicle.licensePlate,
                                        vehicle.color,
                                        vehicle.totalMileage,
                                        1)
                                        .subscribe(new Consumer<Car>() {
                                            @Override
                                            public void accept(Car vehicle) throws Exception {
                                                if (getDefDisposable != null) getDefDisposable.dispose();
                                                // After the add succeeds, the default vehicle is
                                                // fetched with an empty argument and stored, which
                                                // replaces the local car before finishing.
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
                                                                // A failed default-vehicle fetch still completes the
                                                                // login, leaving the locally stored car unchanged.
                                                                loginFinish();
                                                            }
                                                        });
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                CXRetrofitApiException exception = (CXRetrofitApiException) throwable;
                                                int errorCode = exception.getCode();
                                                // Codes 90001 through 90006 show the server's own
                                                // message, and any other code shows the local
                                                // add-car-failed text; both paths end in
                                                // loginFailed, which clears the user, so the login
                                                // is not completed.
                                                if (errorCode == 90001 ||
                                                        errorCode == 90002 ||
                                                        errorCode == 90003 ||
                                                        errorCode == 90004 ||
                                                        errorCode == 90005 ||
                                                        errorCode == 90006) {
                                                    loginFailed(exception.getDisplayMessage());
                                                } else {
                                                    loginFailed(getResources().getString(R.string.str_add_car_failed));
                                                }
                                            }
                                        });
                            } else {
                                // Same default-vehicle step as after a successful add: store the
                                // result on success, and finish the login either way.
                                if (getDefDisposable != null) getDefDisposable.dispose();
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
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            CXRetrofitApiException exception = (CXRetrofitApiException) throwable;
                            // loginFailed runs only when handleGetUserInfoFailed returns true for
                            // the code; otherwise the screen stays open with no message.
                            if (UserManager.handleGetUserInfoFailed(exception.getCode())) {
                                loginFailed(exception.getDisplayMessage());
                            }
                        }
                    });
        }
    }

    /**
     * Changing the input type moves the caret, so each branch puts it back at the end of the text;
     * the eye icon follows isPlain.
     */
    private void switchPwd() {
        isPlain = !isPlain;
        if (isPlain) {
            passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            pswdSwitchImageView.setImageDrawable(getResources().getDrawable(R.drawable.eye_on));
            passwordEditText.setSelection(passwordEditText.length());
        } else {
            passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            pswdSwitchImageView.setImageDrawable(getResources().getDrawable(R.drawable.eye_off));
            passwordEditText.setSelection(passwordEditText.length());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the forgot-password screen with request code 4097 is reported to the
        // caller the same way loginFinish does, but without the message sync or the login trace.
        if (resultCode == RESULT_OK && requestCode == 4097) {
            dismissProgress();
            setResult(RESULT_OK);
            RxBus.post(new LoginSuccessEvent());
            finish();
        }
    }

    @Override
    public String getPageName() {
        return "a_登录注册_车享账号登录";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();

        // Without the agreement ticked, login is refused with the confirm-privacy toast and no
        // request is sent.
        if (R.id.btn_login == resId) {
            if (isAgreementChecked) {
                doLogin();
            } else {
                CXToastUtil.show(getString(R.string.confirm_privacy));
            }

        } else if (R.id.btn_register == resId) {

        } else if (R.id.forget_password == resId) {
            forgetPwd();

        } else if (R.id.pswd_switch == resId) {
            switchPwd();

        } else if (R.id.checkbox_agreement == resId) {
            // Each tap flips the flag and swaps the icon to match it.
            isAgreementChecked = !isAgreementChecked;
            agreementCheckboxView.setImageResource(isAgreementChecked ? R.drawable.checkbox_checked_login : R.drawable.checkbox_unchecked_login);

        } else if (R.id.link_agreement == resId) {
            // Records a page-view trace labelled with the current city before opening the
            // agreement page.
            CXTraceUtil.note(TraceContext.instance(), "register_pv",
                    Value.pack(CityManager.getCurrentCity().cityName,
                            null,
                            null,
                            null,
                            null,
                            null,
                            "用户协议"));

            WebUtil.INSTANCE.openWebPageByUrl(this, CXRepository.INSTANCE.getUserProtocolUrl());

        } else if (R.id.link_privacy == resId) {
            // Records a page-view trace labelled with the current city before opening the privacy
            // page.
            CXTraceUtil.note(TraceContext.instance(), "register_pv",
                    Value.pack(CityManager.getCurrentCity().cityName,
                            null,
                            null,
                            null,
                            null,
                            null,
                            "隐私权政策"));

            WebUtil.INSTANCE.openWebPageByUrl(this, CXRepository.INSTANCE.getPrivacyAgreementUrl());

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getCallingActivity is non-null only when this screen was started for a result, so the
        // static name keeps its earlier value otherwise.
        if (getCallingActivity() != null) {
            lastActivityName = getCallingActivity().getClassName();
        }

        setContentView(R.layout.activity_login);
        // initViews must run after setContentView, since every findViewById lookup depends on the
        // inflated layout.
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops any pending callback from touching the views or finishing an
        // activity that is already gone.
        if (loginDisposable != null) loginDisposable.dispose();
        if (uInfoDisposable != null) uInfoDisposable.dispose();
        if (addVelDisposable != null) addVelDisposable.dispose();
        if (getDefDisposable != null) getDefDisposable.dispose();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is fully handled here: with a non-empty lastActivityName extra, that
            // class is started with FLAG_ACTIVITY_CLEAR_TOP, otherwise the activity just finishes.
            String lastActivityName = (String) getIntent().getCharSequenceExtra("lastActivityName");
            if (lastActivityName != null && lastActivityName.length() > 0) {
                Intent intent = new Intent();
                try {
                    intent.setClass(this, Class.forName(lastActivityName));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                finish();
            }

            // Returning true consumes the key, so the superclass back handling does not run for
            // KEYCODE_BACK.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A login page-view trace with the current city name is recorded on every resume,
        // including a return from the forgot-password screen.
        CXTraceUtil.note(TraceContext.instance(), "login_pv",
                Value.pack(CityManager.getCurrentCity().cityName,
                        null,
                        null,
                        null,
                        null,
                        null,
                        "登录页面访问"));
    }

    public void onEvent(Object obj) {

    }
}
