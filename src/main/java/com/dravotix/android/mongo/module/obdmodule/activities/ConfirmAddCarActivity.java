/*
 * Asks the user to bind a car to the OBD device before moving on. initViewport receives the device
 * list under obd_info_list. A result for REQUEST_CODE_ADD_NEW_CAR brings back the chosen car, and
 * bindCar is then sent with the first device's serial, the user id and the car's assetId. Whether
 * bindCar succeeds or fails, the screen opens ObdHomeWebActivity with the same device list and
 * finishes; a failure shows a toast first.
 */
package com.dravotix.android.mongo.module.obdmodule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.dravotix.android.mongo.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 车辆绑定确认页
 *
 */
public class ConfirmAddCarActivity extends com.dravotix.android.mongo.base.PanelActivity<com.dravotix.android.mongo.module.obdmodule.f.BindCarModel> {
    /**
     * The request code matched in onActivityResult; other codes and non-OK results are ignored.
     */
    private static final int REQUEST_CODE_ADD_NEW_CAR = 301;

    private Button addCarButton;
    private Button nextTimeButton;

    /**
     * Forwarded unchanged to ObdHomeWebActivity. bindCar uses only its first entry, so an empty
     * list throws at get(0) there.
     */
    ArrayList<com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel> obdInfoList;

    private com.dravotix.android.mongo.module.vehicle.CarInfo defaultCar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_confirm_add_car);
        initTitleBar(R.string.str_confirm_add_car_title, defaultLeftClickListener);
        initView();

    }

    private void initView() {

        nextTimeButton = (Button) findViewById(R.id.btn_do_next_time);
        nextTimeButton.setOnClickListener(new NextTimeClickListener(this));

        addCarButton = (Button) findViewById(R.id.btn_add_car);
        addCarButton.setOnClickListener(new AddCarClickListener(this));
    }


    @Override
    public void initViewport(HashMap params, com.dravotix.android.mongo.module.obdmodule.f.BindCarModel model) {
        super.initViewport(params, model);
        // Unchecked cast: whatever the caller stored under obd_info_list is taken to be an
        // ArrayList of ObdInfoModel.
        obdInfoList = (ArrayList<com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel>) params.get("obd_info_list");
    }


    @Override
    public void jetDataOnUiThread(com.dravotix.android.mongo.module.obdmodule.f.BindCarModel model, String jetTag) {
        super.jetDataOnUiThread(model, jetTag);
        // Only a successful bindCar reply navigates; a reply with isSuccess false does nothing
        // here.
        if ("bindCar".equals(jetTag) && model.isSuccess) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("obd_info_list", obdInfoList);
            com.dravotix.android.spruce.a.ActivityRouter.xNext(ConfirmAddCarActivity.this, ObdHomeWebActivity.class, params, Integer.MIN_VALUE);
            ConfirmAddCarActivity.this.finish();
        }
    }

    @Override
    public void handleAbnormalOnUiThread(String jetTag, int statusCode, String errorMessage) {
        super.handleAbnormalOnUiThread(jetTag, statusCode, errorMessage);
        // This check reads the screen's own model rather than a reply. A failed bindCar shows the
        // failure toast and still moves on to the OBD home page.
        if ("bindCar".equals(jetTag) && !myModel().isSuccess) {
            showToast(getResources().getString(R.string.str_change_car_fail));
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("obd_info_list", obdInfoList);
            com.dravotix.android.spruce.a.ActivityRouter.xNext(ConfirmAddCarActivity.this, ObdHomeWebActivity.class, params, Integer.MIN_VALUE);
            ConfirmAddCarActivity.this.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ADD_NEW_CAR:
                switch (resultCode) {
                    case RESULT_OK:
                        // A null Intent, or a car that converts to null, leaves the screen as it
                        // is and sends no request.
                        if (data != null) {
                            // The car comes from the app's car module (AddCarClickListener), which returns it as a Car.
                            defaultCar = com.dravotix.android.mongo.module.vehicle.CarInfo.of((com.dravotix.cxj.repository.remote.model.response.vehicle.Car) data
                                    .getSerializableExtra(com.dravotix.android.mongo.module.vehicle.CarModule.INTENT_EXTRA_KEY_BIZ_PARAM_CAR));
                            if (defaultCar != null) {
                                HashMap<String, Object> requestParam = new HashMap<String, Object>();
                                requestParam.put("sn", obdInfoList.get(0).getSn());
                                requestParam.put("userId", com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUser().userId);
                                requestParam.put("assetId", defaultCar.assetId);

                                com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), requestParam, "bindCar");
                            }
                        }
                        break;
                }
                break;
        }
    }


}
