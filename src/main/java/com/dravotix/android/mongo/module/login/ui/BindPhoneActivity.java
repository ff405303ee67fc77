/*
 * Binds a phone number to the account given by the openId and unionId extras, then loads the user
 * and vehicle before closing. A tap on the code field validates the number and asks the repository
 * for an SMS code. A tap on the bind button validates the number and code, shows progress and
 * calls wxBindPhone. On success it fetches user info, may register the current car, fetches the
 * default vehicle and ends in bindSuccess, while failures end in bindFailed. Each request's
 * Disposable sits in its own field, is replaced on each new call and is disposed in onDestroy.
 */
package com.dravotix.android.mongo.module.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXToastUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 绑定手机号页面
 */
public class BindPhoneActivity extends MongoActivity implements View.OnClickListener {

    public static final String TAG = "BindPhoneActivity";

    /**
     * Set in initViews, and handed to VcodeUitl once a code has been reported as sent.
     */
    public TextView getCodeTextField;
    /**
     * Read from the launch intent in onCreate and passed unchanged to wxBindPhone, so it is null
     * when the extra is missing.
     */
    public String openId;
    public String unionId;

    /**
     * One field per request type. Each new request disposes the previous one of its type, so at
     * most one of each is live at a time.
     */
    public Disposable regDisposable = null;
    public Disposable uInfoDisposable = null;
    public Disposable smsDisposable = null;
    public  Disposable addVelDisposable = null;
    public Disposable getDefDisposable = null;

    public static final int BIND_FINISH = 0X000002;  //绑定完成

