/*
 * Runs the phone sign-up screen: the user asks for an SMS code, then enters the code, a password
 * and an optional recommend code, ticks the agreement and submits. Submission is a chain of RxJava
 * requests. Registration comes first, then user info, then an optional upload of the current car,
 * then the default vehicle. Each stage starts only from the success callback of the stage before
 * it. Each request kind keeps its latest subscription in its own Disposable field. The chain ends
 * in registerSuccess, which sets RESULT_OK and finishes, or in registerFailed, which clears the
 * user and leaves the screen open.
 */
package com.dravotix.android.mongo.module.uauth;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.analytics.TraceContext;
import com.dravotix.android.mongo.analytics.Value;
import com.dravotix.android.mongo.event.DeviceNotRegisterEvent;
import com.dravotix.android.mongo.module.city.CityManager;
import com.dravotix.android.mongo.module.message.MUtils;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.module.user.UserManager;
import com.dravotix.android.mongo.module.vehicle.CarModule;
import com.dravotix.android.mongo.module.web.WebUtil;
import com.dravotix.android.mongo.util.EditTextCheckUtil;
import com.dravotix.android.mongo.util.VcodeUitl;
import com.dravotix.android.util.CXChecksumUtil;
import com.dravotix.android.util.CXLangUtils;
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

