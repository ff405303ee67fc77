/*
 * Hosts the phone-number and password login screen and chains the sign-in requests. A login click
 * validates the inputs, sends the account and an MD5 checksum of the password, then loads the user
 * profile and the default vehicle. When the current car has a nonzero carMdmId and a zero assetId,
 * it is added on the server before the default vehicle is fetched. Each request is kept in its own
 * Disposable field, so a repeat call disposes the old one first and onDestroy can release all
 * four. Success ends the activity with RESULT_OK; failure clears the stored user and shows a
 * toast.
 */
package com.dravotix.android.mongo.module.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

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
import com.dravotix.cxj.repository.ClientAuthStub;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.local.CXUserManager;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;
import com.dravotix.cxj.repository.remote.model.response.BaseUser;
import com.dravotix.cxj.repository.remote.model.response.User;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;
import com.dravotix.android.util.CXChecksumUtil;
import com.dravotix.android.util.CXLangUtils;
import com.dravotix.android.util.CXLogUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Receives its own clicks through onClick, dispatched by view id, so the layout must route the
 * login, forget-password and eye-switch views here.
 */
public class LoginActivity extends MongoActivity implements View.OnClickListener {

  public static final String TAG = LoginActivity.class.getSimpleName();

  /**
   * Static, so the value outlives this instance and is shared by every LoginActivity.
   */
  public static String lastActivityName = null;

  // 登录
  public Button loginBtn;
  public EditText phoneNumEditText;
  public EditText passwordEditText;
  public ImageView pswdSwitchImageView;// 密码显隐切换开关

  /**
   * isPlain starts false in initViews to match the hidden-password input type set there; switchPwd
   * flips it.
   */
  public boolean isPlain;// 密码是否明文显示
  public boolean isPassword;// 是否填入已保存的密码

  // 各请求的订阅, 销毁时释放
  public Disposable loginDisposable = null;
  public Disposable uInfoDisposable = null;
  public Disposable addVelDisposable = null;
  public Disposable getDefDisposable = null;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // getCallingActivity is non-null only when this screen was started for a result, so other
    // launches leave lastActivityName as it was.
    if (getCallingActivity() != null) {
      lastActivityName = getCallingActivity().getClassName();
      if (lastActivityName != null) {
        Log.i("tzh", "lastActivityName " + lastActivityName);
      } else {
        Log.e("tzh", "lastActivityName != null");
      }
    }

