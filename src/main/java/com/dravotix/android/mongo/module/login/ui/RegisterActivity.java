/*
 * Drives the phone-number sign-up screen: onClick sends each tap to one of several actions, namely
 * requesting an SMS code, toggling password visibility or the agreement checkbox, opening the
 * agreement pages, or submitting. Submitting validates the fields and calls register. On success
 * it requests the user info, adds a locally cached car when needed and fetches the default
 * vehicle, then registerSuccess sets RESULT_OK and finishes. Each network call is held in its own
 * Disposable field, which is disposed before it is replaced and again in onDestroy. A TextWatcher
 * on the password field removes newly typed text whose guessed name style ranks above WESTERN.
 */
package com.dravotix.android.mongo.module.login.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.module.event.DeviceNotRegisterEvent;
import com.dravotix.android.mongo.module.message.MUtils;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.module.user.UserManager;
import com.dravotix.android.mongo.module.vehicle.CarModule;
import com.dravotix.android.mongo.module.web.WebUtil;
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
import com.dravotix.android.util.CXToastUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Sign-up screen that handles its own clicks; the view fields are bound once in initViews and are
 * read by the click and network callbacks.
 */
@SuppressWarnings("Convert2Lambda")
public class RegisterActivity extends MongoActivity implements View.OnClickListener
{
    public static final int REGISTER_FINISH = 1;
    public TextView getCodeTextField;
    public EditText passwordEditText;
    public EditText recommendEditText;
    public Button button;
    public ImageView pswdSwitchImageView;
    public ImageView agreementCheckboxView;
    public TextView agreementTextView;
    /**
     * True while the password is shown as visible text; flipped by the pswd_switch branch of
     * onClick.
     */
    public boolean isPlain;
    /**
     * Mirrors the agreement checkbox image, and the register button is enabled exactly when this
     * is true; it starts as true in initViews.
     */
    public boolean isAgreementChecked;

    /**
     * Undoes any insertion into the password field when the whole text's guessed name style is
     * above WESTERN, by deleting the range recorded in onTextChanged.
     */
    public TextWatcher mTextWatcher = new TextWatcher()
    {
        // Start offset and length of the most recent insertion, captured in onTextChanged for
        // afterTextChanged to use.
        private int changeStart, changeCount;

        @Override
        public void afterTextChanged(Editable s)
        {
            final String srcStr = s.toString();
            // Deletions leave changeCount at 0, so they are never undone. The s.delete call below
            // fires the watcher again with count 0, which stops it from recursing.
            if (CXLangUtils.INSTANCE.guessFullNameStyle(srcStr) > CXLangUtils.FullNameStyle.Companion.getWESTERN() && changeCount > 0)
            {
                // Example: typing one character at offset 3 records changeStart 3 and changeCount
                // 1, so delete(3, 4) removes just that character.
                s.delete(changeStart, changeStart + changeCount);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            changeStart = start;
            changeCount = count;
        }

    };

    /**
     * One Disposable per request kind. Each is disposed before reuse, so at most one request of
     * each kind is subscribed, and all are disposed in onDestroy.
     */
    public Disposable regDisposable = null;
    public Disposable uInfoDisposable = null;
    public Disposable smsDisposable = null;
    public Disposable addVelDisposable = null;
    public Disposable getDefDisposable = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        this.initTitleBar(R.string.register_title, defaultLeftClickListener);
        this.initViews();
    }

    private void initViews()
    {
        this.getCodeTextField = findViewById(R.id.register_getcode);
        this.passwordEditText = findViewById(R.id.register_password);
        this.recommendEditText = findViewById(R.id.register_recommend);
        this.pswdSwitchImageView = findViewById(R.id.pswd_switch);
        this.agreementCheckboxView = findViewById(R.id.checkbox_agreement);
        this.agreementTextView = findViewById(R.id.link_agreement);
        agreementTextView.getPaint().setAntiAlias(true);
        this.button = findViewById(R.id.btn_register);
        passwordEditText.addTextChangedListener(mTextWatcher);
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The agreement starts as accepted, so the register button is enabled and the checked
        // image is shown from the start.
        this.isAgreementChecked = true;
        agreementCheckboxView.setImageResource(isAgreementChecked ? R.drawable.checkbox_checked_login : R.drawable.checkbox_unchecked_login);
        button.setEnabled(isAgreementChecked);
        this.isPlain = false;
    }

