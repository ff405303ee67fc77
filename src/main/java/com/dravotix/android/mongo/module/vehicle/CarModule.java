/*
 * Runs car flows for a caller: a car screen, a car picker, or a step-by-step editor that fills in
 * brand and series, model and year, then adds or updates the car through CXRepository. request()
 * stores the caller's callback in CXCacheManager under an id and starts this activity with a type;
 * onCreate reads the params and dispatch routes by that type. Each editing step's result comes
 * back in onActivityResult, which either pushes the car on a stack and opens the next missing
 * step, or pops back a step. finish() hands the final car or error to the stored callback. Manager
 * keeps the current car in memory and preferences and posts a CarChangedEvent over RxBus when it
 * changes.
 */
package com.dravotix.android.mongo.module.vehicle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.event.CarChangedEvent;
import com.dravotix.android.mongo.util.RouterUtils;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXPreferencesUtil;
import com.dravotix.android.util.cache.CXCacheManager;
import com.dravotix.android.util.rx.RxBus;
import com.dravotix.cxj.library.utils.CXJRouter;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Stack;

/**
 * 编辑车主辅助
 */
public class CarModule extends MongoActivity {
	public final static String INTENT_EXTRA_KEY_BIZ_CBID = "intent_extra_key_biz_cb_id";

	public final static String INTENT_EXTRA_KEY_BIZ_PARAM_ERR = "intent_extra_key_param_err"; // 编辑结束后，携带的错误
	public final static String INTENT_EXTRA_KEY_BIZ_PARAM_ERR_CODE = "intent_extra_key_param_err_code"; // 编辑错误携带的错误码码

	public final static String INTENT_EXTRA_KEY_BIZ_PARAM_CAR = "intent_extra_key_param_car"; // 编辑完成的车主辆信息
	public final static String INTENT_EXTRA_KEY_BIZ_PARAM_CAR_FLAG = "intent_extra_key_param_car_flag"; // 车主辆动作标识

	public final static String INTENT_EXTRA_KEY_BIZ_TYPE = "intent_extra_key_biz_type";


	public final static String TAG = "cx_vehicle" + "_" + CarModule.class.getSimpleName(); //日志TAG
	public static final String sModule = "mycar";
	public static final String sELead = "mycar";//一级入口
	public static final String sScene = "car";
	public static final String sScene_Info = "carinfo";// 场景信息（门店场景加上门店id。车辆场景加上车辆id）

	public final static int REQUEST_FOR_RESULT = 1101;

	/**
	 * 当前车辆的缓存管理
	 */
	public static class Manager {
		/**
		 * Created eagerly and reached only through manager(). Its car field is guarded by the
		 * Manager class lock in both the getter and storeCar.
		 */
		private static final Manager sInstance = new Manager();

		private final String SP_CACHE_CAR = "sp_cache_car";
		private Car mCurrentCar = null;

		private Manager() {
		}

		private void fire(Object event) {
			RxBus.post(event);
		}

		public Car getCurrentCar() {
			synchronized (Manager.class) {
				if (null == mCurrentCar) {
					// Loaded from preferences the first time; later calls return the cached car.
					mCurrentCar = CXPreferencesUtil.INSTANCE.getEntity(SP_CACHE_CAR, Car.class);
				}

				return mCurrentCar;
			}
		}