    setContentView(R.layout.activity_login);
    initViews();
  }

  @Override public void onDestroy() {
    super.onDestroy();

    // Cancels any request still running so its callbacks cannot touch views or finish an activity
    // that is already destroyed.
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

  private void initViews() {
    // 导航栏
    initTitleBar(getResources().getString(R.string.login_title), defaultLeftClickListener);

    // 登录
    loginBtn = (Button) findViewById(R.id.btn_login);

    phoneNumEditText = (EditText) findViewById(R.id.input_account);
    String account = CXUserManager.INSTANCE.getUserAccout();
    // A null or empty saved account leaves the field blank; otherwise the cursor is moved past the
    // prefilled text.
    if (account != null && account.length() > 0) {
      phoneNumEditText.setText(account);
      phoneNumEditText.setSelection(account.length());
    }

    passwordEditText = (EditText) findViewById(R.id.input_password);
    // The field starts hidden, matching isPlain = false.
    passwordEditText.setInputType(
        InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

    pswdSwitchImageView = (ImageView) findViewById(R.id.pswd_switch);

    //密码明文显示转换
    isPlain = false;

    passwordEditText.addTextChangedListener(mTextWatcher);

    // When isPassword is true, the saved password is filled in and the eye switch is hidden, so
    // the saved secret cannot be shown as plain text.
    if (!isPassword) {
      pswdSwitchImageView.setVisibility(View.VISIBLE);
    } else {
      String pwd = CXUserManager.INSTANCE.getUserPassword();
      if (!TextUtils.isEmpty(pwd)) {
        passwordEditText.setText(pwd);
      }
      // 隐藏密码明文显示开关
      pswdSwitchImageView.setVisibility(View.GONE);
    }
  }

  public TextWatcher mTextWatcher = new TextWatcher() {
    // onTextChanged records where the latest change began and how many characters it inserted, and
    // afterTextChanged reads those values.
    private int changeStart, changeCount;

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
      changeStart = start;
      changeCount = count;
    }

    @Override public void afterTextChanged(Editable s) {
      String temp = s.toString();
      // The style is guessed from the whole text, not only the new characters, so once any
      // non-Western text is present, any later insertion is removed too.
      int style = CXLangUtils.INSTANCE.guessFullNameStyle(temp);

      // 删除最后输入的非西文字符
      if (style > CXLangUtils.FullNameStyle.Companion.getWESTERN() && changeCount > 0) {
        // For example, typing one character at position 3 gives changeStart 3 and changeCount 1,
        // and delete(3, 4) removes it. A pure deletion has count 0 and is left alone. Editing s
        // here calls the watcher again.
        s.delete(changeStart, changeStart + changeCount);
      }

      // temp is taken before the deletion, so this check uses the text as it was typed.
      if (TextUtils.isEmpty(temp)) {
        pswdSwitchImageView.setVisibility(View.VISIBLE);
      }
      // Any edit marks the password as typed by hand rather than the saved one.
      if (isPassword) {
        isPassword = false;
      }
    }
  };

  @Override public void onBackPressed() {
    super.onBackPressed();

    setResult(RESULT_CANCELED);
  }

  @Override public void onClick(final View v) {
    int id = v.getId();
    // The register branch is left empty on purpose, and clicks from other views are ignored.
    if (id == R.id.btn_login) {
      doLogin();
    } else if (id == R.id.btn_register) {
      // 注册按钮无操作
    } else if (id == R.id.forget_password) {
      forgetPwd();
    } else if (id == R.id.pswd_switch) {
      switchPwd();
    }
  }

  private void doLogin() {
    // A positive result means the phone field failed the check, which stops the login here.
    if (EditTextCheckUtil.checkPhoneNumEdit(this, phoneNumEditText) > 0) {
      return;
    }

    // 校验客户端ID
    String registerId = ClientAuthStub.INSTANCE.getClientId();

    // A client id equal to this literal only posts an event. The login still goes on.
    if (registerId.equals("client Id")) {
      EventBus.getDefault().post(new DeviceNotRegisterEvent());
    }

    if (EditTextCheckUtil.checkPasswordEdit(this, passwordEditText, 0) > 0) {
      return;
    }

    String accout = phoneNumEditText.getText().toString();
    // Only the MD5 checksum of this text is sent, not the plain password.
    final String password = passwordEditText.getText().toString();

    showProgress();
    //登录
    if (loginDisposable != null) {
      loginDisposable.dispose();
    }
    // The progress shown above is dismissed in both callbacks.
    loginDisposable = CXRepository.INSTANCE.login(accout,
        CXChecksumUtil.INSTANCE.genMD5Checksum(password))
        .subscribe(new Consumer<BaseUser>() {
          @Override public void accept(@NonNull BaseUser baseUser) throws Exception {
            CXLogUtil.i(TAG, "onSucceed");
            dismissProgress();
            // The login response body is not read. The next step pulls the profile through
            // getUserInfo.
            getUserInfo();
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(@NonNull Throwable throwable) throws Exception {
            int code = ((CXRetrofitApiException) throwable).getCode();
            String errorMsg = ((CXRetrofitApiException) throwable).getDisplayMessage();
            CXLogUtil.e(TAG, "onFaild errorcode " + code + " errormessage " + errorMsg);

            dismissProgress();
            // This code also clears the user center's user, which loginFailed does again.
            if (code == 31101028) {
              //自动登录失败
              Log.d("CXB_", "自动登录失败!!!");
              CXBUserCenter.getInstance().setUser(null);
            }
            loginFailed(errorMsg);
          }
        });
  }

  private void getUserInfo() {
    // If the local user manager holds no user after login, no request is made, and with the
    // progress already dismissed the screen stays open.
    if (CXUserManager.INSTANCE.getUser() != null) {
      if (uInfoDisposable != null) {
        uInfoDisposable.dispose();
      }
      uInfoDisposable = CXRepository.INSTANCE.requestUserInfo()
          .subscribe(new Consumer<User>() {
            @Override public void accept(User user) throws Exception {
              UserManager.handleGetUserInfoSuccessed(user);

              final Car car = CarModule.manager().getCurrentCar();
              // A car with a nonzero carMdmId but a zero assetId is first added on the server; any
              // other case, or no car, goes straight to fetching the default vehicle.
              if (car != null && car.carMdmId != 0 && car.assetId == 0) {
                if (addVelDisposable != null) {
                  addVelDisposable.dispose();
                }
                // The empty string and the trailing 1 are passed as fixed arguments.
                addVelDisposable =
                    CXRepository.INSTANCE.addVehicle(car.velBrandId, car.velSeriesId,
                        car.velModelId, car.carYear, car.vin, car.engineNumber, "",
                        car.licensePlate, car.color, car.totalMileage, 1)
                        .subscribe(new Consumer<Car>() {
                          @Override public void accept(Car car) throws Exception {

                            if (getDefDisposable != null) {
                              getDefDisposable.dispose();
                            }

                            // Whether this fetch succeeds or fails, it ends in loginFinish; only a
                            // success replaces the stored car.
                            getDefDisposable =
                                CXRepository.INSTANCE.getDefaultVehicle("")
                                    .subscribe(new Consumer<Car>() {
                                      @Override public void accept(Car car) throws Exception {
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
                          @Override public void accept(Throwable throwable) throws Exception {
                            final int code = ((CXRetrofitApiException) throwable).getCode();

                            // For these six codes the server's own message is shown; any other
                            // code shows the generic add-car failure text.
                            if (code == 90001
                                || code == 90002
                                || code == 90003
                                || code == 90004
                                || code == 90005
                                || code == 90006) {
                              final String errorMsg =
                                  ((CXRetrofitApiException) throwable).getDisplayMessage();
                              loginFailed(errorMsg);
                            } else {
                              loginFailed(getResources().getString(R.string.str_add_car_failed));
                            }
                          }
                        });
              } else {
                // Same fetch as after adding a car: success stores the returned car, and either
                // outcome finishes the login.
                if (getDefDisposable != null) {
                  getDefDisposable.dispose();
                }

                getDefDisposable =
                    CXRepository.INSTANCE.getDefaultVehicle("")
                        .subscribe(new Consumer<Car>() {
                          @Override public void accept(Car car) throws Exception {
                            CarModule.manager().storeCar(car);

                            loginFinish();
                          }
                        }, new Consumer<Throwable>() {
                          @Override public void accept(Throwable throwable) throws Exception {
                            loginFinish();
                          }
                        });
              }
            }
          }, new Consumer<Throwable>() {
            @Override public void accept(Throwable throwable) throws Exception {
              int code = ((CXRetrofitApiException) throwable).getCode();
              // The toast and the user reset happen only when UserManager reports this code as a
              // failure; otherwise the callback does nothing.
              if (UserManager.handleGetUserInfoFailed(code)) {
                String errorMsg = ((CXRetrofitApiException) throwable).getDisplayMessage();
                loginFailed(errorMsg);
              }
            }
          });
    }
  }

  //失败
  private void loginFailed(String errorMsg) {
    // A null message skips the toast, but the user is still cleared and the progress dismissed.
    if (errorMsg != null) {
      Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    CXBUserCenter.getInstance().setUser(null);
    dismissProgress();
  }

  //成功
  private void loginFinish() {
    //同步消息已读状态
    MUtils.syncMsgReadState();
    // Logs the login-success analytics event, while onResume logs the page-visit event.
    CXJAnalyticsCenter.instance().handleEvent(this, 90114);
    NCMediator.onEvent(this, new NCMessage("LoginActivity", "test_1", NCType.Operation, "登录测试点"));
    dismissProgress();
    NCMediator.onEvent(this, new NCMessage("LoginActivity", "test_2", NCType.Operation, "登录测试点"));
    // The caller that started this screen for a result receives RESULT_OK.
    setResult(RESULT_OK);
    LoginActivity.this.finish();
  }

  private void forgetPwd() {
    Intent intent = new Intent(LoginActivity.this, ForgetPwdActivity.class);
    // 4097 is the request code that onActivityResult matches below.
    startActivityForResult(intent, 4097);
  }

  private void switchPwd() {
    isPlain = !isPlain;

    if (isPlain) {
      passwordEditText.setInputType(
          InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
      pswdSwitchImageView.setImageDrawable(getResources().getDrawable(R.drawable.eye_on));
      // Changing the input type can move the cursor, so it is put back at the end of the text.
      passwordEditText.setSelection(passwordEditText.length());
    } else {
      passwordEditText.setInputType(
          InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
      pswdSwitchImageView.setImageDrawable(getResources().getDrawable(R.drawable.eye_off));
      passwordEditText.setSelection(passwordEditText.length());
    }
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only an OK result from the forget-password screen closes this one with RESULT_OK; other
    // results keep it open.
    if (resultCode == RESULT_OK) {
      if (requestCode == 4097) {
        dismissProgress();
        setResult(RESULT_OK);
        finish();
      }
    }
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Key code 4 is consumed here and never passed to the superclass.
    if (keyCode == 4) {
      Intent lastIntentName = getIntent();
      // Reads the extra from the launching intent, not the static lastActivityName field.
      String activityName = (String) lastIntentName.getCharSequenceExtra("lastActivityName");

      if (activityName != null && activityName.length() > 0) {
        Intent homeIntent = new Intent();

        try {
          homeIntent.setClass(this, Class.forName(activityName));
        } catch (ClassNotFoundException e) {
          e.printStackTrace();
        }

        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing instance of that activity by clearing
        // the ones above it in the task.
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
      } else {
        finish();
      }
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  // 访问记录统计
  @Override public void onResume() {
    super.onResume();
    // Logs a page-visit event on every resume, including returns from the forget-password screen.
    CXJAnalyticsCenter.instance().handleEvent(this, 90113);
  }

  @Override public String getPageName() {
    return "a_登录注册_车享账号登录";
  }

  public void onEvent(Object o) {
  }
}
