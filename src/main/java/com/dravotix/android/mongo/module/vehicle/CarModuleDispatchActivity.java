/*
 * Routes a car through the pickers until its brand, series, model and year are set, then acts on
 * the business type. initViewport reads the car and the biz type from the request and runs
 * verifyCarInfo, which opens the first picker whose field is missing. When a picker returns,
 * onActivityResult sends the car to CarManager: logged-in users get a modify or add request,
 * others an mdm id request. On success the car is returned as RESULT_OK, and every branch for the
 * completion and add codes ends with onBackPressed.
 */
package com.dravotix.android.mongo.module.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.spruce.a.ActivityRouter;

import java.util.HashMap;

/**
 * 车辆信息中转
 */
public class CarModuleDispatchActivity extends PanelActivity<au> {

    public static final String TAG = CarModuleDispatchActivity.class.getSimpleName();

    /**
     * Request codes: 101 follows a picker that completes a car, 102 follows the add-car flow and
     * 103 follows the summary screen.
     */
    private static final int REQUEST_COMPLETE_CAR_INFO_CODE = 101;
    private static final int REQUEST_ADD_NEW_CAR_CODE = 102;
    private static final int REQUEST_MY_CENTER = 103;

    /**
     * Replaced by each picker's returned car before any CarManager call.
     */
    CarInfo mCar;