    /**
     * Requests a registration SMS code for the number currently in the phone field; onClick checks
     * the number before calling this.
     */
    private void createTimer()
    {
        EditText phoneNumEditText = findViewById(R.id.register_mobile_phone);
        // Drops any earlier SMS request so that a repeated tap leaves only the newest subscription
        // active.
        if (smsDisposable != null)
        {
            smsDisposable.dispose();
        }
        smsDisposable = CXRepository.INSTANCE.getSmsCode(ValidateCode.REGISTER, phoneNumEditText.getText().toString(), ClientAuthStub.INSTANCE.getAppCode())
                                             .subscribe(new Consumer<String>()
                                             {
                                                 @Override
                                                 public void accept(@NonNull String s) throws Exception
                                                 {
                                                     // The repository reports success as the string "1";
                                                     // only then is the get-code view passed to VcodeUitl
                                                     // and the sent toast shown.
                                                     if ("1".equals(s))
                                                     {
                                                         new VcodeUitl().setViewToVcode(getCodeTextField);
                                                         CXToastUtil.show("验证码已发送");
                                                     }
                                                     else
                                                     {
                                                         CXToastUtil.show("获取验证码失败");
                                                     }
                                                 }
                                             }, new Consumer<Throwable>()
                                             {
                                                 @Override
                                                 public void accept(@NonNull Throwable throwable) throws Exception
                                                 {
                                                     // Shows the exception's display message, then clears
                                                     // any progress indicator.
                                                     CXToastUtil.show(((CXRetrofitApiException) throwable).getDisplayMessage());
                                                     dismissProgress();
                                                 }
                                             });
    }

    /**
     * Validates the phone, SMS code, password and referral fields in that order, stopping at the
     * first failure. It then registers with an MD5 checksum of the password rather than the raw
     * text.
     */
    private void doRegister()
    {
        // When the client id equals this literal, an event is posted, but registration still
        // carries on below.
        if (ClientAuthStub.INSTANCE.getClientId().equals("client Id"))
        {
            //设备未注册
           EventBus.getDefault().post(new DeviceNotRegisterEvent());
        }
        EditText phoneNumEditText = findViewById(R.id.register_mobile_phone);
        int code = EditTextCheckUtil.checkPhoneNumEdit(this, phoneNumEditText);
        // The check helpers return a positive code on failure and are expected to report the
        // problem themselves, so this method only returns.
        if (code > 0)
            return;

        EditText codeEditText = findViewById(R.id.register_phonecode);
        code = EditTextCheckUtil.checkCodeEdit(this, codeEditText);
        if (code > 0)
            return;

        if (!EditTextCheckUtil.checkNewPasswrodEdit(passwordEditText))
            return;

        String recommend = recommendEditText.getText().toString();
        // Only the length is checked here: an empty code passes, 1 to 4 characters are rejected,
        // and 5 or more pass.
        if (recommend.length() > 0 && recommend.length() < 5)
        {
            CXToastUtil.show("请输入5位纯数字推荐码");
            return;
        }

        showProgress();
        if (regDisposable != null)
        {
            regDisposable.dispose();
        }
        regDisposable = CXRepository.INSTANCE.register(phoneNumEditText.getText().toString(), CXChecksumUtil.INSTANCE.genMD5Checksum(passwordEditText.getText().toString()),
                codeEditText.getText().toString(), "2").subscribe(new Consumer<BaseUser>()
        {
            @Override
            public void accept(@NonNull BaseUser user) throws Exception
            {
                // Progress is dismissed before the follow-up requests, which end in
                // registerSuccess or registerFailed.
                dismissProgress();
                getUserInfo();
            }
        }, new Consumer<Throwable>()
        {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception
            {
                CXToastUtil.show(((CXRetrofitApiException) throwable).getDisplayMessage());
                dismissProgress();

            }
        });

    }

