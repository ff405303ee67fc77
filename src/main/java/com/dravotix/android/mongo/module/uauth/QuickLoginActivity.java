/*
 * Runs a sign-in screen that logs a user in with a phone number and SMS code, or through WeChat
 * authorization, and also hands off to account login, registration or phone-binding pages. Other
 * pages call ensureLogin or goTo, which store an optional callback in CXCacheManager under a key
 * built from a request id. The activity reads that id from its intent and fires the callback once,
 * with success or failure, as it closes. Quick login and WeChat login both go through getUserInfo,
 * which loads the profile, may add the current car, fetches the default vehicle and then runs
 * loginSuccessed. Each request keeps its own Disposable, which is replaced on a new request and
 * disposed in onDestroy.
 */
package com.dravotix.android.mongo.module.uauth;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.analytics.TraceContext;
import com.dravotix.android.mongo.analytics.Value;
import com.dravotix.android.mongo.event.DeviceNotRegisterEvent;
import com.dravotix.android.mongo.event.LoginSuccessEvent;
import com.dravotix.android.mongo.module.city.CityManager;
import com.dravotix.android.mongo.module.login.ui.BindPhoneActivity;
import com.dravotix.android.mongo.module.message.MUtils;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.module.user.UserManager;
import com.dravotix.android.mongo.module.vehicle.CarModule;
import com.dravotix.android.mongo.module.web.WebUtil;
import com.dravotix.android.mongo.util.EditTextCheckUtil;
import com.dravotix.android.mongo.util.VcodeUitl;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXToastUtil;
import com.dravotix.android.util.cache.CXCacheManager;
import com.dravotix.android.util.rx.RxBus;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.ClientAuthStub;
import com.dravotix.cxj.repository.local.CXUserManager;
import com.dravotix.cxj.repository.remote.ValidateCode;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;
import com.dravotix.cxj.repository.remote.model.response.BaseUser;
import com.dravotix.cxj.repository.remote.model.response.User;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * 验证码快速登陆页面
 *
 */
public class QuickLoginActivity extends MongoActivity implements View.OnClickListener {

    private static final String TAG = QuickLoginActivity.class.getSimpleName();

    /**
     * Created anew each time the server confirms an SMS was sent, and drives the countdown on the
     * get-code view. onDestroy quits only the instance held here.
     */
    private VcodeUitl vu;
    // 标识请求源
    private long requestId = 0;
    private TextView getCodeTextField; // 获取验证码按钮
    private EditText phoneNumEditText; // 手机号输入框
    private EditText codeText;     // 验证码输入框

    private Button mSubmitLogin;  // 快速登陆提交按钮
    private TextView mAccountLogin; // 账号登陆按钮
    private ImageView mWxLogin; // 微信登陆按钮

    private ImageView agreementCheckboxView;
    private boolean isAgreementChecked;

    /**
     * Static, so the value outlives this activity and is shared with any later instance. It is set
     * only when the page was started for a result, because getCallingActivity is null otherwise.
     */
    public static String lastActivityName = null;  // 请求该页面的页面的名称，主要给跳转进来的原页面
    /**
     * Serves as the cache module name and as the prefix of each callback key. For example, request
     * id -1 gives the key "QuickLoginActivity-1".
     */
    public static final String MODULE = "QuickLoginActivity"; // 缓存登陆的回调使用
    /**
     * The same code is used when starting LoginActivity and when matching its result in
     * onActivityResult.
     */
    public static final int LOGIN_RSLT_CODE = 4097;   // 请求码，用于判断是否登陆成功

    /**
     * One Disposable per request kind. Before a request starts again, the previous subscription is
     * disposed, so a late reply to an older request cannot run the success or failure steps twice.
     */
    private Disposable loginDisposable;
    private Disposable smsDisposable;
    private Disposable uInfoDisposable;
    private Disposable addVelDisposable = null;
    private Disposable getDefDisposable = null;
    private Disposable wxLoginDisposable;
    private UMShareAPI umShareAPI;

    /**
     * 用户未登录时，需要登陆的页面跳转过来时使用。
     */
    public static void ensureLogin(Context context, CXCacheManager.Call<Long, Object> callback) {
        // -1 is the default request id, so every caller that passes no id shares the cache key
        // "QuickLoginActivity-1".
        ensureLogin(context, -1, callback);
    }

