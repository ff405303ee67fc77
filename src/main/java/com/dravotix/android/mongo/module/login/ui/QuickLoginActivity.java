/*
 * Signs a user in, either with a phone number plus an SMS code or through WEIXIN authorization,
 * and can hand off to account/password login, registration or phone binding. Callers reach it
 * through ensureLogin or goTo, which park an optional callback in CXCacheManager under MODULE plus
 * the requestId carried in the intent. handlerCallback later fires that callback once, with
 * success or failure, and removes it. Both login paths converge on getUserInfo, which loads the
 * profile, may add the current car, then fetches the default vehicle and ends in loginSuccessed.
 * Each network step is an Rx subscription held in its own Disposable field, replaced on each new
 * request and disposed in onDestroy.
 */
package com.dravotix.android.mongo.module.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.module.event.DeviceNotRegisterEvent;
import com.dravotix.android.mongo.module.event.LoginSuccessEvent;
import com.dravotix.android.mongo.module.message.MUtils;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.module.user.UserManager;
import com.dravotix.android.mongo.module.vehicle.CarModule;
import com.dravotix.android.mongo.module.web.WebUtil;
import com.dravotix.android.mongo.service.analytics.CXJAnalyticsCenter;
import com.dravotix.android.mongo.util.EditTextCheckUtil;
import com.dravotix.android.mongo.util.VcodeUitl;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.cxj.repository.ClientAuthStub;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.local.CXUserManager;
import com.dravotix.cxj.repository.remote.ValidateCode;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;
import com.dravotix.cxj.repository.remote.model.response.BaseUser;
import com.dravotix.cxj.repository.remote.model.response.User;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXToastUtil;
import com.dravotix.android.util.cache.CXCacheManager;
import com.dravotix.android.util.rx.RxBus;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;

public class QuickLoginActivity extends MongoActivity implements View.OnClickListener {

    /**
     * Request code for the account/password screen started in goToAccountLogin; 0x1001 is 4097, so
     * it stays distinct from the codes 1 (register) and 2 (bind phone) handled in
     * onActivityResult.
     */
    public static final int LOGIN_RSLT_CODE = 0x1001;
    /**
     * Used both as the CXCacheManager module name and as the prefix of callback keys, so goTo and
     * handlerCallback must build the same key from it.
     */
    public static final String MODULE = "QuickLoginActivity";
    public  static  final String TAG = QuickLoginActivity.class.getSimpleName();

    /**
     * Identifies which parked callback belongs to this screen; read from the "requestId" extra in
     * onCreate, falling back to 0 when the extra is absent.
     */
    public long requestId = 0;
    public  TextView getCodeTextField;
    /**
     * Created only after the SMS code request returns "1"; quit and cleared in onDestroy.
     */
    public VcodeUitl vu;
    public EditText phoneNumEditText;
    public EditText codeText;
    public TextView mSweetHint;
    public TextView mAccountLogin;
    /**
     * Static, so it outlives instances; it is updated only when this screen was started for a
     * result, because getCallingActivity returns null otherwise, and in that case it keeps the
     * previous value.
     */
    public static String lastActivityName;
    public ImageView mWxLogin;
    /**
     * One Disposable per request kind; before each new request of a kind, the old one is disposed,
     * so a repeated tap never leaves two subscriptions of that kind delivering results.
     */
    public Disposable loginDisposable;
    public Disposable smsDisposable;
    public Disposable uInfoDisposable;