    /**
     * Runs only when CXUserManager already holds a user after register; otherwise nothing further
     * happens and the screen stays open.
     */
    private void getUserInfo()
    {
        if (CXUserManager.INSTANCE.getUser() != null)
        {
            if (uInfoDisposable != null)
            {
                uInfoDisposable.dispose();
            }
            uInfoDisposable = CXRepository.INSTANCE.requestUserInfo().subscribe(new Consumer<User>()
            {
                @Override
                public void accept(User user) throws Exception
                {
                    // Hands the fetched user to UserManager first, then chooses a vehicle path
                    // based on the locally cached current car.
                    UserManager.handleGetUserInfoSuccessed(user);
                    Car localCar = CarModule.manager().getCurrentCar();
                    if (localCar != null)
                    {
                        // A cached car with a nonzero carMdmId but a zero assetId is first
                        // uploaded through addVehicle; every other cached car goes straight to the
                        // default-vehicle fetch.
                        if (localCar.carMdmId != 0 && localCar.assetId == 0)
                        {
                            // 有车缓存
                            if (addVelDisposable != null)
                            {
                                addVelDisposable.dispose();
                            }
                            addVelDisposable = CXRepository.INSTANCE.addVehicle(localCar.velBrandId, localCar.velSeriesId,
                                    localCar.velModelId, localCar.carYear, localCar.vin, localCar.engineNumber, "", localCar.licensePlate, localCar.color,
                                    localCar.totalMileage, 1).subscribe(new Consumer<Car>()
                            {
                                @Override
                                public void accept(Car car) throws Exception
                                {
                                    if (getDefDisposable != null)
                                    {
                                        getDefDisposable.dispose();
                                    }
                                    // After the car is added, the server's default vehicle is
                                    // fetched and stored; a failure here still counts as a
                                    // successful registration.
                                    getDefDisposable = CXRepository.INSTANCE.getDefaultVehicle("").subscribe(new Consumer<Car>()
                                    {
                                        @Override
                                        public void accept(Car car) throws Exception
                                        {
                                            CarModule.manager().storeCar(car);
                                            registerSuccess();
                                        }
                                    }, new Consumer<Throwable>()
                                    {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception
                                        {
                                            registerSuccess();
                                        }
                                    });
                                }
                            }, new Consumer<Throwable>()
                            {
                                @Override
                                public void accept(Throwable throwable) throws Exception
                                {
                                    int errorCode = ((CXRetrofitApiException) throwable).getCode();
                                    // Any error code outside 90001 to 90006 gets the generic
                                    // add-car-failed toast, for example 50000. Codes inside that
                                    // range skip the toast, and either way registration is treated
                                    // as failed.
                                    if (errorCode != 90001 && errorCode != 90002 && errorCode != 90003 && errorCode != 90004 && errorCode != 90005 && errorCode != 90006)
                                    {
                                        CXToastUtil.show(getResources().getString(R.string.str_add_car_failed));
                                    }
                                    registerFailed();
                                }
                            });
                        }
                        else
                        {
                            if (getDefDisposable != null)
                            {
                                getDefDisposable.dispose();
                            }
                            // A cached car that needs no upload: fetch and store the default
                            // vehicle, finishing as a success even if the fetch fails.
                            getDefDisposable = CXRepository.INSTANCE.getDefaultVehicle("").subscribe(new Consumer<Car>()
                            {
                                @Override
                                public void accept(Car car) throws Exception
                                {
                                    CarModule.manager().storeCar(car);
                                    registerSuccess();
                                }
                            }, new Consumer<Throwable>()
                            {
                                @Override
                                public void accept(Throwable throwable) throws Exception
                                {
                                    registerSuccess();
                                }
                            });
                        }
                    }
                    else
                    {
                        // 无车缓存
                        if (getDefDisposable != null)
                        {
                            getDefDisposable.dispose();
                        }
                        // No cached car: same default-vehicle fetch as above, with both outcomes
                        // ending in registerSuccess.
                        getDefDisposable = CXRepository.INSTANCE.getDefaultVehicle("").subscribe(new Consumer<Car>()
                        {
                            @Override
                            public void accept(Car car) throws Exception
                            {
                                CarModule.manager().storeCar(car);
                                registerSuccess();
                            }
                        }, new Consumer<Throwable>()
                        {
                            @Override
                            public void accept(Throwable throwable) throws Exception
                            {
                                registerSuccess();
                            }
                        });
                    }
                }
            }, new Consumer<Throwable>()
            {
                @Override
                public void accept(Throwable throwable) throws Exception
                {
                    // registerFailed runs only when UserManager reports the code as a logged-out
                    // state; for other codes the progress state is left as is.
                    boolean unLogin = UserManager.handleGetUserInfoFailed(((CXRetrofitApiException) throwable).getCode());
                    if (unLogin)
                    {
                        registerFailed();
                    }
                }
            });
        }
    }