    private String mBizType;

    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }

    @Override
    public void initViewport(HashMap<String, ?> request, au au) {
        super.initViewport(request, au);

        if (request != null) {
            mCar = (CarInfo) request.get("intent_extra_key_car_info");
            mBizType = (String) request.get("intent_extra_key_biz_type");
            // Runs only when the request is non-null; otherwise nothing is opened.
            verifyCarInfo();
        }
    }

    private void verifyCarInfo() {
        HashMap<String, Object> map = new HashMap<>();
        // Checks go from brand down to year, so the first missing field chooses the screen; for
        // example, brand 5 with series 0 opens the brand-series picker to complete the car, and
        // brand 5, series 12, model 0 opens the model list.
        if (null == mCar || mCar.velBrandId == 0) {
            map.clear();
            map.put("intent_extra_key_car_info", mCar);
            // A null car or a brand id of 0 counts as adding a new car, so its result comes back
            // under REQUEST_ADD_NEW_CAR_CODE.
            map.put("intent_extra_key_action", "action_add_car");
            e.xNext(this, CarSelectBrandSeriesActivity.class, map,
                    REQUEST_ADD_NEW_CAR_CODE);
        } else if (mCar.velBrandId != 0 && mCar.velSeriesId == 0) {
            map.clear();
            map.put("intent_extra_key_car_info", mCar);
            map.put("intent_extra_key_action", "action_complete_car_info");
            e.xNext(this, CarSelectBrandSeriesActivity.class, map,
                    REQUEST_COMPLETE_CAR_INFO_CODE);
        } else if (mCar.velSeriesId != 0 && mCar.velModelId == 0) {
            map.clear();
            map.put("intent_extra_key_car_info", mCar);
            e.xNext(this, CarModelListActivity.class, map,
                    REQUEST_COMPLETE_CAR_INFO_CODE);
        } else if (mCar.velModelId != 0 && "".equals(mCar.carYear)) {
            map.clear();
            map.put("intent_extra_key_car_info", mCar);
            e.xNext(this, CarYearListActivity.class, map,
                    REQUEST_COMPLETE_CAR_INFO_CODE);
        } else {
            // Every field is set, so the biz type decides what happens next.
            handle();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        com.dravotix.android.spruce.c.AppLog.d(TAG, "request" + requestCode + "\nresultCode" + resultCode);
        switch (requestCode) {
            case REQUEST_COMPLETE_CAR_INFO_CODE:
                // Every picker that completes an existing car returns here, whichever screen was
                // opened.
                if (RESULT_OK == resultCode) {
                    mCar = (CarInfo) data.getSerializableExtra("intent_extra_key_car_info");
                    // Logged-in users have the car changed on the server; others only get an mdm
                    // id for it.
                    if (com.dravotix.android.mongo.a.a_2.getInstance().isLogin()) {
                        showProgress();
                        CarManager.getInstance().modifyCarRequest(mCar, new PanelActivity.Panel() {
                            @Override
                            public void onResult(String action, int code, Object result, View view) {
                                // Success needs both the success code and a Boolean true result;
                                // any other reply closes the screen with no result set.
                                if (code == ProtocolErrorCode.ERROR_SYS_SUCCESSFUL && Boolean.TRUE.equals(result)) {
                                    Intent intent = new Intent();
                                    intent.putExtra("intent_extra_key_car_info", mCar);
                                    setResult(RESULT_OK, intent);
                                    onBackPressed();
                                    dismissProgress();

                                } else {
                                    dismissProgress();
                                    onBackPressed();
                                }
                            }
                        });
                    } else {
                        showProgress();
                        CarManager.getInstance().requestCarMdmId(mCar, new PanelActivity.Panel() {
                            @Override
                            public void onResult(String action, int code, Object result, View view) {
                                if (code == ProtocolErrorCode.ERROR_SYS_SUCCESSFUL && result instanceof String) {
                                    // The result comes from the shared CarInfo instance, not from mCar
                                    // returned by the picker.
                                    CarInfo car = CarInfo.getInstance();
                                    CarInfoModel model = new CarInfoModel();
                                    model.injectData(car);
                                    String jsonString = model.toString();
                                    String mdmId = (String) result;
                                    // The id is written and saved only when the shared car's model
                                    // string equals its complete-car string and the id is not empty.
                                    // The car is returned in every success case.
                                    if (TextUtils.equals(jsonString, car.getCompleteCar(CarModuleDispatchActivity.this).toString())) {
                                        if (!TextUtils.isEmpty(mdmId)) { // mdmId不为空
                                            car.setMdmStandardId(mdmId);
                                            car.saveCarToPref(CarModuleDispatchActivity.this);
                                        }
                                    }
                                    Intent intent = new Intent();
                                    intent.putExtra("intent_extra_key_car_info", car);
                                    setResult(RESULT_OK, intent);
                                    onBackPressed();
                                    dismissProgress();
                                } else {
                                    dismissProgress();
                                    onBackPressed();
                                }
                            }
                        });
                    }
                } else {
                    // A cancelled picker also closes this screen without setting a result.
                    onBackPressed();
                }
                break;
            case REQUEST_ADD_NEW_CAR_CODE:
                if (RESULT_OK == resultCode) {
                    mCar = (CarInfo) data.getSerializableExtra("intent_extra_key_car_info");
                    if (com.dravotix.android.mongo.a.a_2.getInstance().isLogin()) {
                        showProgress();
                        CarManager.getInstance().requestAddCar(mCar, true, new PanelActivity.Panel() {
                            @Override
                            public void onResult(String action, int code, Object result, View view) {
                                // On success the shared CarInfo instance, not the returned mCar,
                                // is saved and returned.
                                if (code == ProtocolErrorCode.ERROR_SYS_SUCCESSFUL && result.equals(true)) {
                                    CarInfo.getInstance().saveCarToPref(CarModuleDispatchActivity.this);
                                    Intent intent = new Intent();
                                    intent.putExtra("intent_extra_key_car_info", CarInfo.getInstance());
                                    setResult(RESULT_OK, intent);
                                    onBackPressed();
                                    dismissProgress();
                                } else {
                                    dismissProgress();
                                    onBackPressed();
                                }
                            }
                        });
                    } else {
                        showProgress();
                        CarManager.getInstance().requestCarMdmId(mCar, new PanelActivity.Panel() {
                            @Override
                            public void onResult(String action, int code, Object result, View view) {
                                // Unlike the completion flow, the mdm id is stored on the shared
                                // car without comparing it with the complete car or checking that
                                // it is non-empty.
                                if (code == ProtocolErrorCode.ERROR_SYS_SUCCESSFUL && result instanceof String) {
                                    String mdmId = (String) result;
                                    CarInfo car = CarInfo.getInstance();
                                    car.setMdmStandardId(mdmId);
                                    car.saveCarToPref(CarModuleDispatchActivity.this);
                                    Intent intent = new Intent();
                                    intent.putExtra("intent_extra_key_car_info", car);
                                    setResult(RESULT_OK, intent);
                                    onBackPressed();
                                    dismissProgress();
                                } else {
                                    dismissProgress();
                                    onBackPressed();
                                }
                            }
                        });
                    }
                } else {
                    onBackPressed();
                }
                break;
            // Returning from the summary screen closes this one, whatever its result.
            case REQUEST_MY_CENTER:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Only the biz types "100", "101" and "102" are handled; any other value leaves this screen
     * open.
     */
    final void handle() {
        switch (mBizType) {
            case "100": {
                HashMap<String, Object> map = new HashMap<>();
                map.put("intent_extra_key_biz_type", "100");
                map.put("intent_extra_key_car_info", mCar);
                // Opened with REQUEST_MY_CENTER, so that coming back from the summary also closes
                // this screen.
                e.xNext(this, VehicleSummaryActivity.class, map, REQUEST_MY_CENTER);
                com.dravotix.android.spruce.c.AppLog.d(TAG, "jump to details");
                break;
            }
            case "101": {
                // Types "101" and "102" both return the completed car to the caller at once.
                Intent intent = new Intent();
                intent.putExtra("intent_extra_key_car_info", mCar);
                setResult(RESULT_OK, intent);
                onBackPressed();
                break;
            }
            case "102": {
                Intent intent = new Intent();
                intent.putExtra("intent_extra_key_car_info", mCar);
                setResult(RESULT_OK, intent);
                onBackPressed();
                break;
            }
            default:
                break;
        }
    }
}
