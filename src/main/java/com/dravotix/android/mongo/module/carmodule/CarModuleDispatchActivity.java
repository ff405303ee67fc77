/*
 * Routes the car passed in to whichever editing screen fills its first missing field, then handles
 * the completed car by business type. The checks run in order: brand, then series, then model,
 * then year. Each finished sub-screen returns here, and the car is saved through CarRepository:
 * signed-in users get a modify or add request, others get requestCarMdmId. A completed car either
 * opens the details screen or goes back to this activity's caller. This activity sets no layout,
 * and when the params are null it starts nothing.
 */
package com.dravotix.android.mongo.module.carmodule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.dravotix.android.mongo.a.AccountManager;
import com.dravotix.android.mongo.base.BaseActivity;
import com.dravotix.android.uniform.a.ActivityUtil;
import com.dravotix.android.spruce.util.LogUtil;

import java.util.HashMap;

public class CarModuleDispatchActivity extends BaseActivity<CarModuleViewModel> {

    /**
     * Request codes that onActivityResult switches on; both the series and model completion
     * screens share REQUEST_COMPLETE_CAR_INFO_CODE.
     */
    private static final int REQUEST_COMPLETE_CAR_INFO_CODE = 101;
    private static final int REQUEST_ADD_NEW_CAR_CODE = 102;
    private static final int REQUEST_MY_CENTER = 103;
    public static final String TAG = CarModuleDispatchActivity.class.getSimpleName();
    CarInfo mCar;
    private String mBizType;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
    }

    @Override
    public void initViewport(HashMap<String, ?> params, CarModuleViewModel viewModel) {
        super.initViewport(params, viewModel);
        if(params != null) {
            mCar = (CarInfo) params.get("intent_extra_key_car_info");
            mBizType = (String) params.get("intent_extra_key_biz_type");
            // Routing starts only once params are present.
            verifyCarInfo();
        }
    }

    /**
     * 验证爱车信息
     */
    private void verifyCarInfo() {
        HashMap<String, Object> params = new HashMap<>();
        //空车，进入添加爱车
        if (mCar == null || mCar.velBrandId == 0) {
            // The map is fresh, so clear() has nothing to remove; each branch fills it with just
            // the keys its screen reads.
            params.clear();
            params.put("intent_extra_key_car_info", mCar);
            params.put("intent_extra_key_action", "action_add_car");
            ActivityUtil.xNext(CarModuleDispatchActivity.this, CarSelectBrandSeriesActivity.class, params, REQUEST_ADD_NEW_CAR_CODE);
            return;
        }
        //只有品牌,跳转系别选择
        else if (mCar.velBrandId != 0 && mCar.velSeriesId == 0) {
            params.clear();
            params.put("intent_extra_key_car_info", mCar);
            params.put("intent_extra_key_action", "action_complete_car_info");
            ActivityUtil.xNext(CarModuleDispatchActivity.this, CarSelectBrandSeriesActivity.class, params, REQUEST_COMPLETE_CAR_INFO_CODE);
            return;
        }
        //有了车系，未选车型
        else if (mCar.velSeriesId != 0 && mCar.velModelId == 0) {
            params.clear();
            params.put("intent_extra_key_car_info", mCar);
            ActivityUtil.xNext(CarModuleDispatchActivity.this, CarModelListActivity.class, params, REQUEST_COMPLETE_CAR_INFO_CODE);
            return;
        }
        //车型合法，但上牌时间未填
        else if (mCar.velModelId != 0 && "".equals(mCar.carYear)) {
            params.clear();
            params.put("intent_extra_key_car_info", mCar);
            ActivityUtil.xNext(CarModuleDispatchActivity.this, CarYearListActivity.class, params, REQUEST_COMPLETE_CAR_INFO_CODE);
            return;
        }
        //最终有一辆合法的车传入
        else {
            handle();
        }
    }

    /**
     * 进行业务处理
     */
    final void handle() {
        Intent data;
        switch (mBizType) {
            case "100":
                HashMap<String, Object> params = new HashMap<>();
                params.put("intent_extra_key_biz_type", "100");
                params.put("intent_extra_key_car_info", mCar);
                ActivityUtil.xNext(CarModuleDispatchActivity.this, CarDetailsActivity.class, params, REQUEST_MY_CENTER);
                LogUtil.d(TAG, "jump to details");
                break;
            case "101":
                data = new Intent();
                data.putExtra("intent_extra_key_car_info", mCar);
                setResult(-1, data);
                onBackPressed();
                break;
            case "102":
                data = new Intent();
                data.putExtra("intent_extra_key_car_info", mCar);
                setResult(-1, data);
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG,"request"+requestCode+"\n"+"resultCode"+resultCode);
        switch (requestCode) {
            case REQUEST_COMPLETE_CAR_INFO_CODE:
                // On RESULT_OK the returned car replaces mCar; any other result closes this
                // screen.
                if (resultCode == -1) {
                    mCar = (CarInfo) data.getSerializableExtra("intent_extra_key_car_info");
                    if (AccountManager.getInstance().isLogin()) {
                        showProgress();
                        // Signed-in users get a modify request; guests get only the mdm id lookup,
                        // through a callback of its own.
                        CarRepository.getInstance().modifyCarRequest(mCar, new DispatchModifyCarCallback(this));
                    } else {
                        showProgress();
                        CarRepository.getInstance().requestCarMdmId(mCar, new CarMdmIdModifyCallback(this));
                    }
                } else {
                    onBackPressed();
                }
                break;
            case REQUEST_ADD_NEW_CAR_CODE:
                if (resultCode == -1) {
                    mCar = (CarInfo) data.getSerializableExtra("intent_extra_key_car_info");
                    if (AccountManager.getInstance().isLogin()) {
                        showProgress();
                        // The true flag is passed here, while CarListActivity passes false for the
                        // same call.
                        CarRepository.getInstance().requestAddCar(mCar, true, new DispatchAddCarCallback(this));
                    } else {
                        showProgress();
                        CarRepository.getInstance().requestCarMdmId(mCar, new CarMdmIdAddCallback(this));
                    }
                } else {
                    onBackPressed();
                }
                break;
            case REQUEST_MY_CENTER:
                // The details screen's return closes this screen whatever its result code.
                onBackPressed();
                break;
        }
    }
}
