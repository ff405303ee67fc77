/*
 * Resets a forgotten password using a phone number, an SMS code and a new password, then signs the
 * user straight in with that new password. After a reset reply of "1", control passes down a
 * chain. resetPasswdSuccessed logs in, getUserInfo loads the profile, an optional addVehicle step
 * registers the current car, getDefaultVehicle stores the default car, and loginFinish returns
 * RESULT_OK. Each network step keeps its subscription in its own field, disposed before that step
 * is re-run and again in onDestroy. Login, user-info and add-vehicle failures can end in
 * loginFailed, which clears the signed-in user and closes the screen.
 */
package com.dravotix.android.mongo.module.login.ui;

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
import com.dravotix.android.mongo.module.message.MUtils;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.module.user.UserManager;
import com.dravotix.android.mongo.module.vehicle.CarModule;
import com.dravotix.android.mongo.service.analytics.CXJAnalyticsCenter;
import com.dravotix.android.mongo.util.EditTextCheckUtil;
import com.dravotix.android.mongo.util.VcodeUitl;
import com.dravotix.cxj.repository.ClientAuthStub;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.local.CXUserManager;
import com.dravotix.cxj.repository.remote.ValidateCode;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;
import com.dravotix.cxj.repository.remote.model.response.BaseUser;
import com.dravotix.cxj.repository.remote.model.response.User;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;
import com.dravotix.android.util.CXChecksumUtil;
import com.dravotix.android.util.CXLangUtils;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXToastUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class ForgetPwdActivity extends MongoActivity implements View.OnClickListener {
    public TextView getCodeTextField;
    public EditText phoneNumEditText;
    public EditText passwordEditText;

    public ImageView pswdSwitchImageView;
    /**
     * True while the password field shows plain text. It is reset to false in initViews and
     * flipped by the eye toggle in onClick.
     */
    public boolean isPlain;
    /**
     * Each network step has its own subscription field, null until that step first runs: reset,
     * SMS code, login, user info, add vehicle and default vehicle.
     */
    public Disposable resetDisposable = null;
    public Disposable smsDisposable = null;
    public EditText codeText;
    public Disposable loginDisposable = null;
    public Disposable uInfoDisposable = null;
    public Disposable addVelDisposable = null;
    public Disposable getDefDisposable = null;

    @Override
    public String getPageName() {
        return "a_登录注册_找回密码";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initTitleBar(R.string.login_forgetpassword_title, defaultLeftClickListener);
        initViews();
    }

    @Override
    public void onDestroy() {
        // Disposing every step stops any part of the chain still in flight from calling finish,
        // setResult or toasts on a destroyed activity.
        super.onDestroy();
        if (resetDisposable != null) {
            resetDisposable.dispose();
        }
        if (smsDisposable != null) {
            smsDisposable.dispose();
        }
        if (loginDisposable != null) {
            loginDisposable.dispose();
        }
        if (uInfoDisposable != null) {
            uInfoDisposable.dispose();
        }
        if (addVelDisposable != null) {
            addVelDisposable.dispose();
        }
        if (getDefDisposable != null) {
            getDefDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports analytics event 90117 each time the screen comes to the front, not only on first
        // creation.
        CXJAnalyticsCenter.instance().handleEvent(this, 90117);
    }

    private void initViews() {
        getCodeTextField = findViewById(R.id.forgetpassword_getcode);
        phoneNumEditText = findViewById(R.id.forgetpassword_mobile_phone);
        codeText = findViewById(R.id.forgetpassword_phonecode);
        passwordEditText = findViewById(R.id.reset_password);
        pswdSwitchImageView = findViewById(R.id.pswd_switch);
        // Starts masked, matching the isPlain = false set below.
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Only the new-password field gets the watcher; the phone and code fields accept any
        // input.
        passwordEditText.addTextChangedListener(mTextWatcher);
        isPlain = false;
    }

    /**
     * Requests an SMS code for the phone number currently typed. The click handler checks that
     * number first, because this method sends whatever the field holds.
     */
    private void createTimer() {
        if (smsDisposable != null) {
            smsDisposable.dispose();
        }

        // Disposing the previous request first means only the latest answer can update the view.
        smsDisposable = CXRepository.INSTANCE.getSmsCode(ValidateCode.RESETPWD,
                phoneNumEditText.getText().toString(), ClientAuthStub.INSTANCE.getAppCode()).subscribe(new Consumer<String>() {
            @Override
            public void accept(@NonNull String sendResponse) throws Exception {
                        /*1，发送验证码成功；(excode=1)  */
                if ("1".equals(sendResponse)){
                    // Only an exact "1" hands the get-code view to VcodeUitl; any other reply just
                    // shows the failure toast.
                    new VcodeUitl().setViewToVcode(getCodeTextField);
                    CXToastUtil.show("验证码已发送");
                }else {
                    CXToastUtil.show("获取验证码失败");
                }

            }

        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // The error's code and display message go to toastFailed, which shows the message
                // only when it is non-null.
                CXRetrofitApiException cxRetrofitApiException = (CXRetrofitApiException) throwable;
                dismissProgress();
                toastFailed(cxRetrofitApiException.getCode(), cxRetrofitApiException.getDisplayMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {

            int id = v.getId();
            // Next path: the phone number, SMS code and new password are checked in that order.
            // The first positive error code or false result ends the tap with no request sent.
            if (id == R.id.btn_next) {
                // An unregistered client id only posts DeviceNotRegisterEvent; the reset then goes
                // ahead.
                if (ClientAuthStub.INSTANCE.getClientId().equals("client Id")){
                    EventBus.getDefault().post(new DeviceNotRegisterEvent());
                }

                final int phoneNumEditErrorCode = EditTextCheckUtil.checkPhoneNumEdit(this, phoneNumEditText);
                if (phoneNumEditErrorCode > 0) {
                    return;
                }
                final int codeEditErrorCode = EditTextCheckUtil.checkCodeEdit(this, codeText);
                if (codeEditErrorCode > 0) {
                    return;
                }
                if (!EditTextCheckUtil.checkNewPasswrodEdit(passwordEditText)) {
                    return;
                }

                if (resetDisposable != null) {
                    resetDisposable.dispose();
                }

                // The new password is sent as an MD5 checksum from CXChecksumUtil.
                // resetPasswdSuccessed later re-reads the same field and sends the same checksum
                // to login.
                resetDisposable = CXRepository.INSTANCE.resetPassword(phoneNumEditText.getText().toString(),
                        CXChecksumUtil.INSTANCE.genMD5Checksum(passwordEditText.getText().toString()),
                        codeText.getText().toString()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String sendResponse) throws Exception {

                                /* "1" means the password was reset */
                        if ("1".equals(sendResponse)){
                            // On "1" the flow moves on to the automatic login. Any other reply
                            // shows a failure toast and leaves through onBackPressed.
                            CXToastUtil.show("重置密码成功");
                            resetPasswdSuccessed();
                        }else {
                            CXToastUtil.show("重置密码失败");
                            onBackPressed();
                        }

                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        CXRetrofitApiException cxRetrofitApiException = (CXRetrofitApiException) throwable;
                        // An error keeps the user on the form with the message toasted.
                        toastFailed(cxRetrofitApiException.getCode(), cxRetrofitApiException.getDisplayMessage());
                        dismissProgress();
                    }
                });
            } else if (id == R.id.forgetpassword_getcode) {

                final int phoneNumEditErrorCode = EditTextCheckUtil.checkPhoneNumEdit(this, phoneNumEditText);
                if (phoneNumEditErrorCode > 0) {
                    return;
                }
                createTimer();
            } else if (id == R.id.pswd_switch) {
                // The flag is flipped first and then drives the input type and icon. The caret is
                // moved back to the end because changing the input type can move it.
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
    }

    private void resetPasswdSuccessed() {


        // Reports analytics event 90118 once a reset has succeeded, before login starts.
        CXJAnalyticsCenter.instance().handleEvent(this, 90118);

        if (loginDisposable != null){
            loginDisposable.dispose();
        }
        // Logs in with the phone number and the MD5 checksum of the new password, both read again
        // from the fields, so a successful reset leads straight into a signed-in session.
        loginDisposable = CXRepository.INSTANCE.login(phoneNumEditText.getText().toString(),
                CXChecksumUtil.INSTANCE.genMD5Checksum(passwordEditText.getText().toString())).
                subscribe(new Consumer<BaseUser>() {
                    @Override
                    public void accept(@NonNull BaseUser baseUser) throws Exception {
                        CXLogUtil.d("login","onSucceed ");
                        dismissProgress();
                        // Progress is dismissed before user info is fetched, and none of the later
                        // steps show it again.
                        getUserInfo();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        CXRetrofitApiException cxRetrofitApiException = (CXRetrofitApiException) throwable;
                        int errcode = cxRetrofitApiException.getCode();
                        String errorMessage = cxRetrofitApiException.getDisplayMessage();
                        CXLogUtil.i("login","onFaild errorcode " + errcode + " errormessage " + errorMessage );

                        dismissProgress();
                        // For error code 31101028 the user is cleared here and again by
                        // loginFailed, which then closes the screen.
                        if (errcode ==  31101028){
                            CXLogUtil.d("login","自动登录失败!!!");
                            CXBUserCenter.getInstance().setUser(null);

                        }
                        loginFailed(errcode,errorMessage);
                    }
                });
    }

    /**
     * Common exit for login and vehicle failures: it shows the message, clears the user held by
     * CXBUserCenter and finishes without setting a result.
     */
    private void loginFailed(int errorCode, String errorMessage) {
        toastFailed(errorCode, errorMessage);
        dismissProgress();
        CXBUserCenter.getInstance().setUser(null);
        finish();
    }

    /**
     * Common exit for the success path: it syncs message read state, then closes with RESULT_OK.
     */
    private void loginFinish(){
        dismissProgress();
        MUtils.syncMsgReadState();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The code argument is not used, and a null display message shows nothing.
     */
    private void toastFailed(int code, String displayMessage) {
        if (displayMessage != null) {
            Toast.makeText(this, displayMessage, Toast.LENGTH_SHORT).show();
        }
    }

    private void getUserInfo() {
        // With no user stored after login, the chain stops here and the screen stays open.
        if ( CXUserManager.INSTANCE.getUser() == null ){
            return;
        }
        if (uInfoDisposable != null) {
            uInfoDisposable.dispose();
        }
        uInfoDisposable = CXRepository.INSTANCE.requestUserInfo().
                subscribe(new Consumer<User>() {
                    @Override
                    public void accept(User responseResult) throws Exception {
                        UserManager.handleGetUserInfoSuccessed(responseResult);

                        // A current car with a nonzero carMdmId and an assetId of 0 is added
                        // first, and only then is the default vehicle fetched. With no current
                        // car, or ids that fail that test, the default vehicle is fetched
                        // directly. Example: carMdmId 7 with assetId 0 takes the add path, while
                        // assetId 3 skips it.
                        Car currentCar = CarModule.manager().getCurrentCar();
                        if (currentCar !=null && currentCar.carMdmId != 0 && currentCar.assetId == 0) {       // car has an MDM id but no asset id yet: add it first
                            if (addVelDisposable != null){
                                addVelDisposable.dispose();
                            }
                            // Sends the current car's fields to addVehicle. The next step starts
                            // only after this succeeds, so a failed add never reaches
                            // getDefaultVehicle.
                            addVelDisposable = CXRepository.INSTANCE.addVehicle(currentCar.velBrandId,currentCar.velSeriesId,currentCar.velModelId,currentCar.carYear,
                                    currentCar.vin,currentCar.engineNumber,"",currentCar.licensePlate, currentCar.color,currentCar.totalMileage,1).
                                    subscribe(new Consumer<Car>() {
                                        @Override
                                        public void accept(Car car) throws Exception {
                                            if(getDefDisposable != null){
                                                getDefDisposable.dispose();
                                            }
                                            // Runs after a successful add and stores whatever car
                                            // the server returns as the default.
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
                                                            // Failing to load the default vehicle still ends the
                                                            // login as a success, only without storing a car.
                                                            loginFinish();
                                                        }
                                                    });

                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            CXRetrofitApiException cxRetrofitApiException = (CXRetrofitApiException) throwable;
                                            int code = cxRetrofitApiException.getCode();
                                            // Codes 90001 to 90006 show the server's own message,
                                            // and any other code shows the str_add_car_failed
                                            // text. Either way loginFailed clears the user and
                                            // closes the screen.
                                            switch (code){
                                                case 90001:
                                                case 90002:
                                                case 90003:
                                                case 90004:
                                                case 90005:
                                                case  90006:
                                                    loginFailed(code,cxRetrofitApiException.getDisplayMessage());
                                                    break;
                                                default:
                                                    loginFailed(code,getResources().getString(R.string.str_add_car_failed));
                                                    break;
                                            }
                                        }
                                    });

                        }else{
                            // No car needed adding, so the default vehicle is fetched straight
                            // away with the same success and failure handling as after an add.
                            if(getDefDisposable != null){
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
                                            // Here too, failing to load the default vehicle still
                                            // finishes the login as a success.
                                            loginFinish();
                                        }
                                    });
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        CXRetrofitApiException cxRetrofitApiException = (CXRetrofitApiException) throwable;
                        // loginFailed runs only when UserManager.handleGetUserInfoFailed returns
                        // true for this code. Otherwise nothing else runs and the screen stays
                        // open.
                        if (UserManager.handleGetUserInfoFailed(cxRetrofitApiException.getCode())){
                            loginFailed(cxRetrofitApiException.getCode(),cxRetrofitApiException.getDisplayMessage());
                        }
                    }
                });
    }

    /**
     * Removes a character from the new-password field when an edit leaves the whole text guessed
     * as a style ranked above WESTERN.
     */
    public TextWatcher mTextWatcher = new TextWatcher() {
        private int insertEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Index just past the last inserted text. Example: typing one character at index 4
            // gives start 4 and count 1, so insertEnd is 5.
            insertEnd = start + count;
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
            // Deletes exactly one character, the one ending at insertEnd, so in the example above
            // index 4 is removed. Math.max keeps the range valid when insertEnd is 0. s.delete
            // re-enters this watcher, and the deletion's onTextChanged moves insertEnd back by one
            // before the nested check runs.
            if (length > CXLangUtils.FullNameStyle.Companion.getWESTERN()) {
                // drop the last typed character when it is not western text
                s.delete(Math.max(insertEnd - 1, 0), insertEnd);
            }
        }
    };

    /**
     * Empty handler; any event delivered to it is ignored.
     */
    public void onEvent(Object event) {
    }

}