		public void storeCar(final Car car) {
			synchronized (Manager.class) {
				// Clearing always fires an event and also resets the static
				// Car.isHasAuthenticationCar flag.
				if (car == null) {
					CXPreferencesUtil.remove(SP_CACHE_CAR);
					mCurrentCar = null;
					Car.isHasAuthenticationCar = false;
					fire(new CarChangedEvent());
					return;
				}

				// The comparison is with the in-memory car, which stays null until getCurrentCar
				// or an earlier store sets it. So the first store after start fires even if
				// preferences hold an equal car.
				boolean changed = !car.equals(mCurrentCar);

				// A non-null car is always written, but listeners hear about it only when it
				// differs by equals.
				mCurrentCar = car;
				CXPreferencesUtil.INSTANCE.putEntity(SP_CACHE_CAR, car);
				if (changed) {
					fire(new CarChangedEvent());
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private HashMap<String, Object> mParams = new HashMap<>();
	private String mBizCBID = null;
	private int mBizType = -1;

	private Stack<Car> mCompleteSteps = new Stack<>();
	private Disposable modDisposable = null;// 修改车辆接口
	private Disposable addDisposable = null;// 新增车辆接口
	private Disposable mdmDisposable = null;// 车型id获取接口
	private Disposable chkDisposable = null;// 车辆验证接口


	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImmersionBar.with(this)
				.transparentStatusBar()
				.fitsSystemWindows(false)
				.keyboardEnable(true)
				.init();

		mParams = (HashMap<String, Object>) RouterUtils.getParamValue(this, null);
		// put returns the old value, so this reads the callback id and clears it in mParams in one
		// step. That keeps the id out of the params that dispatch forwards to child screens.
		mBizCBID = (String) mParams.put(INTENT_EXTRA_KEY_BIZ_CBID, null);

		// Both request methods always put the type, and it is unboxed here into an int.
		mBizType = (int) mParams.get(INTENT_EXTRA_KEY_BIZ_TYPE);

		dispatch();
	}

	private static final int REQ_SCREEN = 1;
	private static final int REQ_BRAND_SERIES = 2;
	private static final int REQ_MODEL = 3;
	private static final int REQ_YEAR = 4;

	/**
	 * Kept alongside setResult so finish() can build the callback's answer; it stays canceled with
	 * no data until a result is set.
	 */
	private int mResultCode = Activity.RESULT_CANCELED;
	private Intent mResultData = null;

	/**
	 * Sends the request type to its screen: 60 report detail, 100 the car board of the current car
	 * (or adding one, made current, when there is none), 101 the current car (or adding one when there is none), 102
	 * the car list to switch, 103 complete the given car (or the current one), 105 add a car, 106 the
	 * car's profile.
	 */
	private void dispatch() {
		Car car = (Car) mParams.get(INTENT_EXTRA_KEY_BIZ_PARAM_CAR);
		switch (mBizType) {
			case 60:
				CXJRouter.xNext(this, com.dravotix.android.mongo.module.vehicle.examining.CarExaminingReportActivity.class, 0, mParams, REQ_SCREEN);
				break;
			case 100:
				if (manager().getCurrentCar() == null) {
					completeCar(new Car());
					break;
				}
				mParams.put(INTENT_EXTRA_KEY_BIZ_PARAM_CAR, manager().getCurrentCar());
				CXJRouter.xNext(this, CarBoardActivity.class, 0, mParams, REQ_SCREEN);
				break;
			case 101:
				if (manager().getCurrentCar() != null) {
					Intent intent = new Intent();
					intent.putExtra(INTENT_EXTRA_KEY_BIZ_PARAM_CAR, manager().getCurrentCar());
					setBizResult(Activity.RESULT_OK, intent);
					finish();
				} else {
					completeCar(new Car());
				}
				break;
			case 102:
				CXJRouter.xNext(this, CarListActivity.class, 0, mParams, REQ_SCREEN);
				break;
			case 103:
				// The given car is used first, then the current car, then an empty car that starts
				// at the first step.
				completeCar(car != null ? car : manager().getCurrentCar() != null ? manager().getCurrentCar() : new Car());
				break;
			case 105:
				completeCar(car != null ? car : new Car());
				break;
			case 106:
				CXJRouter.xNext(this, CarProfileActivity.class, 0, mParams, REQ_SCREEN);
				break;
			default:
				CXLogUtil.e(TAG, "unknown type:" + mBizType);
				finish();
		}
	}

	/**
	 * Opens the first step the car still lacks (brand and series, model, year); a complete car is
	 * added when it has no asset id yet, else returned as it is.
	 */
	private void completeCar(Car car) {
		HashMap<String, Object> args = new HashMap<>();
		args.put(INTENT_EXTRA_KEY_BIZ_PARAM_CAR, car);
		// A zero id means the field is unset. For example, a car with brand 3, series 8 and model
		// 0 opens the model list.
		if (car.velBrandId == 0 || car.velSeriesId == 0) {
			CXJRouter.xNext(this, com.dravotix.android.mongo.module.vehicle.editor.CarBrandSeriesActivity.class, 0, args, REQ_BRAND_SERIES);
		} else if (car.velModelId == 0) {
			CXJRouter.xNext(this, com.dravotix.android.mongo.module.vehicle.editor.CarModelListActivity.class, 0, args, REQ_MODEL);
		} else if (car.carYear == null || car.carYear.isEmpty()) {
			CXJRouter.xNext(this, com.dravotix.android.mongo.module.vehicle.editor.CarYearListActivity.class, 0, args, REQ_YEAR);
		} else if (mCompleteSteps.isEmpty() && car.assetId != 0) {
			Intent intent = new Intent();
			intent.putExtra(INTENT_EXTRA_KEY_BIZ_PARAM_CAR, car);
			setBizResult(Activity.RESULT_OK, intent);
			finish();
		} else {
			showProgress();
			// An asset id of 0 marks a car not yet saved, so it is added; otherwise the edited car
			// is updated.
			if (car.assetId == 0) {
				addCar(car);
			} else {
				updateCar(car);
			}
		}
	}

	/** setResult, kept for the callback that finish() hands it to. */
	private void setBizResult(int resultCode, Intent data) {
		mResultCode = resultCode;
		mResultData = data;
		setResult(resultCode, data);
	}

	/**
	 * Hands the result to the callback the caller left in CXCacheManager: the car on success,
	 * "code|message" on failure.
	 */
	@Override
	public void finish() {
		// The id is nulled after one use, so a second finish call cannot reach the callback again.
		if (mBizCBID != null) {
			CXCacheManager.Callback<Object> callback = (CXCacheManager.Callback<Object>) CXCacheManager.get(TAG, mBizCBID);
			CXCacheManager.remove(TAG, mBizCBID);
			mBizCBID = null;
			if (callback != null) {
				// Success needs RESULT_OK with data. Failure needs data carrying an error code;
				// code 500 with message "x" gives "500|x". A cancel with no data leaves the
				// callback uncalled, though it is still removed from the cache.
				if (mResultCode == Activity.RESULT_OK && mResultData != null) {
					callback.onSuccess(mResultData.getSerializableExtra(INTENT_EXTRA_KEY_BIZ_PARAM_CAR));
				} else if (mResultData != null && mResultData.hasExtra(INTENT_EXTRA_KEY_BIZ_PARAM_ERR_CODE)) {
					callback.onFailure(mResultData.getIntExtra(INTENT_EXTRA_KEY_BIZ_PARAM_ERR_CODE, -1) + "|"
							+ mResultData.getStringExtra(INTENT_EXTRA_KEY_BIZ_PARAM_ERR));
				}
			}
		}
		super.finish();
	}


	@Override
	public void onDestroy() {
		CXLogUtil.d(TAG, "call onDestroy");
		super.onDestroy();
		// Disposing pending requests stops their callbacks from calling finish after the activity
		// is destroyed.
		if (modDisposable != null) {
			modDisposable.dispose();
		}
		if (mdmDisposable != null) {
			mdmDisposable.dispose();
		}
		if (addDisposable != null) {
			addDisposable.dispose();
		}
		if (chkDisposable != null) {
			chkDisposable.dispose();
		}
	}

	@Override
	public void onPause() {
		CXLogUtil.d(TAG, "call onPause");
		super.onPause();
	}

	@Override
	public void onStop() {
		CXLogUtil.d(TAG, "call onStop");
		super.onStop();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CXLogUtil.d(TAG, "requestCode:" + requestCode + ", resultCode:" + resultCode);
		// A null intent, or one without a car, gives null, which sends a non-OK step result to the
		// step-back branch.
		Car car = data == null ? null : (Car) data.getSerializableExtra(INTENT_EXTRA_KEY_BIZ_PARAM_CAR);
		// && binds before ||, so this matches any REQ_SCREEN result, or a non-OK return from the
		// brand and series step; both go back to the caller.
		if (requestCode == REQ_SCREEN || requestCode == REQ_BRAND_SERIES && resultCode != Activity.RESULT_OK) {
			// A screen's result, or leaving the first editing step, goes back to the caller.
			setBizResult(resultCode, data);
			finish();
		} else if (resultCode == Activity.RESULT_OK && car != null) {
			// A step is done: the next one the car lacks opens.
			mCompleteSteps.push(car);
			completeCar(car);
		} else if (!mCompleteSteps.isEmpty()) {
			// Back from a step: the step before it opens again.
			Car previous = mCompleteSteps.pop();
			// Leaving the model step pops the car from brand and series, clears its series and
			// reopens that step. Leaving the year step clears the model, so the model list
			// reopens.
			if (requestCode == REQ_MODEL) {
				previous.velSeriesId = 0;
			} else {
				previous.velModelId = 0;
			}
			completeCar(previous);
		} else {
			// With nothing to step back to, the result goes straight back.
			setBizResult(resultCode, data);
			finish();
		}
	}

	public static Manager manager() {
		return Manager.sInstance;
	}

	public static void request(final Context context, final int type, final HashMap<String /* Key */, ?> params, final int requestCode
			, final CXCacheManager.Callback<Object> callback) {
		final HashMap<String, Object> args = new HashMap<>();

		if (null != params) {
			args.putAll(params);
		}

		// The id joins the request code and callback.toString(), so callback must be non-null.
		// context must be an Activity because the start goes through it.
		args.put(INTENT_EXTRA_KEY_BIZ_CBID, String.format("%d/%s", requestCode, callback.toString()));
		CXCacheManager.put(TAG, (String) args.get(INTENT_EXTRA_KEY_BIZ_CBID), callback);
		args.put(INTENT_EXTRA_KEY_BIZ_TYPE, type);

		CXJRouter.xNext((Activity) context, CarModule.class, 0, args, requestCode);
	}

	/**
	 * Without a callback no id is stored, and finish() only sets the activity result.
	 */
	public static void request(final Context context, final int type, final HashMap<String /* Key */, ?> params, final int requestCode) {
		final HashMap<String, Object> args = new HashMap<>();

		if (null != params) {
			args.putAll(params);
		}

		args.put(INTENT_EXTRA_KEY_BIZ_TYPE, type);

		CXJRouter.xNext((Activity) context, CarModule.class, 0, args, requestCode);
	}

	/**
	 * 更新车辆
	 * @param car
	 */
	private void updateCar(final Car car) {
		// A new update first disposes any pending one. On success the car's model id is fetched
		// before the result is returned.
		if (modDisposable != null) {
			modDisposable.dispose();
		}
		modDisposable = CXRepository.INSTANCE.modifyVehicle(car.assetId, car.velBrandId, car.velSeriesId,
				car.velModelId, car.carYear, car.vin, car.engineNumber,
				"", car.licensePlate, car.color, car.totalMileage,
				car.isDefault, car.insuranceCompany, car.insuranceDueDate
		)
				.subscribe(new Consumer<String>() {
					@Override
					public void accept(String s) throws Exception {
						// 取得该车的车型
						if (mdmDisposable != null) {
							mdmDisposable.dispose();
						}
						mdmDisposable = CXRepository.INSTANCE.getMdmId(car.velBrandId, car.velSeriesId, car.velModelId)
								.subscribe(new Consumer<Integer>() {
									@Override
									public void accept(Integer mdmId) throws Exception {
										dismissProgress();
										// The returned car carries the mdm id from the second
										// request. A failure of either request returns
										// RESULT_CANCELED with the error code and message.
										car.carMdmId = mdmId;
										Intent intent = new Intent();
										intent.putExtra(INTENT_EXTRA_KEY_BIZ_PARAM_CAR, car);
										setBizResult(Activity.RESULT_OK, intent);
										finish();
									}
								}, new Consumer<Throwable>() {
									@Override
									public void accept(Throwable throwable) throws Exception {
										dismissProgress();
										CXRetrofitApiException e = (CXRetrofitApiException) throwable;
										Intent intent = new Intent();
										intent.putExtra(INTENT_EXTRA_KEY_BIZ_PARAM_ERR, e.getDisplayMessage());
										intent.putExtra(INTENT_EXTRA_KEY_BIZ_PARAM_ERR_CODE, e.getCode());
										setBizResult(Activity.RESULT_CANCELED, intent);
										finish();
									}
								});
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						dismissProgress();
						CXRetrofitApiException e = (CXRetrofitApiException) throwable;
						Intent intent = new Intent();
						intent.putExtra(INTENT_EXTRA_KEY_BIZ_PARAM_ERR, e.getDisplayMessage());
						intent.putExtra(INTENT_EXTRA_KEY_BIZ_PARAM_ERR_CODE, e.getCode());
						setBizResult(Activity.RESULT_CANCELED, intent);
						finish();
					}
				});
	}

	/**
	 * 增加车辆
	 * @param car
	 */
	private void addCar(final Car car) {
		if (addDisposable != null) {
			addDisposable.dispose();
		}
		addDisposable = CXRepository.INSTANCE.addVehicle(car.velBrandId, car.velSeriesId, car.velModelId,
				car.carYear, car.vin, car.engineNumber,
				"", car.licensePlate,
				car.color, car.totalMileage, car.isDefault
		)
				.subscribe(new Consumer<Car>() {
					@Override
					public void accept(Car savedCar) throws Exception {
						dismissProgress();
						if (mBizType == 100) {
							// My car with none yet: the added car becomes the current one and its board opens.
							manager().storeCar(savedCar);
							// The second dispatch now finds a current car and opens
							// CarBoardActivity. Its REQ_SCREEN result later finishes this
							// activity.
							dispatch();
							return;
						}
						Intent intent = new Intent();
						intent.putExtra(INTENT_EXTRA_KEY_BIZ_PARAM_CAR, savedCar);
						setBizResult(Activity.RESULT_OK, intent);
						finish();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						dismissProgress();
						CXRetrofitApiException e = (CXRetrofitApiException) throwable;
						Intent intent = new Intent();
						intent.putExtra(INTENT_EXTRA_KEY_BIZ_PARAM_ERR, e.getDisplayMessage());
						intent.putExtra(INTENT_EXTRA_KEY_BIZ_PARAM_ERR_CODE, e.getCode());
						setBizResult(Activity.RESULT_CANCELED, intent);
						finish();
					}
				});
	}


}
