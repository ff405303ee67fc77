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
				// Loaded lazily from preferences the first time, then served from memory.
				if (null == mCurrentCar) {
					mCurrentCar = CXPreferencesUtil.INSTANCE.getEntity(SP_CACHE_CAR, Car.class);
				}

				return mCurrentCar;
			}
		}

		public void storeCar(final Car car) {
			synchronized (Manager.class) {
				// Clearing always fires CarChangedEvent and also resets the authenticated-car flag
				// on Car.
				if (car == null) {
					CXPreferencesUtil.remove(SP_CACHE_CAR);
					mCurrentCar = null;
					Car.isHasAuthenticationCar = false;
					fire(new CarChangedEvent());
					return;
				}

				// For a non-null car, the event fires only when it differs by equals from the car
				// in memory. If the cache was never loaded, the field is null and any car fires.
				if (!car.equals(mCurrentCar)) {
					fire(new CarChangedEvent());
				}

				mCurrentCar = car;
				CXPreferencesUtil.INSTANCE.putEntity(SP_CACHE_CAR, car);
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
		ImmersionBar.i2(this)
				.e2()
				.P(false)
				.l(true)
				.D0();

		mParams = (HashMap<String, Object>) RouterUtils.getParamValue(this, null);
		// put returns the previous value, so this reads the callback id and blanks it in the
		// params in one step.
		mBizCBID = (String) mParams.put(INTENT_EXTRA_KEY_BIZ_CBID, null);

		// Unboxing needs the type key to be present. Both request overloads always add it.
		mBizType = (int) mParams.get(INTENT_EXTRA_KEY_BIZ_TYPE);

	}


	@Override
	public void onDestroy() {
		CXLogUtil.d(TAG, "call onDestroy");
		super.onDestroy();
		// Pending requests are disposed so their callbacks cannot set a result or finish a
		// destroyed activity.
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
		// Any returning child result ends this activity, whatever its request code.
		finish();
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

		// The id joins request code and callback text, e.g. 1101 and "Cb@1a2b" give
		// "1101/Cb@1a2b". The callback must be non-null, and the id is the key under which it is
		// cached.
		args.put(INTENT_EXTRA_KEY_BIZ_CBID, String.format("%d/%s", requestCode, callback.toString()));
		CXCacheManager.put(TAG, (String) args.get(INTENT_EXTRA_KEY_BIZ_CBID), callback);
		// Put after the caller params, so the type always overrides a caller-supplied value.
		args.put(INTENT_EXTRA_KEY_BIZ_TYPE, type);

		// The cast requires context to be an Activity.
		CXJRouter.xNext((Activity) context, CarModule.class, 0, args, requestCode);
	}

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
		// Disposing the previous call first means only the latest update can deliver a result.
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
						// The model id is fetched only after the modify succeeds. It is written
						// into the returned car, so callers receive carMdmId filled in.
						mdmDisposable = CXRepository.INSTANCE.getMdmId(car.velBrandId, car.velSeriesId, car.velModelId)
								.subscribe(new Consumer<Integer>() {
									@Override
									public void accept(Integer mdmId) throws Exception {
										dismissProgress();
										car.carMdmId = mdmId;
										Intent intent = new Intent();
										intent.putExtra(INTENT_EXTRA_KEY_BIZ_PARAM_CAR, car);
										setResult(Activity.RESULT_OK, intent);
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
										// Failure in either step returns RESULT_CANCELED with the
										// display message and error code.
										setResult(Activity.RESULT_CANCELED, intent);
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
						setResult(Activity.RESULT_CANCELED, intent);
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
						Intent intent = new Intent();
						// Returns the car the server saved, not the input object.
						intent.putExtra(INTENT_EXTRA_KEY_BIZ_PARAM_CAR, savedCar);
						setResult(Activity.RESULT_OK, intent);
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
						setResult(Activity.RESULT_CANCELED, intent);
						finish();
					}
				});
	}


}