    /**
     * 用户未登录时，需要登陆的页面跳转过来时使用。
     */
    public static void ensureLogin(Context context, long requestId, CXCacheManager.Call<Long, Object> callback) {
        // When a user is already logged in, the callback runs at once with the given id and no
        // page opens. Otherwise the callback waits in the cache until this activity finishes.
        if (CXBUserCenter.getInstance().isLogin()) {
            if (callback != null) {
                callback.onSuccess(requestId, null);
            }
        } else {
            goTo(context, requestId, callback);
        }
    }

    /**
     * 只用于不需要回调的登陆需求。如：跳转页面的功能页面登陆
     */
    public static void goTo(Context context) {
        // No callback is stored, so handlerCallback finds nothing for this request and does
        // nothing.
        goTo(context, -1, null);
    }

    public static void goTo(Context context, long requestId, @Nullable CXCacheManager.Call<Long, Object> callback) {
        // With a null context nothing is cached and nothing starts, so the caller's callback is
        // never invoked.
        if (context == null) {
            return;
        }

        if (callback != null) {
            // The callback must be cached before the activity starts, because onCreate only
            // carries the id and handlerCallback looks the callback up by MODULE + requestId. A
            // second goTo with the same id replaces the earlier callback under that key.
            CXCacheManager.put(MODULE, MODULE + requestId, callback);
        }

        Intent quickLoginIntent = new Intent(context, QuickLoginActivity.class);
        // onCreate reads this id back with a default of 0. A missing extra therefore looks for the
        // key "QuickLoginActivity0", not "QuickLoginActivity-1".
        quickLoginIntent.putExtra("requestId", requestId);
        context.startActivity(quickLoginIntent);
    }

    /**
     * 注册或绑定手机号成功后，处理登陆事宜
     */
    private void autoLoginSuccessed() {
        CXLogUtil.d(TAG, "autoLoginSuccessed() 自动登录登录成功结束");
        // Used after registration or phone binding succeeds. Unlike loginSuccessed, it skips the
        // message read-state sync and the success trace.
        dismissProgress();
        setResult(RESULT_OK);
        RxBus.post(new LoginSuccessEvent());
        // Notifies the waiting caller and removes its cache entry before finish(). The
        // handlerCallback(false) in onDestroy then finds nothing and cannot report a failure
        // afterwards.
        handlerCallback(true);
        finish();
    }

    /**
     * 速登陆成功后，处理登陆事宜
     */
    private void loginSuccessed() {
        // 同步消息已读状态
        MUtils.syncMsgReadState();
        // 数据统计
        CXTraceUtil.note(TraceContext.instance(), "quicklogin_success",
                Value.pack(CityManager.getCurrentCity().cityName,
                        null, null, null, null, null, "登录成功的方式_手机号授权登录"));
        // This is the shared end of the quick-login and WeChat paths once getUserInfo has loaded
        // the profile and tried to fetch the default vehicle.
        CXLogUtil.d(TAG, "loginSuccessed() 快捷登录成功结束");
        dismissProgress();
        setResult(RESULT_OK);
        // 发送消息，告诉这里结束了
        RxBus.post(new LoginSuccessEvent());
        // Order matters: setResult must come before finish() for a caller that used
        // startActivityForResult, and the cached callback is consumed here so it runs only once.
        handlerCallback(true);
        finish();
    }

    /**
     * 登陆失败后，处理登陆事宜
     */
    private void loginFailed() {
        // Clears any user that a successful login call stored, so a later step that fails does not
        // leave the app half logged in. The page stays open so the user can retry.
        CXBUserCenter.getInstance().setUser(null);
        dismissProgress();
    }