public class RegisterActivity extends MongoActivity implements View.OnClickListener {
	private TextView getCodeTextField;
	private EditText passwordEditText;
	private EditText recommendEditText;
	private ImageView pswdSwitchImageView;
	private ImageView agreementCheckboxView;
	private TextView agreementTextView;
	/**
	 * True while the password uses the plain input type. It changes only in the pswd_switch branch
	 * of onClick.
	 */
	private boolean isPlain;
	/**
	 * Drives both the checkbox image and whether the register button is enabled. initViews starts
	 * it at false.
	 */
	private boolean isAgreementChecked;
	private Button button;
	public static final int REGISTER_FINISH = 1;
	/**
	 * Attached to the password field. It undoes the latest insertion whenever guessFullNameStyle
	 * rates the whole resulting text above WESTERN.
	 */
	public TextWatcher mTextWatcher = new TextWatcher() {
		// The range of the most recent insertion. onTextChanged records it and afterTextChanged
		// reads it.
		private int changeStart, changeCount;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// 这里的s表示编辑框内容改变之前的字符串
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// 这里的s表示编辑框当前的字符串
			changeStart = start;
			// count is the number of characters just inserted, so a pure deletion stores 0 and is
			// never undone.
			changeCount = count;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// 这里的s表示编辑框内容改变之后的字符串
			String input = s.toString();
			int nameStyle = CXLangUtils.INSTANCE.guessFullNameStyle(input);
			// Typing one character at index 3 stores changeStart 3 and changeCount 1, so delete(3,
			// 4) removes it. That delete fires the watcher again with count 0, so the nested
			// afterTextChanged deletes nothing, which ends the recursion. The style is judged on
			// the full text, not just the inserted part.
			if (nameStyle > CXLangUtils.FullNameStyle.Companion.getWESTERN() && changeCount > 0) {
				s.delete(changeStart, changeStart + changeCount);
			}
		}
	};

	/**
	 * One slot per request kind. Each slot is disposed before it is reassigned, so a repeated
	 * request of the same kind drops the earlier subscription.
	 */
	private Disposable regDisposable = null;
	private Disposable uInfoDisposable = null;
	private Disposable smsDisposable = null;
	private Disposable addVelDisposable = null;
	private Disposable getDefDisposable = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initTitleBar(R.string.register_title, defaultLeftClickListener);
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Disposing every pending request here keeps late callbacks from showing toasts, storing
		// data or calling finish after the activity is destroyed.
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

	@Override
	public void onResume() {
		super.onResume();

		// Logs a page view on every resume, not only on first creation. The same event name is
		// reused in onClick for the agreement and privacy link taps, with a different label.
		CXTraceUtil.note(TraceContext.instance(), "register_pv", Value.pack(CityManager.getCurrentCity().cityName, null, null, null, null, null, "注册页面访问"));
	}

	@Override
	public String getPageName() {
		return "a_登录注册_注册";
	}

	private void initViews() {
		this.getCodeTextField = findViewById(R.id.register_getcode);

		this.passwordEditText = findViewById(R.id.register_password);
		this.recommendEditText = findViewById(R.id.register_recommend);
		this.pswdSwitchImageView = findViewById(R.id.pswd_switch);
		this.agreementCheckboxView = findViewById(R.id.checkbox_agreement);

        this.agreementTextView = findViewById(R.id.link_agreement);
        this.agreementTextView.getPaint().setAntiAlias(true);  //使文字更加平滑

        this.button = findViewById(R.id.btn_register);
		this.passwordEditText.addTextChangedListener(mTextWatcher);
		// This is the same input type the pswd_switch toggle sets when isPlain is false, so the
		// field starts in that state.
		this.passwordEditText.setInputType(0x81);
		this.isAgreementChecked = false;

        this.agreementCheckboxView.setImageResource(this.isAgreementChecked ? R.drawable.checkbox_checked_login : R.drawable.checkbox_unchecked_login);
        // The button stays disabled until the agreement checkbox is ticked, and the checkbox
        // branch of onClick keeps the two in step.
        this.button.setEnabled(this.isAgreementChecked);
		this.isPlain = false;
    }

	/**
	 * Requests the registration SMS code for the typed number. The countdown on getCodeTextField
	 * starts only when the server answers "1"; any other answer only shows a failure toast.
	 */
	private void createTimer() {
		// The number is not validated here; onClick checks it before calling this method.
		EditText mobilePhoneTextField = findViewById(R.id.register_mobile_phone);
		String mobilePhoneStr = mobilePhoneTextField.getText().toString();

		// Drops any earlier code request, so only the latest answer updates the countdown.
		if (smsDisposable != null) {
			smsDisposable.dispose();
		}

		smsDisposable = CXRepository.INSTANCE.getSmsCode(ValidateCode.REGISTER, mobilePhoneStr, ClientAuthStub.INSTANCE.getAppCode()).subscribe(new Consumer<String>() {
			@Override
			public void accept(@NonNull String s) throws Exception {
				if ("1".equals(s)) {
					new VcodeUitl().setViewToVcode(RegisterActivity.this.getCodeTextField);
					CXToastUtil.show("验证码已发送");
				} else {
					CXToastUtil.show("获取验证码失败");
				}

			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(@NonNull Throwable throwable) throws Exception {
				CXToastUtil.show(((CXRetrofitApiException) throwable).getDisplayMessage());
				RegisterActivity.this.dismissProgress();
			}
		});
	}

	private void doRegister() {
        String clientId = ClientAuthStub.INSTANCE.getClientId();

        // A client id equal to the literal "client Id" posts DeviceNotRegisterEvent. There is no
        // return after it, so validation and registration still go on.
        if (clientId.equals("client Id")) {
            EventBus.getDefault().post(new DeviceNotRegisterEvent());
        }

		EditText mobilePhoneTextField = findViewById(R.id.register_mobile_phone);
		// A positive result from the checker, or false from the password check below, stops the
		// method without a toast of its own.
		if (EditTextCheckUtil.checkPhoneNumEdit(this, mobilePhoneTextField) > 0) {
			return;
		}

		EditText codeTextField = findViewById(R.id.register_phonecode);
		if (EditTextCheckUtil.checkCodeEdit(this, codeTextField) > 0) {
			return;
		}
		if (!EditTextCheckUtil.checkNewPasswrodEdit(this.passwordEditText)) {
			return;
		}

		String recommend = this.recommendEditText.getText().toString();
		// Only length is checked. Empty passes, 1 to 4 characters is rejected with a toast, and 5
		// or more passes.
		if ((recommend.length() > 0) && (recommend.length() < 5)) {
			CXToastUtil.show("请输入5位纯数字推荐码");
			return;
		}

		// The progress indicator stays up until the register call fails, or is dismissed on
		// success just before getUserInfo starts.
		showProgress();

        if (regDisposable != null) {
            regDisposable.dispose();
        }

        // The password is sent through genMD5Checksum rather than as typed, along with the phone
        // number, the typed code and the fixed argument "2".
        regDisposable = CXRepository.INSTANCE.register(mobilePhoneTextField.getText().toString(),
                CXChecksumUtil.INSTANCE.genMD5Checksum(this.passwordEditText.getText().toString()) ,
                codeTextField.getText().toString(), "2"
        ).subscribe(new Consumer<BaseUser>() {
            @Override
            public void accept(@NonNull BaseUser baseUser) throws Exception {
                dismissProgress();
                // Registration is done at this point, but the screen stays open until the later
                // stages reach registerSuccess or registerFailed.
                getUserInfo();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                CXToastUtil.show(((CXRetrofitApiException) throwable).getDisplayMessage());

                RegisterActivity.this.dismissProgress();
            }
        });
    }

	@Override
	public void onClick(View accessMode) {
		int accessModeID = accessMode.getId();
		// Dispatches on the clicked view's id. Every matching branch returns, and an unknown id
		// does nothing.
		if (accessModeID == R.id.btn_register) {
			//用户注册
			doRegister();
			return;
		}

		if(accessModeID == R.id.register_getcode) {
			//获取验证码
			EditText mobilePhoneTextField = findViewById(R.id.register_mobile_phone);
			// The number is validated before the code request, because createTimer sends it as
			// typed.
			if (EditTextCheckUtil.checkPhoneNumEdit(this, mobilePhoneTextField) > 0) {
				return;
			}

			createTimer();
			return;
		}

		if (accessModeID == R.id.pswd_switch) {
			//密码明文转换
			this.isPlain = !this.isPlain;
			if (this.isPlain) {
				this.passwordEditText.setInputType(0x91);
				this.pswdSwitchImageView.setImageDrawable(this.getResources().getDrawable(R.drawable.eye_on));
				// Puts the cursor back at the end of the text after the input type changes.
				this.passwordEditText.setSelection(this.passwordEditText.length());
			} else {
				this.passwordEditText.setInputType(0x81);
				this.pswdSwitchImageView.setImageDrawable(this.getResources().getDrawable(R.drawable.eye_off));
				this.passwordEditText.setSelection(this.passwordEditText.length());
			}
			return;
		}

		if (accessModeID == R.id.checkbox_agreement) {
			//CheckBox处理
			isAgreementChecked = !isAgreementChecked;
            agreementCheckboxView.setImageResource(isAgreementChecked ? R.drawable.checkbox_checked_login : R.drawable.checkbox_unchecked_login);
            // Ticking enables registration and unticking disables it again, with the image kept in
            // step.
            button.setEnabled(isAgreementChecked);
            return;
		}

		if (accessModeID == R.id.link_agreement ) {
			// Logged under the page-view event with its own label before the agreement page opens.
			CXTraceUtil.note(TraceContext.instance(), "register_pv", Value.pack(CityManager.getCurrentCity().cityName, null, null, null, null, null, "用户协议"));

            WebUtil.INSTANCE.openWebPageByUrl(this, CXRepository.INSTANCE.getUserProtocolUrl());
            return;
		}

		if (accessModeID == R.id.link_privacy ) {
			CXTraceUtil.note(TraceContext.instance(), "register_pv", Value.pack(CityManager.getCurrentCity().cityName, null, null, null, null, null, "隐私权政策"));

            WebUtil.INSTANCE.openWebPageByUrl(this, CXRepository.INSTANCE.getPrivacyAgreementUrl());

            return;
		}
	}

    private void getUserInfo() {
        // Runs only when CXUserManager holds a user. Otherwise nothing more happens, and because
        // progress was already dismissed, the screen stays open with no message.
        if (CXUserManager.INSTANCE.getUser() != null) {
            if (uInfoDisposable != null) {
                uInfoDisposable.dispose();
            }

            uInfoDisposable = CXRepository.INSTANCE.requestUserInfo().subscribe(new Consumer<User>() {
                @Override
                public void accept(User user) throws Exception {
                    // The fetched user is handed to UserManager before the current car is read, so
                    // the car lookup happens after that update.
                    UserManager.handleGetUserInfoSuccessed(user);

                    Car car = CarModule.manager().getCurrentCar();

                    // A current car with a nonzero carMdmId and a zero assetId is first sent to
                    // addVehicle. For example, carMdmId 12 with assetId 0 takes this branch, while
                    // assetId 7 skips straight to fetching the default vehicle.
                    if (car != null && car.carMdmId != 0 && car.assetId == 0) {
                        if (addVelDisposable != null) {
                            addVelDisposable.dispose();
                        }

                        addVelDisposable = CXRepository.INSTANCE.addVehicle(
                                car.velBrandId,
                                car.velSeriesId,
                                car.velModelId,
                                car.carYear,
                                car.vin,
                                car.engineNumber,
                                "",
                                car.licensePlate,
                                car.color,
                                car.totalMileage,
                                1
                        ).subscribe(new Consumer<Car>() {
                            @Override
                            public void accept(Car car) throws Exception {
                                if (getDefDisposable != null) {
                                    getDefDisposable.dispose();
                                }

                                // Fetching the default vehicle is best effort: success stores the
                                // car, and failure still ends in registerSuccess.
                                getDefDisposable = CXRepository.INSTANCE.getDefaultVehicle("").subscribe(new Consumer<Car>() {
                                    @Override
                                    public void accept(Car car) throws Exception {
                                        CarModule.manager().storeCar(car);
                                        registerSuccess();
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        registerSuccess();
                                    }
                                });
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                int retCode = ((CXRetrofitApiException) throwable).getCode();

                                // Codes 90001 through 90006 suppress the add-car failure toast,
                                // and any other code shows it. Either way, a failed add ends in
                                // registerFailed.
                                if (retCode != 90001 && retCode != 90002 && retCode != 90003 && retCode != 90004 && retCode != 90005 && retCode != 90006) {
                                    String failedInfo = getResources().getString(R.string.str_add_car_failed);
                                    CXToastUtil.show(failedInfo);
                                }
                                registerFailed();
                            }
                        });
                    } else {
                        if (getDefDisposable != null) {
                            getDefDisposable.dispose();
                        }

                        // Same best-effort default-vehicle fetch as after addVehicle: both
                        // outcomes end in registerSuccess.
                        getDefDisposable = CXRepository.INSTANCE.getDefaultVehicle("").subscribe(new Consumer<Car>() {
                            @Override
                            public void accept(Car car) throws Exception {
                                CarModule.manager().storeCar(car);
                                registerSuccess();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                registerSuccess();
                            }
                        });
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // registerFailed runs only when handleGetUserInfoFailed returns true for the
                    // error code; otherwise the screen stays as it is.
                    if (UserManager.handleGetUserInfoFailed(((CXRetrofitApiException) throwable).getCode())) {
                        registerFailed();
                    }
                }
            });
        }
    }

    /**
     * Logs the success event, shows the success toast, reports RESULT_OK to the caller, syncs
     * message read state and closes the screen.
     */
    private void registerSuccess() {
        CXTraceUtil.note(TraceContext.instance(), "register_success", Value.pack(CityManager.getCurrentCity().cityName, null, null, null, null, null, "注册成功"));

        dismissProgress();
        CXToastUtil.show(getResources().getString(R.string.str_register));

        setResult(Activity.RESULT_OK);

        MUtils.syncMsgReadState();

        finish();
    }

    /**
     * Clears the user held by CXBUserCenter and hides progress, but does not finish, so the form
     * stays available.
     */
    private void registerFailed() {
        dismissProgress();
        CXBUserCenter.getInstance().setUser(null);
    }

    public void onEvent(Object event) {
    }
}