    /**
     * Bound to the title bar's right-hand action in onCreate and opens registration.
     */
    public View.OnClickListener rightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            goToRegisterPage();
        }
    };
    public Disposable addVelDisposable = null;
    public Disposable getDefDisposable = null;
    public UMShareAPI umShareAPI;
    public Disposable wxLoginDisposable;
    /**
     * Receives the result of umShareAPI.getPlatformInfo started from the confirm dialog; only
     * onComplete continues the login, while the error and cancel paths just hide the progress
     * shown before the request and toast a failure.
     */
    public UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            CXLogUtil.d(TAG,"登录成功："+map.toString());
            // The openid and unionid entries of the returned map feed wxLogin; a missing key
            // passes null for that argument.
            wxLogin(map.get("openid"),map.get("unionid"));

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            dismissProgress();
            CXLogUtil.d(TAG,"登录失败："+throwable.getMessage());
            CXToastUtil.showCenter("登录失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            dismissProgress();
            CXToastUtil.showCenter("登录失败");

        }
    };


    /**
     * Shorthand with requestId -1, so a parked callback is stored under the key
     * "QuickLoginActivity-1".
     */
    public static void ensureLogin(Context context, CXCacheManager.Call<Long, Object> call) {
        ensureLogin(context, -1, call);
    }

    /**
     * If the user is already logged in, the callback runs at once with the given requestId and a
     * null payload, and no screen opens; otherwise the login screen opens and the callback waits
     * in the cache.
     */
    public static void ensureLogin(Context context, long requestId, CXCacheManager.Call<Long, Object> call) {
        if (CXBUserCenter.getInstance().isLogin()) {
            if (call != null) {
                call.onSuccess(requestId, null);
            }
        } else {
            goTo(context, requestId, call);
        }
    }

    public static void goTo(Context context) {
        goTo(context, -1, null);
    }

    /**
     * Returns silently for a null context. The callback is cached before the activity starts, so
     * handlerCallback can find it later with the same requestId; for example, requestId 7 gives
     * the key "QuickLoginActivity7". Because startActivity is used, the caller learns the outcome
     * through the callback and not through onActivityResult.
     */
    public static void goTo(Context context, long requestId, @Nullable CXCacheManager.Call<Long, Object> call) {
        if (context == null) {
            return;
        }
        if (call != null) {
            CXCacheManager.put(MODULE, MODULE + requestId, call);
        }

        Intent intent = new Intent(context, QuickLoginActivity.class);
        intent.putExtra("requestId", requestId);

        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            requestId = getIntent().getLongExtra("requestId", 0);
        }
        if (getCallingActivity() != null) {
            lastActivityName = getCallingActivity().getClassName();
        }
        CXLogUtil.d(TAG, "onCreate() lastActivityName: " + lastActivityName);

        setContentView(R.layout.activity_login_quick);
        // The title bar's right action uses rightClickListener and shows the register label.
        initTitleBar(getResources().getString(R.string.quick_login), defaultLeftClickListener, rightClickListener, getResources().getString(R.string.register));
        initViews();
    }

    /**
     * Tear-down quits the vcode helper and disposes every outstanding subscription so late
     * responses no longer reach this screen. Any callback still parked is reported as failure, and
     * the UMShareAPI instance is released. After a successful login, handlerCallback(true) has
     * already removed the entry, so the failure call here finds nothing.
     */
    @Override
    public void onDestroy() {
        CXLogUtil.d(TAG, "onDestroy()");
        if (vu != null) {
            vu.quit();
            vu = null;
        }
        super.onDestroy();
        if (null != loginDisposable) loginDisposable.dispose();
        if (null != smsDisposable) smsDisposable.dispose();
        if (null != uInfoDisposable) uInfoDisposable.dispose();
        if(null != addVelDisposable) addVelDisposable.dispose();
        if(null != getDefDisposable) getDefDisposable.dispose();
        if(null != wxLoginDisposable) wxLoginDisposable.dispose();
        handlerCallback(false);
        umShareAPI.release();
    }

    //登录成功走这
    private void autoLoginSuccessed() {

        // Used after registration or phone binding succeeds; unlike loginSuccessed, it skips the
        // message-read sync and the analytics events. handlerCallback runs before finish, so the
        // parked callback sees success before onDestroy can report failure.
        CXLogUtil.d(TAG, "autoLoginSuccessed() 自动登录登录成功结束");
        dismissProgress();
        setResult(Activity.RESULT_OK);
        RxBus.post(new LoginSuccessEvent());
        handlerCallback(true);
        finish();
    }


    /**
     * Requests an SMS code for the typed phone number with ValidateCode.BINDPHONE and the app
     * code. A result of exactly "1" counts as sent and hands getCodeTextField to a new VcodeUitl;
     * any other value only toasts. Errors show the exception's display message through
     * toastFailed.
     */
    private void createTimer() {
        if (null != smsDisposable) smsDisposable.dispose();
        smsDisposable = CXRepository.INSTANCE.getSmsCode(ValidateCode.BINDPHONE, phoneNumEditText.getText().toString(), ClientAuthStub.INSTANCE.getAppCode())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String result) throws Exception {
                        if ("1".equals(result)) {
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
                        CXRetrofitApiException exception = (CXRetrofitApiException) throwable;
                        int code = exception.getCode();
                        String errorMsg = exception.getDisplayMessage();
                        dismissProgress();
                        toastFailed(code, errorMsg);
                    }
                });

    }

    /**
     * The code argument is not used; nothing is shown when errorMsg is null.
     */
    private void toastFailed(int code, String errorMsg) {
        if (null != errorMsg) {
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    private void goToRegisterPage() {

        CXLogUtil.d(TAG, "goToRegisterPage() 跳转注册页面");
        Intent intent = new Intent(this, RegisterActivity.class);
        // Request code 1 matches the registration case in onActivityResult, which completes the
        // login through autoLoginSuccessed on RESULT_OK.
        startActivityForResult(intent, 1);

    }

    private void initViews() {
        TextView login_title_register = (TextView) findViewById(R.id.common_activity_title_right_tv);
        login_title_register.setTextColor(getResources().getColor(R.color.login_high_light_txt));
        getCodeTextField = (TextView) findViewById(R.id.quick_login_getcode);

        phoneNumEditText = (EditText) findViewById(R.id.quick_login_mobile_phone);

        // Prefills the phone field with the stored account and places the cursor after it; a null
        // or empty account leaves the field blank.
        String account = CXUserManager.INSTANCE.getUserAccout();

        if(account != null && account.length()>0){
            phoneNumEditText.setText(account);
            phoneNumEditText.setSelection(account.length());
        }

        codeText = (EditText) findViewById(R.id.quick_login_phonecode);
        mSweetHint = (TextView) findViewById(R.id.quick_login_sweet_hint);
        mSweetHint.setText(getClickableSpan());
        // A transparent highlight hides the background tint that LinkMovementMethod would
        // otherwise draw over a tapped span.
        mSweetHint.setHighlightColor(Color.TRANSPARENT);
        // 设置该句后，点击才会生效，否则点击文本不会产生跳转事件
        mSweetHint.setMovementMethod(LinkMovementMethod.getInstance());
        mAccountLogin = (TextView)findViewById(R.id.quick_login_to_account_login);
        mWxLogin = (ImageView)findViewById(R.id.thiidpart_login_wx);
        // The same UMShareAPI instance serves the install check and getPlatformInfo later and is
        // released in onDestroy; isNeedAuthOnGetUserInfo(true) asks for authorization when user
        // info is fetched.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        umShareAPI = UMShareAPI.get(this);
        umShareAPI.setShareConfig(config);
    }

    //协议点击跳转页面
    class HintClickableSpan extends ClickableSpan {
        /**
         * A span tap is forwarded to this listener; as an inner class the span can read the
         * activity's resources for its color.
         */
        public final View.OnClickListener mListener;

        public HintClickableSpan(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View widget) {
            mListener.onClick(widget);
        }

        /**
         * Only sets the link color and does not call super, so the default ClickableSpan underline
         * is not applied.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.login_high_light_txt));
        }
    }

    //底部用户协议getClickableSpan
    private SpannableString getClickableSpan() {
        // Both links are located by counting from the end of the hint string. The last 7
        // characters open the privacy policy (type 2), and the 6 characters before them open the
        // user service agreement (type 1). For a 40-character hint, those ranges are 33 to 40 and
        // 27 to 33. The resource must be at least 13 characters long, or setSpan receives a
        // negative start and throws.
        SpannableString spanStr = new SpannableString(getResources().getString(R.string.quick_login_sweet_hint));

        //隐私政策的单击事件
        int oneStart = spanStr.length() - 7;
        int oneEnd = spanStr.length();
        spanStr.setSpan(new HintClickableSpan(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToProtocolPage(2);
            }
        }), oneStart, oneEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //用户服务协议的单击事件
        int twoStart = spanStr.length() - 13;
        int twoEnd = spanStr.length() - 7;
        spanStr.setSpan(new HintClickableSpan(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToProtocolPage(1);
            }
        }), twoStart, twoEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanStr;
    }

    // protocolType 为1：用户服务协议 2：隐私政策
    private void goToProtocolPage(int protocolType) {
        CXLogUtil.d(TAG, "goToProtocolPage() 跳转协议页面");
        // Any type other than 1 or 2 opens nothing.
        switch (protocolType) {
            case 1:
                WebUtil.INSTANCE.openWebPageByUrl(QuickLoginActivity.this, CXRepository.INSTANCE.getUserProtocolUrl());
                break;

            case 2:
                WebUtil.INSTANCE.openWebPageByUrl(QuickLoginActivity.this, CXRepository.INSTANCE.getPrivacyAgreementUrl());
                break;
        }
    }


    @Override
    public void onClick(View view) {
        // Dispatches by view id among submit, get code, account login and the WEIXIN icon; any
        // other id is ignored.
        int i = view.getId();
        if (i == R.id.quick_login_submit) {
            // Posts DeviceNotRegisterEvent when the client id equals the literal "client Id", but
            // the login below still proceeds.
            if (ClientAuthStub.INSTANCE.getClientId().equals("client Id")) {
                //未获取到client Id发送事件
                EventBus.getDefault().post(new DeviceNotRegisterEvent());
            }
            // A positive result from the check utilities means the input was rejected, so no
            // request is sent.
            if (EditTextCheckUtil.checkPhoneNumEdit(this, phoneNumEditText) > 0) {

                return;
            }
            if (EditTextCheckUtil.checkCodeEdit(this, codeText) > 0) {

                return;
            }

            CXLogUtil.d(TAG, "点击提交");

            showProgress();

            if (null != loginDisposable) loginDisposable.dispose();

            // Success here does not yet complete the session, because getUserInfo continues the
            // chain. On error, the server's display message is toasted and loginFailed clears the
            // user and hides the progress.
            loginDisposable = CXRepository.INSTANCE.qucikLogin(phoneNumEditText.getText().toString(), codeText.getText().toString())
                    .subscribe(new Consumer<BaseUser>() {
                        @Override
                        public void accept(@NonNull BaseUser baseUser) throws Exception {
                            CXLogUtil.d(TAG, "doQuickLogin onSucceed ");
                            getUserInfo();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            CXRetrofitApiException exception = (CXRetrofitApiException) throwable;
                            int code = exception.getCode();
                            String errorMsg = exception.getDisplayMessage();

                            CXLogUtil.d(TAG, "onFaild erorcode " + code + " errormessage " + errorMsg);
                            CXToastUtil.show(errorMsg);
                            loginFailed();
                        }
                    });
        } else if (i == R.id.quick_login_getcode) {
            CXLogUtil.d(TAG, "点击获取验证码");
            // Only the phone number is checked before asking for a code.
            if (EditTextCheckUtil.checkPhoneNumEdit(this, phoneNumEditText) > 0) {

                return;
            }
            createTimer();
        } else if (i == R.id.quick_login_to_account_login) {
            CXLogUtil.d(TAG, "点击账号密码登录 ");
            goToAccountLogin();
        }else if (i == R.id.thiidpart_login_wx) {
            CXLogUtil.d(TAG, "点击微信登录 ");
            showConfirmDialog();
        }
    }

    @Override
    public String getPageName() {
        return "a_登录注册_快捷登录";
    }

    public void onEvent(Object event) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Records analytics event 90119 each time the screen returns to the foreground.
        CXJAnalyticsCenter.instance().handleEvent(this, 90119);
    }

    private void goToAccountLogin() {
        CXLogUtil.d(TAG, "goToAccountLogin() 跳转账户登录页");
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, LOGIN_RSLT_CODE);
    }

    /**
     * Final step of the phone and WEIXIN logins. It syncs message read state and logs analytics
     * and collector events. It then hides the progress, sets RESULT_OK, posts LoginSuccessEvent on
     * RxBus and reports success to the parked callback before finish.
     */
    private void loginSuccessed() {
        MUtils.syncMsgReadState();
        CXJAnalyticsCenter.instance().handleEvent(this, 90120);
        NCMediator.onEvent(this, new NCMessage("QucikLoginActivity", "quicklogin_success", NCType.Operation, "快捷登录成功"));
        CXLogUtil.d(TAG, "loginSuccessed() 快捷登录成功结束");

        dismissProgress();
        setResult(Activity.RESULT_OK);

        RxBus.post(new LoginSuccessEvent());
        handlerCallback(true);
        finish();
    }

    /**
     * Resets CXBUserCenter's user to null and hides the progress, but leaves the screen open so
     * the user can try again.
     */
    private void loginFailed() {
        CXBUserCenter.getInstance().setUser(null);

        dismissProgress();

    }

    /**
     * Looks up the callback under MODULE + requestId, invokes it once with requestId and a null
     * payload, then removes it, so any later call (such as the one in onDestroy) finds nothing.
     * With no callback parked, this does nothing.
     */
    private void handlerCallback(boolean success) {
        CXCacheManager.Call<Long, Object> call = (CXCacheManager.Call<Long, Object>) CXCacheManager.get(MODULE, MODULE + requestId);
        if (null != call) {
            if (success) {
                call.onSuccess(requestId, null);
            } else {
                call.onFailure(requestId, null);
            }
            CXCacheManager.remove(MODULE, MODULE + requestId);
        }
    }

    @Override
    public void onBackPressed() {
        // Pressing back counts as cancellation, so the parked callback receives onFailure.
        super.onBackPressed();
        // cancel
        handlerCallback(false);
        setResult(Activity.RESULT_CANCELED);
    }

    //快捷登录获取用户信息
    private void getUserInfo() {
        // Runs only when CXUserManager already holds a user after the login call; with no user,
        // nothing is requested.
        if (CXUserManager.INSTANCE.getUser() != null) {
            if(null != uInfoDisposable) uInfoDisposable.dispose();
            uInfoDisposable = CXRepository.INSTANCE.requestUserInfo()
                    .subscribe(new Consumer<User>() {
                        @Override
                        public void accept(User user) throws Exception {

                            UserManager.handleGetUserInfoSuccessed(user);

                            Car car = CarModule.manager().getCurrentCar();

                            if (car != null && car.carMdmId != 0 && car.assetId == 0) { // carMdmId 不是 0 并且  assetId 是 0， 才能调用 addV

                                if (null != addVelDisposable) addVelDisposable.dispose();
                                // Adds the current car from its stored fields. After that
                                // succeeds, the default vehicle is fetched, and both outcomes of
                                // that fetch end in loginSuccessed, with the car stored only on
                                // success.
                                addVelDisposable = CXRepository.INSTANCE.addVehicle(car.velBrandId, car.velSeriesId, car.velModelId, car.carYear, car.vin, car.engineNumber,
                                        "", car.licensePlate, car.color, car.totalMileage, 1)
                                        .subscribe(new Consumer<Car>() {
                                            @Override
                                            public void accept(Car car) throws Exception {

                                                if (null != getDefDisposable) getDefDisposable.dispose();

                                                getDefDisposable = CXRepository.INSTANCE.getDefaultVehicle("")
                                                        .subscribe(new Consumer<Car>() {
                                                            @Override
                                                            public void accept(Car car) throws Exception {
                                                                CarModule.manager().storeCar(car);
                                                                loginSuccessed();
                                                            }
                                                        }, new Consumer<Throwable>() {
                                                            @Override
                                                            public void accept(Throwable throwable) throws Exception {
                                                                loginSuccessed();
                                                            }
                                                        });
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                CXRetrofitApiException exception = (CXRetrofitApiException) throwable;
                                                int code = exception.getCode();
                                                // Codes 90001 through 90006 suppress the failure
                                                // toast; every addVehicle failure still ends in
                                                // loginFailed, so login does not complete on this
                                                // path.
                                                if (code == 90001
                                                        || code == 90002
                                                        || code == 90003
                                                        || code == 90004
                                                        || code == 90005
                                                        || code == 90006
                                                ) {
                                                    // 这些错误码不提示添加车辆失败
                                                } else {
                                                    CXToastUtil.show(getResources().getString(R.string.str_add_car_failed));
                                                }
                                                loginFailed();
                                            }
                                        });
                            } else {
                                // With no car to add, the default vehicle is fetched directly; a
                                // failure of this fetch still leads to loginSuccessed.
                                if (null != getDefDisposable) getDefDisposable.dispose();

                                getDefDisposable = CXRepository.INSTANCE.getDefaultVehicle("")
                                        .subscribe(new Consumer<Car>() {
                                            @Override
                                            public void accept(Car car) throws Exception {
                                                CarModule.manager().storeCar(car);
                                                loginSuccessed();
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                loginSuccessed();
                                            }
                                        });
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // The progress is hidden only if UserManager.handleGetUserInfoFailed
                            // returns true; on this path loginSuccessed is never reached.
                            CXRetrofitApiException exception = (CXRetrofitApiException) throwable;
                            int code = exception.getCode();
                            if (UserManager.handleGetUserInfoFailed(code)) {
                                dismissProgress();
                            }
                        }
                    });
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CXLogUtil.d("login_", "quick_login onActivityResult");
        // LOGIN_RSLT_CODE with RESULT_OK repeats the success steps of autoLoginSuccessed inline,
        // while requests 1 and 2 with RESULT_OK finish through autoLoginSuccessed. A non-OK result
        // from account login leaves this screen open.
        switch (requestCode) {
            case LOGIN_RSLT_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    CXLogUtil.d(TAG, "收到账号登陆成功结果");
                    dismissProgress();
                    setResult(Activity.RESULT_OK);
                    RxBus.post(new LoginSuccessEvent());
                    handlerCallback(true);
                    finish();
                }
                break;

            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    CXLogUtil.d(TAG, "注册成功");
                    autoLoginSuccessed();
                    break;

                }
                case 2:
                if (resultCode == Activity.RESULT_OK) {
                    CXLogUtil.d(TAG, "绑定手机号成功");
                    autoLoginSuccessed();
                    break;
                }
                 default:
                     break;
            }
        }
    /**
     * Exchanges the WEIXIN openId and unionId for a session, and success continues with
     * getUserInfo. Error code 10000 opens BindPhoneActivity with both ids under request code 2,
     * whose RESULT_OK completes the login in onActivityResult. Other codes toast the message. Both
     * error branches call loginFailed.
     */
    private void wxLogin(final String openId, final String unionId){
        if(null != wxLoginDisposable) wxLoginDisposable.dispose();
        wxLoginDisposable = CXRepository.INSTANCE.wxLogin(openId,unionId).subscribe(new Consumer<BaseUser>() {
            @Override
            public void accept(@NonNull BaseUser baseUser) throws Exception {
                CXLogUtil.d(TAG, "wxLogin onSucceed ");
                getUserInfo();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                CXRetrofitApiException exception = (CXRetrofitApiException) throwable;
                int code = exception.getCode();
                String errorMsg = exception.getDisplayMessage();
                if(10000 == code){
                    Intent intent = new Intent(QuickLoginActivity.this,BindPhoneActivity.class);
                    intent.putExtra("openId",openId);
                    intent.putExtra("unionId",unionId);
                    startActivityForResult(intent,2);
                }else{
                    CXLogUtil.d(TAG,"onFaild erorcode " + code + " errormessage " + errorMsg);
                    CXToastUtil.show(errorMsg);
                }
                loginFailed();
            }
        });
    }

    /**
     * The dialog (style 36) sets its texts in onInitDown, and only the positive button acts. It
     * checks that the WEIXIN client is installed before showing progress and requesting platform
     * info through authListener; negative and neutral clicks do nothing.
     */
    private void showConfirmDialog() {

        CustomizeDialog customizeDialog = new CustomizeDialog(this, 36);
        customizeDialog.setListener(new CustomizeDialog.CustomizeDialogListener() {
            @Override
            public void onInitDown(int style) {
                customizeDialog.setMessageConfirm("\"示例应用\"想要打开\"微信\"");
                customizeDialog.setMessageCommonConfirm("打开");
                customizeDialog.setCancelTvColor(Color.parseColor("#999999"));
            }

            @Override
            public void onPositiveClick(int style) {
                if(umShareAPI.isInstall(QuickLoginActivity.this, SHARE_MEDIA.WEIXIN)) {
                    showProgress();
                    umShareAPI.getPlatformInfo(QuickLoginActivity.this,SHARE_MEDIA.WEIXIN, authListener);
                }else {
                    CXToastUtil.show("请先安装微信客户端");
                }
            }

            @Override
            public void onNegativeClick(int style) {
            }

            @Override
            public void onNeutralClick(int style) {

            }
        });
        customizeDialog.show();
    }

}