    public BindPhoneActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);

        Intent intent = getIntent();
        openId = intent.getStringExtra("openId");
        unionId = intent.getStringExtra("unionId");
        initTitleBar(R.string.bind_title,defaultLeftClickListener);
        // This must follow setContentView, because findViewById reads the inflated layout.
        initViews();
    }
    @Override
    public String getPageName() {
        return "a_登录注册_注册";
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing keeps a late callback from acting on a destroyed activity, for example a
        // bindSuccess that calls finish.
        if (regDisposable != null) {
            regDisposable.dispose();
        }
        if (smsDisposable != null) {
            smsDisposable.dispose();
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

    private void initViews() {
        getCodeTextField = (TextView) findViewById(R.id.bind_getcode);
    }

    /**
     * This is the final step of a successful bind. RESULT_OK is set before finish so the caller
     * receives it. It is the only place a result is set, so every other exit leaves the default
     * RESULT_CANCELED.
     */
    private void bindSuccess() {
        MUtils.syncMsgReadState();

        CXJAnalyticsCenter.instance().handleEvent(this, 90120);
        //埋点 (微信绑定手机成功)
        NCMediator.onEvent(this, new NCMessage("BindPhoneActivity",
                "quicklogin_success", NCType.Operation,"微信绑定手机成功"));
        dismissProgress();
        CXToastUtil.show(getResources().getString(R.string.str_bind));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * This clears the user held by CXBUserCenter. The activity stays open, so the user can try
     * again.
     */
    private void bindFailed() {
        dismissProgress();
        CXBUserCenter.getInstance().setUser(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bind:
                doBind();
                break;
            case R.id.bind_getcode:
                // checkPhoneNumEdit returns a positive value when the number is rejected, and then
                // no request is sent.
                if (EditTextCheckUtil.checkPhoneNumEdit(this, (EditText) findViewById(R.id.bind_mobile_phone)) > 0) {
                    return;
                }
                // 接口: 获取验证码
                createTimer();
                break;
            default:
                break;
        }
    }

    /**
     * Requests an SMS code of type BINDPHONE for the entered number. A reply of "1" counts as sent
     * and hands the code button to VcodeUitl. Any other reply shows a failure toast, and an error
     * shows the exception's display message.
     */
    private void createTimer() {
        EditText phoneText = (EditText) findViewById(R.id.bind_mobile_phone);
        // Disposing the earlier request drops its result, so repeated taps report only the latest
        // reply.
        if (smsDisposable != null) {
            smsDisposable.dispose();
        }
        smsDisposable = CXRepository.INSTANCE.getSmsCode(ValidateCode.BINDPHONE, phoneText.getText().toString(), ClientAuthStub.INSTANCE.getAppCode())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(@NonNull String s) throws Exception {
                        if ("1".equals(s)) {
                            VcodeUitl vu = new VcodeUitl();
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
                        String errorMessage = exception.getDisplayMessage();
                        CXToastUtil.show(errorMessage);
                        dismissProgress();
                    }
                });
    }

    private void doBind() {
        // When the client id equals the literal "client Id", a DeviceNotRegisterEvent is posted,
        // but the bind still continues below.
        if (ClientAuthStub.INSTANCE.getClientId().equals("client Id")) {
            EventBus.getDefault().post(new DeviceNotRegisterEvent());
        }

        EditText phoneText = (EditText) findViewById(R.id.bind_mobile_phone);
        // Both checks return a positive value for a bad field. Either one stops the bind before
        // any progress is shown or any request is made.
        if (EditTextCheckUtil.checkPhoneNumEdit(this, phoneText) > 0) {
            return;
        }

        EditText codeText = (EditText) findViewById(R.id.bind_phonecode);
        if (EditTextCheckUtil.checkCodeEdit(this, codeText) > 0) {
            return;
        }

        CXLogUtil.d(TAG,"点击提交");
        // The progress shown here is dismissed in the success consumer before getUserInfo, or in
        // bindFailed on error.
        showProgress();

        if (regDisposable != null) {
            regDisposable.dispose();
        }
        regDisposable = CXRepository.INSTANCE.wxBindPhone(phoneText.getText().toString(),
                codeText.getText().toString(), openId, unionId).subscribe(new Consumer<BaseUser>() {
            @Override
            public void accept(@NonNull BaseUser baseUser) throws Exception {
                CXLogUtil.d(TAG,"绑定成功");
                // Progress is dismissed here even though the user info and vehicle requests still
                // follow. bindSuccess dismisses it again at the end.
                dismissProgress();

                getUserInfo();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                // On a failed bind, the server's display message is shown and bindFailed clears
                // the user.
                CXRetrofitApiException exception = (CXRetrofitApiException) throwable;
                int apiErrorCode = exception.getCode();
                String errorMessage = exception.getDisplayMessage();
                CXLogUtil.d(TAG, "onFaild erorcode " + apiErrorCode + " errormessage " + errorMessage);
                CXToastUtil.show(errorMessage);
                bindFailed();
            }
        });
    }

    private void getUserInfo() {
        // With no stored user, the chain stops here: neither bindSuccess nor bindFailed runs, and
        // the activity stays open.
        if (CXUserManager.INSTANCE.getUser() == null) return;
        if (uInfoDisposable != null) {
            uInfoDisposable.dispose();
        }
        uInfoDisposable = CXRepository.INSTANCE.requestUserInfo().subscribe(new Consumer<User>() {
            @Override
            public void accept(User user) throws Exception {
                UserManager.handleGetUserInfoSuccessed(user);
                final Car car = CarModule.manager().getCurrentCar();
                // For example, carMdmId 12 with assetId 0 takes the add-vehicle branch. assetId 5,
                // carMdmId 0 or no car at all takes the normal branch. Both branches end with
                // getDefaultVehicle.
                if (car != null && car.carMdmId != 0 && car.assetId == 0) {
                    //车型存在，但是资产id 不存在
                    if (addVelDisposable != null) {
                        addVelDisposable.dispose();
                    }
                    // The current car's stored fields are sent as a new vehicle. The default
                    // vehicle is fetched only after this add succeeds.
                    addVelDisposable = CXRepository.INSTANCE.addVehicle(car.velBrandId, car.velSeriesId, car.velModelId,
                                    car.carYear, car.vin, car.engineNumber, "", car.licensePlate, car.color, car.totalMileage, 1)
                            .subscribe(new Consumer<Car>() {
                                @Override
                                public void accept(Car calls) throws Exception {
                                    if (getDefDisposable != null) {
                                        getDefDisposable.dispose();
                                    }
                                    // bindSuccess runs once this fetch ends. A failure of the
                                    // fetch still reaches it.
                                    getDefDisposable = CXRepository.INSTANCE.getDefaultVehicle("")
                                            .subscribe(new Consumer<Car>() {
                                                @Override
                                                public void accept(Car calls) throws Exception {
                                                    // The fetched default vehicle is stored before
                                                    // bindSuccess closes the screen.
                                                    CarModule.manager().storeCar(calls);
                                                    bindSuccess();
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    //do nothing
                                                    bindSuccess();
                                                }
                                            });
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(@NonNull Throwable throwable) throws Exception {
                                    CXRetrofitApiException exception = (CXRetrofitApiException) throwable;
                                    int apiErrorCode = exception.getCode();
                                    // Codes 90001 through 90006 skip the toast, and any other code
                                    // shows the add-car failure message. Either way the bind ends
                                    // in bindFailed and the default vehicle is never fetched.
                                    if (apiErrorCode == 90001 || apiErrorCode == 90002
                                            || apiErrorCode == 90003 || apiErrorCode == 90004
                                            || apiErrorCode == 90005 || apiErrorCode == 90006) {
                                        //do nothing
                                    } else {
                                        CXToastUtil.show(getResources().getString(R.string.str_add_car_failed));
                                    }
                                    bindFailed();
                                }
                            });
                } else {
                    //正常流程
                    if (getDefDisposable != null) {
                        getDefDisposable.dispose();
                    }
                    getDefDisposable = CXRepository.INSTANCE.getDefaultVehicle("")
                            .subscribe(new Consumer<Car>() {
                                @Override
                                public void accept(Car calls) throws Exception {
                                    CarModule.manager().storeCar(calls);
                                    bindSuccess();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // A failed default-vehicle fetch still counts as a successful
                                    // bind; only storeCar is skipped.
                                    bindSuccess();
                                }
                            });
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                CXRetrofitApiException exception = (CXRetrofitApiException) throwable;
                //获取用户信息失败不一定踢出
                int apiErrorCode = exception.getCode();
                // UserManager decides from the error code whether this failure ends the bind. When
                // it returns false, nothing is shown, and the activity stays open with progress
                // already dismissed.
                boolean shouldShowBle = UserManager.handleGetUserInfoFailed(apiErrorCode);
                if (shouldShowBle) {
                    bindFailed();
                }
            }
        });
    }

    public void onEvent(Object event){

    }

}