    /**
     * Ends a failed post-register flow by clearing the user held in CXBUserCenter.
     */
    private void registerFailed()
    {
        dismissProgress();
        CXBUserCenter.getInstance().setUser(null);
    }

    /**
     * Final step of every successful path. It records analytics and collector events, shows the
     * success toast, returns RESULT_OK to the caller, syncs message read state and closes the
     * screen.
     */
    private void registerSuccess()
    {
        // 注册成功,埋点记录
        CXJAnalyticsCenter.instance().handleEvent(this, 90116);
        NCMediator.onEvent(this, new NCMessage("RegisterActivity", "test_2", NCType.Operation, "注册测试点"));
        dismissProgress();
        CXToastUtil.show(getResources().getString(R.string.str_register));
        RegisterActivity.this.setResult(Activity.RESULT_OK);
        MUtils.syncMsgReadState();
        RegisterActivity.this.finish();
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches on view id; ids that match no branch are ignored.
        int id = v.getId();
        if (id == R.id.btn_register)
        {
            doRegister();
        }
        else if (id == R.id.register_getcode)
        {
            EditText phoneNumEditText = findViewById(R.id.register_mobile_phone);
            // The phone number is validated before an SMS code is requested, so an invalid number
            // never reaches createTimer.
            int code = EditTextCheckUtil.checkPhoneNumEdit(this, phoneNumEditText);
            if (code > 0)
                return;

            createTimer();
        }
        else if (id == R.id.pswd_switch)
        {
            isPlain = !isPlain;
            if (isPlain)
            {
                // Switching to visible text changes the input type, so setSelection puts the
                // cursor back at the end of the password.
                passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                pswdSwitchImageView.setImageDrawable(getResources().getDrawable(R.drawable.eye_on));
                passwordEditText.setSelection(passwordEditText.length());

            }
            else
            {
                // Same as the visible branch, but back to masked input with the eye-off icon.
                passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                pswdSwitchImageView.setImageDrawable(getResources().getDrawable(R.drawable.eye_off));
                passwordEditText.setSelection(passwordEditText.length());
            }
        }
        else if (id == R.id.checkbox_agreement)
        {
            isAgreementChecked = !isAgreementChecked;
            agreementCheckboxView.setImageResource(isAgreementChecked ? R.drawable.checkbox_checked_login : R.drawable.checkbox_unchecked_login);
            // Keeps the button's enabled state tied to the checkbox, so doRegister can only be
            // reached through the button while the agreement is checked.
            button.setEnabled(isAgreementChecked);
        }
        else if (id == R.id.link_agreement)
        {
            WebUtil.INSTANCE.openWebPageByUrl(this, CXRepository.INSTANCE.getUserProtocolUrl());
        }
        else if (id == R.id.link_privacy)
        {
            WebUtil.INSTANCE.openWebPageByUrl(this, CXRepository.INSTANCE.getPrivacyAgreementUrl());
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Disposes every pending request, so no callback runs toast, progress or finish calls on a
        // destroyed screen.
        if (regDisposable != null)
        {
            regDisposable.dispose();
        }
        if (smsDisposable != null)
        {
            smsDisposable.dispose();
        }
        if (uInfoDisposable != null)
        {
            uInfoDisposable.dispose();
        }

        if (addVelDisposable != null)
        {
            addVelDisposable.dispose();
        }

        if (getDefDisposable != null)
        {
            getDefDisposable.dispose();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Records the page-view analytics event on every resume, not only on the first creation.
        CXJAnalyticsCenter.instance().handleEvent(this, 90115);
    }

    @Override
    public String getPageName()
    {
        // Fixed page name reported by this screen's getPageName override.
        return "a_登录注册_注册";
    }

    public void onEvent(Object object)
    {
    }

}