    /**
     * Runs only when CXUserManager already holds a user, which the login calls are expected to
     * set. With no user, no request is made and neither loginSuccessed nor loginFailed is called.
     */
    private void getUserInfo() {
        // 填充用户对象
        if (null != CXUserManager.INSTANCE.getUser()) {
            if (null != uInfoDisposable) {
                uInfoDisposable.dispose();
            }
            // Loads the full profile, then branches on the current car. A car with a nonzero
            // carMdmId but a zero assetId is first added to the account and then the default
            // vehicle is fetched. Any other car, or no car at all, goes straight to the
            // default-vehicle fetch.
            uInfoDisposable = CXRepository.INSTANCE
                    .requestUserInfo()
                    .subscribe(new Consumer<User>() {
                        @Override
                        public void accept(User user) throws Exception {
                            // The profile must be stored before getCurrentCar is read, because the
                            // car check below depends on the state that this call updates.
                            UserManager.handleGetUserInfoSuccessed(user);
                            Car car = CarModule.manager().getCurrentCar();
                            // Example: carMdmId 5 and assetId 0 take the add-vehicle branch.
                            // carMdmId 5 with assetId 12, or carMdmId 0, skip it.
                            if (null != car && 0 != car.carMdmId && 0 == car.assetId) {
                                if (null != addVelDisposable) {
                                    addVelDisposable.dispose();
                                }
                                // Sends the locally chosen car's fields. The empty string and the
                                // trailing 1 are passed as they stand.
                                addVelDisposable = CXRepository.INSTANCE
                                        .addVehicle(
                                                car.velBrandId, car.velSeriesId, car.velModelId,
                                                car.carYear, car.vin, car.engineNumber, "",
                                                car.licensePlate, car.color, car.totalMileage, 1)
                                        .subscribe(new Consumer<Car>() {
                                            @Override
                                            public void accept(Car cr) throws Exception {
                                                if (null != getDefDisposable) {
                                                    getDefDisposable.dispose();
                                                }
                                                // The default vehicle is read again after adding, so
                                                // the stored car reflects what the server now holds.
                                                getDefDisposable = CXRepository.INSTANCE
                                                        .getDefaultVehicle("")
                                                        .subscribe(new Consumer<Car>() {
                                                            @Override
                                                            public void accept(Car defCar) throws Exception {
                                                                CarModule.manager().storeCar(defCar);
                                                                loginSuccessed();
                                                            }
                                                        }, new Consumer<Throwable>() {
                                                            @Override
                                                            public void accept(Throwable throwable) throws Exception {
                                                                // Failing to fetch the default vehicle does not stop
                                                                // login. The user is still treated as logged in,
                                                                // with whatever car was stored before.
                                                                loginSuccessed();
                                                            }
                                                        });
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                // Codes 90001 through 90006 suppress the add-car
                                                // toast. Every failure, including those six codes,
                                                // still ends in loginFailed, which clears the user.
                                                int errorCode = ((CXRetrofitApiException) throwable).getCode();
                                                switch (errorCode) {
                                                    case 90001:
                                                    case 90002:
                                                    case 90003:
                                                    case 90004:
                                                    case 90005:
                                                    case 90006:
                                                        break;
                                                    default:
                                                        CXToastUtil.show(getResources().getString(R.string.str_add_car_failed));
                                                }
                                                loginFailed();
                                            }
                                        });
                            } else {
                                if (null != getDefDisposable) {
                                    getDefDisposable.dispose();
                                }
                                getDefDisposable = CXRepository.INSTANCE.getDefaultVehicle("")
                                        .subscribe(new Consumer<Car>() {
                                            @Override
                                            public void accept(Car defCar) throws Exception {
                                                CarModule.manager().storeCar(defCar);
                                                loginSuccessed();
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                // As in the add-vehicle branch, a failed
                                                // default-vehicle fetch still counts as a successful
                                                // login.
                                                loginSuccessed();
                                            }
                                        });
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            int errorCode = ((CXRetrofitApiException) throwable).getCode();
                            // The progress indicator is dismissed only when UserManager reports
                            // that it handled the error. This path does not call loginFailed.
                            if (UserManager.handleGetUserInfoFailed(errorCode)) {
                                dismissProgress();
                            }
                        }
                    });
        }
    }

    /**
     * 跳转到账户登陆页面
     */
    private void goToAccountLogin() {
        CXLogUtil.d(TAG, "goToAccountLogin() 跳转账户登录页");
        Intent intent = new Intent(this, LoginActivity.class);
        // A RESULT_OK from LoginActivity comes back through onActivityResult under LOGIN_RSLT_CODE
        // and closes this page as a success.
        startActivityForResult(intent, LOGIN_RSLT_CODE);
    }

    /**
     * 跳转到注册页面
     */
    private void goToRegisterPage() {
        CXLogUtil.d(TAG, "goToRegisterPage() 跳转注册页面");
        Intent intent = new Intent(this, RegisterActivity.class);
        // Request code 1 is matched in onActivityResult. A successful registration there counts as
        // logged in through autoLoginSuccessed.
        startActivityForResult(intent, 1);
    }

    private void initViews() {
        TextView tRegisterButton = (TextView) findViewById(R.id.common_activity_title_right_tv);
        // The title bar's right text acts as the register button (see rightClickListener), tinted
        // with the same highlight color used by HintClickableSpan.
        tRegisterButton.setTextColor(getResources().getColor(R.color.login_high_light_txt));
        getCodeTextField = (TextView) findViewById(R.id.quick_login_getcode);

        phoneNumEditText = (EditText) findViewById(R.id.quick_login_mobile_phone);
        // 填充手机号
        String phoneNum = CXUserManager.INSTANCE.getUserAccout();
        // Prefills the last stored account and puts the cursor at the end. When no account is
        // stored, the field is left empty.
        if (phoneNum != null && phoneNum.length() > 0) {
            phoneNumEditText.setText(phoneNum);
            phoneNumEditText.setSelection(phoneNum.length());
        }
        // 验证码输入框
        codeText = (EditText) findViewById(R.id.quick_login_phonecode);
        mAccountLogin = (TextView) findViewById(R.id.quick_login_to_account_login);
        mWxLogin = (ImageView) findViewById(R.id.thiidpart_login_wx);
        mSubmitLogin = (Button) findViewById(R.id.quick_login_submit);

        UMShareConfig config = new UMShareConfig();
        // The Umeng config is set before any WeChat request, so getPlatformInfo in
        // showConfirmDialog authorizes first and then returns the user fields read in
        // authListener.
        config.isNeedAuthOnGetUserInfo(true);
        umShareAPI = UMShareAPI.get(this);
        umShareAPI.setShareConfig(config);

        agreementCheckboxView = (ImageView) findViewById(R.id.checkbox_agreement);
        // Agreement starts unchecked on each creation, so the user must tick it before quick login
        // or WeChat login can proceed.
        isAgreementChecked = false;
        agreementCheckboxView.setImageResource(isAgreementChecked ? R.drawable.checkbox_checked_login : R.drawable.checkbox_unchecked_login);
    }

    public View.OnClickListener rightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Passed to initTitleBar in onCreate as the handler for the right-side register text.
            goToRegisterPage();
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.quick_login_submit) {
            // Posts an event when the client id still equals the literal "client Id". Login
            // continues whether or not the event is posted.
            if (ClientAuthStub.INSTANCE.getClientId().equals("client Id")) {
                EventBus.getDefault().post(new DeviceNotRegisterEvent());
            }
            // 检查输入合法性
            if (EditTextCheckUtil.checkPhoneNumEdit(this, phoneNumEditText) > 0) {
                return;
            }
            if (EditTextCheckUtil.checkCodeEdit(this, codeText) > 0) {
                return;
            }
            if (!isAgreementChecked) {
                CXToastUtil.show(getString(R.string.confirm_privacy));
                return;
            }
            CXLogUtil.d(TAG, "点击提交");
            showProgress();

            if (null != loginDisposable) {
                loginDisposable.dispose();
            }
            // A successful login only starts getUserInfo. The page stays open and the progress
            // indicator stays visible until that chain calls loginSuccessed, loginFailed or
            // dismissProgress.
            loginDisposable = CXRepository.INSTANCE.qucikLogin(phoneNumEditText.getText().toString(), codeText.getText().toString())
                    .subscribe(new Consumer<BaseUser>() {
                        @Override
                        public void accept(@NonNull BaseUser user) throws Exception {
                            CXLogUtil.d(TAG, "doQuickLogin onSucceed ");
                            getUserInfo();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            int errorCode = ((CXRetrofitApiException) throwable).getCode();
                            String errorMessage = ((CXRetrofitApiException) throwable).getDisplayMessage();
                            CXLogUtil.d(TAG, "onFaild erorcode " + errorCode
                                    + " errormessage " + errorMessage);
                            CXToastUtil.show(errorMessage);
                            // Clears the user and dismisses progress, leaving the entered phone
                            // and code so the user can retry.
                            loginFailed();
                        }
                    });
        } else if (id == R.id.quick_login_getcode) {
            CXLogUtil.d(TAG, "点击获取验证码");

            // 检查输入合法性
            if (EditTextCheckUtil.checkPhoneNumEdit(this, phoneNumEditText) > 0) {
                return;
            }

            // 发起获取验证码网络请求
            createTimer();
        } else if (id == R.id.quick_login_to_account_login) { // 账号登陆
            CXLogUtil.d(TAG, "点击账号密码登录 ");
            goToAccountLogin();
        } else if (id == R.id.thiidpart_login_wx) { // 微信登陆
            CXLogUtil.d(TAG, "点击微信登录 ");
            // The agreement is checked before the confirm dialog, so WeChat authorization never
            // starts while the box is unticked.
            if (!isAgreementChecked) {
                CXToastUtil.show(getString(R.string.confirm_privacy));
                return;
            }
            showConfirmDialog();
        } else if (id == R.id.checkbox_agreement) {
            // Each tap flips the flag and redraws the icon to match. No other method changes the
            // flag after initViews.
            isAgreementChecked = !isAgreementChecked;
            agreementCheckboxView.setImageResource(isAgreementChecked ? R.drawable.checkbox_checked_login : R.drawable.checkbox_unchecked_login);
        } else if (id == R.id.link_agreement) {
            CXTraceUtil.note(TraceContext.instance(), "register_pv",
                    Value.pack(CityManager.getCurrentCity().cityName,
                            null, null, null, null, null, "用户协议"));
            WebUtil.openWebPageByUrl(this, CXRepository.INSTANCE.getUserProtocolUrl());
        } else if (id == R.id.link_privacy) {
            CXTraceUtil.note(TraceContext.instance(), "register_pv",
                    Value.pack(CityManager.getCurrentCity().cityName,
                            null, null, null, null, null, "隐私权政策"));
            WebUtil.openWebPageByUrl(this, CXRepository.INSTANCE.getPrivacyAgreementUrl());
        }
    }

    /**
     * 创建短信验证码的时间控制器
     */
    private void createTimer() {
        //短信验证码请求
        if (smsDisposable != null) {
            smsDisposable.dispose();
        }
        // Requests a code of kind ValidateCode.BINDPHONE for the typed number. A reply of "1"
        // means sent, and any other string is treated as a failure.
        smsDisposable = CXRepository.INSTANCE.getSmsCode(ValidateCode.BINDPHONE, phoneNumEditText.getText().toString(), ClientAuthStub.INSTANCE.getAppCode())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        // Only on "1" is a new VcodeUitl built and attached to the get-code view.
                        // On any other reply the view is left as it was, so the user can ask
                        // again.
                        if ("1".equals(s)) {
                            vu = new VcodeUitl();
                            vu.setViewToVcode(getCodeTextField);
                            CXToastUtil.show("验证码已发送");
                        } else {
                            CXToastUtil.show("获取验证码失败");
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        int errorCode = ((CXRetrofitApiException) throwable).getCode();
                        String errorMessage = ((CXRetrofitApiException) throwable).getDisplayMessage();
                        // Failures here only dismiss the progress indicator and show the server
                        // message. The user stays signed out and can request again.
                        dismissProgress();
                        toastFailed(errorCode, errorMessage);
                    }
                });
    }

    private void toastFailed(int errcode, String errormessage) {
        // A null message shows nothing; errcode is not used for display.
        if (null != errormessage) {
            Toast.makeText(this, errormessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != this.getIntent()) {
            // Defaults to 0 when the extra is missing. This id must match the one goTo used, or
            // handlerCallback will not find the stored callback.
            requestId = this.getIntent().getLongExtra("requestId", 0);
        }
        if (null != this.getCallingActivity()) {
            lastActivityName = this.getCallingActivity().getClassName();
        }
        CXLogUtil.d(TAG, "onCreate() lastActivityName: " + lastActivityName);
        setContentView(R.layout.activity_login_quick);
        // Title bar setup passes rightClickListener, which makes the right-side register text open
        // RegisterActivity.
        initTitleBar(getResources().getString(R.string.quick_login), defaultLeftClickListener, rightClickListener, getResources().getString(R.string.register));
        //数据初始化
        initViews();
    }

    // 处理缓存
    private void handlerCallback(boolean isSucc) {
        // Looks the callback up by the same key goTo stored it under, reports the outcome with
        // this page's requestId, and removes the entry. Later calls for the same id then find
        // nothing, so each callback fires at most once.
        CXCacheManager.Call<Long, Object> callback = (CXCacheManager.Call<Long, Object>) CXCacheManager.get(MODULE, MODULE + requestId);
        if (callback != null) {
            if (isSucc) {
                callback.onSuccess(requestId, null);
            } else {
                callback.onFailure(requestId, null);
            }
            CXCacheManager.remove(MODULE, MODULE + requestId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a page-view trace on every resume, including returns from the account, register
        // or bind pages.
        CXTraceUtil.note(TraceContext.instance(), "quicklogin_pv",
                Value.pack(CityManager.getCurrentCity().cityName,
                        null, null, null, null, null, "快捷登录页面访问"));
    }

    @Override
    public void onDestroy() {
        CXLogUtil.d(TAG, "onDestroy()");
        // The code countdown is stopped before super.onDestroy.
        if (vu != null) {
            vu.quit();
            vu = null;
        }
        super.onDestroy();
        // Disposing every pending request keeps late network replies from showing toasts, storing
        // cars or calling finish on a destroyed page.
        if (null != loginDisposable) {
            loginDisposable.dispose();
        }
        if (smsDisposable != null) {
            smsDisposable.dispose();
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
        if (null != wxLoginDisposable) {
            wxLoginDisposable.dispose();
        }
        // If no success path already consumed the callback, the waiting caller is told the login
        // failed. After a success the entry is gone and this does nothing.
        handlerCallback(false);
        umShareAPI.release();
    }

    @Override
    public void onBackPressed() {
        // Back reports failure to the cached callback right away. onDestroy then finds the entry
        // already removed.
        super.onBackPressed();
        handlerCallback(false);
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CXLogUtil.d("login_", "quick_login onActivityResult");
        // Only RESULT_OK is acted on. A cancelled register, bind or account-login page leaves this
        // page open for another attempt.
        switch (requestCode) {
            case 1: // 注册
                if (resultCode == RESULT_OK) {
                    CXLogUtil.d(TAG, "注册成功");
                    autoLoginSuccessed();
                }
                break;
            // Request code 2 comes from wxLogin when the server answers with code 10000 and the
            // WeChat account must be bound to a phone.
            case 2: // 微信绑定手机号
                if (resultCode == RESULT_OK) {
                    CXLogUtil.d(TAG, "绑定手机号成功");
                    autoLoginSuccessed();
                }
                break;
            // Account login finishes the same way as loginSuccessed, but without the message sync
            // and success trace.
            case LOGIN_RSLT_CODE:
                if (resultCode == RESULT_OK) {
                    CXLogUtil.d(TAG, "收到账号登陆成功结果");
                    dismissProgress();
                    setResult(RESULT_OK);
                    // 发送消息，告诉这里结束了
                    RxBus.post(new LoginSuccessEvent());
                    handlerCallback(true);
                    finish();
                }
                break;
        }

    }

    private SpannableString getClickableSpan() {
        String str = getResources().getString(R.string.quick_login_sweet_hint);
        SpannableString spannableString = new SpannableString(str);
        // The last 7 characters link to the privacy page, and the 6 before them link to the
        // service agreement. For a 20-character hint, privacy spans 13–20 and the agreement spans
        // 7–13. The hint must be at least 13 characters long, or setSpan gets a negative start.
        int  start = spannableString.length() -  7;
        int end = spannableString.length();

        spannableString.setSpan(new HintClickableSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    goToProtocolPage(2);
            }
        }), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = spannableString.length() -  13;
        end =spannableString.length() - 7;
        spannableString.setSpan(new HintClickableSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToProtocolPage(1);
            }
        }), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Type 1 opens the user protocol and type 2 opens the privacy agreement. Other values do
     * nothing.
     */
    private void goToProtocolPage(int type) {
        CXLogUtil.d(TAG, "goToProtocolPage() 跳转协议页面");
        switch (type) {
            case 1: // 服务协议
                WebUtil.openWebPageByUrl(this, CXRepository.INSTANCE.getUserProtocolUrl());
                break;

            case 2: // 隐私协议
                WebUtil.openWebPageByUrl(this, CXRepository.INSTANCE.getPrivacyAgreementUrl());
                break;

            default:
                break;
        }
    }

    private void showConfirmDialog() {
        final CustomizeDialog customizeDialog = new CustomizeDialog(this, 36);
        customizeDialog.setListener(new CustomizeDialog.CustomizeDialogListener() {
            @Override
            public void onInitDown(int i) {
                // Labels are set in onInitDown, the dialog's init callback, instead of right after
                // construction.
                customizeDialog.setMessageConfirm("\"车享家\"想要打开\"微信\"");
                customizeDialog.setMessageCommonConfirm("打开");
                customizeDialog.setCancelTvColor(Color.parseColor("#999999"));
            }

            @Override
            public void onPositiveClick(int i) {
                // When WeChat is not installed, only a toast is shown and no progress indicator
                // starts. When it is installed, progress stays visible until authListener reports
                // back.
                if (umShareAPI.isInstall(QuickLoginActivity.this, SHARE_MEDIA.WEIXIN)) {
                    showProgress();
                    umShareAPI.getPlatformInfo(QuickLoginActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    CXToastUtil.show("请先安装微信客户端");
                }
            }

            @Override
            public void onNegativeClick(int i) {
            }

            @Override
            public void onNeutralClick(int i) {
            }
        });
        customizeDialog.show();
    }

    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // 只记录字段名，不记录令牌等敏感值
            CXLogUtil.d(TAG, "登录成功：" + map.keySet());
            // Only openid and unionid are passed on. If either key is absent, the map lookup
            // yields null and that null is sent to wxLogin.
            wxLogin(map.get("openid"), map.get("unionid"));
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Both error and cancel show the same centered message and dismiss progress. Neither
            // touches the stored user.
            dismissProgress();
            CXLogUtil.d(TAG, "登录失败：" + throwable.getMessage());
            CXToastUtil.showCenter("登录失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            dismissProgress();
            CXToastUtil.showCenter("登录失败");
        }
    };

    private void wxLogin(final String openId, final String unionId) {
        if (null != wxLoginDisposable) {
            wxLoginDisposable.dispose();
        }
        // A successful server login goes through getUserInfo, the same path as phone quick login.
        wxLoginDisposable = CXRepository.INSTANCE.wxLogin(openId, unionId)
                .subscribe(new Consumer<BaseUser>() {
                    @Override
                    public void accept(@NonNull BaseUser user) throws Exception {
                        CXLogUtil.d(TAG, "wxLogin onSucceed ");
                        getUserInfo();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        int errorCode = ((CXRetrofitApiException) throwable).getCode();
                        String errorMessage = ((CXRetrofitApiException) throwable).getDisplayMessage();
                        // Code 10000 opens BindPhoneActivity with the WeChat ids under request
                        // code 2. A successful bind returns RESULT_OK and completes login in
                        // onActivityResult.
                        if (10000 == errorCode) {
                            Intent intent = new Intent(QuickLoginActivity.this, BindPhoneActivity.class);
                            intent.putExtra("openId", openId);
                            intent.putExtra("unionId", unionId);
                            startActivityForResult(intent, 2);
                        } else {
                            CXLogUtil.d(TAG, "onFaild erorcode " + errorCode
                                    + " errormessage " + errorMessage);
                            CXToastUtil.show(errorMessage);
                        }
                        // Runs on both error branches. Even as the bind page opens, the user is
                        // cleared and progress dismissed, and the bind result alone then decides
                        // success.
                        loginFailed();
                    }
                });
    }

    @Override
    public String getPageName() {
        // Fixed page name returned to MongoActivity, the class this activity extends.
        return "a_登录注册_快捷登录";
    }

    public void onEvent(Object event) {
    }

    /**
     * Inner, not static, because it reads this activity's resources to color the link text.
     */
    public class HintClickableSpan extends ClickableSpan {
        private final View.OnClickListener mListener;

        public HintClickableSpan(View.OnClickListener listener) {
            super();
            mListener = listener;
        }

        @Override
        public void onClick(View widget) {
            // Forwards the tap to the listener given at construction, which in getClickableSpan
            // opens one of the two protocol pages.
            mListener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Only the color is set. Because super.updateDrawState is not called, the span skips
            // ClickableSpan's default link color and underline.
            ds.setColor(getResources().getColor(R.color.login_high_light_txt));
        }
    }

}
