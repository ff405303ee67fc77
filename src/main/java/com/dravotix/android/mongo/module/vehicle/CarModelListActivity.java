/*
 * Lists the car models of one series and returns the picked model. initViewport stores the view
 * model and the CarInfo from the request, and requestModels sends "getCarModelList" for that car's
 * series id only if the car is set. When data arrives, the adapter shows the view model's
 * velModelList, and a car that already has a model but no year is sent to the year picker. A tap
 * returns a new CarInfo filled from the chosen model, and an OK result from the year picker is
 * passed back unchanged.
 */
package com.dravotix.android.mongo.module.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.messagecollector.annotation.DataCollector;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;
import com.dravotix.android.spruce.a.ActivityRouter;

import java.util.HashMap;
import java.util.List;

/**
 * 车型列表
 */

public class CarModelListActivity extends PanelActivity<ah> {

    private GrapePullToRefreshOrLoadMoreListView mListView;
    private ae mAdapter;

    CarInfo mCar;

    /**
     * Request code for the year picker; onActivityResult checks for it.
     */
    private static final int REQUEST_FILL_CAR_YEAR_CODE = 101;

    ah mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_model_list);

        initTitleBar(R.string.str_car_model_title_name, this.defaultLeftClickListener);
        initView();
        requestModels();
    }

    private void initView() {
        mListView = (GrapePullToRefreshOrLoadMoreListView) findViewById(R.id.car_model_list_list_view);
        // Paging and refresh are turned off; the list is filled only by the single request in
        // requestModels.
        mListView.setCanLoadMore(false);
        mListView.setCanRefresh(false);
        mAdapter = new ae(this);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes the view model's list, the same list handed to the
                // adapter in jetDataOnUiThread.
                com.dravotix.android.mongo.a.a.db db = mViewModel.velModelList.get(position);
                Intent intent = new Intent();
                // A fresh CarInfo is built, so only the brand, series and model fields set below
                // go back to the caller, not other fields of mCar.
                CarInfo car = new CarInfo();
                car.velModelId = db.carmodelId;
                car.velModelCode = db.modelCode;
                car.velModelName = db.modelName;
                car.velBrandId = db.brandId;
                car.velSeriesId = db.seriesId;
                car.velBrandCode = db.brandCode;
                car.velBrandName = db.brandName;
                car.velSeriesCode = db.seriesCode;
                car.seriesName = db.seriesName;
                car.velSeriesLogo = db.seriesLog;
                intent.putExtra("intent_extra_key_car_info", car);

                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
    }

    @Override
    public void initViewport(HashMap<String, ?> resp, ah ah) {
        super.initViewport(resp, ah);

        mViewModel = ah;
        if (resp != null) {
            mCar = (CarInfo) resp.get("intent_extra_key_car_info");
        }
    }

    private void requestModels() {
        // Without a car from the request there is no series id, so no request is sent and no
        // progress is shown.
        if (null != mCar) {
            showProgress();
            int id = mCar.velSeriesId;
            HashMap<String, Object> map = new HashMap<>();
            map.put("velSeriesId", id);
            Panel.request(this.myModel(), map, "getCarModelList");
        }
    }

    @Override
    public void handleAbnormalOnUiThread(String requestType, int errorCode, String errorMessage) {
        dismissProgress();
        // Error code 90002 only closes the progress; every other code also shows the network error
        // tip.
        if (errorCode != 90002) {
            showToast(getResources().getString(R.string.str_network_error_tip));
        }
    }

    @Override
    public void jetDataOnUiThread(ah ah, String s) {
        dismissProgress();
        // Only the "getCarModelList" reply updates the list.
        if (s.equals("getCarModelList")) {
            List<com.dravotix.android.mongo.a.a.db> list = mViewModel.velModelList;
            mAdapter.setList(list);
            mAdapter.notifyDataSetChanged();

            // A car that already has a model id but an empty year string goes straight to the year
            // picker; a null year does not match.
            if (mCar.velModelId != 0 && "".equals(mCar.carYear)) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("intent_extra_key_car_info", mCar);
                e.xNext(this, CarYearListActivity.class, map,
                        REQUEST_FILL_CAR_YEAR_CODE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_FILL_CAR_YEAR_CODE:
                // The year picker's intent becomes this screen's result, so the car goes back to
                // the caller through one chain of screens.
                if (resultCode == RESULT_OK && data != null) {
                    setResult(RESULT_OK, data);
                    onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    @DataCollector(method = "onBackPressed", page = "CarModelListActivity")
    public void onBackPressed() {
        super.onBackPressed();
    }
}
