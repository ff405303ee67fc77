/*
 * Lists the car models for the series of the car passed in, and after loading may forward to the
 * registration-year screen. requestModels sends a "getCarModelList" request through
 * ServiceMediator.Panel with the car's velSeriesId. jetDataOnUiThread then copies velModelList
 * from the view model into the adapter. A successful year-screen result goes back unchanged to
 * this screen's caller, and the screen closes.
 */
package com.dravotix.android.mongo.module.carmodule;

import android.content.Intent;
import android.os.Bundle;

import com.dravotix.android.spruce.service.ServiceMediator;
import com.dravotix.android.c.a.a.PageTrack;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.VelModel;
import com.dravotix.android.mongo.base.BaseActivity;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;
import com.dravotix.android.uniform.a.ActivityUtil;

import java.util.HashMap;
import java.util.List;

public class CarModelListActivity extends BaseActivity<CarModelViewModel> {

    /**
     * Request code that onActivityResult watches for the year-screen result.
     */
    private static final int REQUEST_FILL_CAR_YEAR_CODE = 101;
    private GrapePullToRefreshOrLoadMoreListView mListView;
    private CarModelAdapter mAdapter;
    CarInfo mCar;
    /**
     * Kept from initViewport; jetDataOnUiThread reads the model list from this field, not from its
     * own parameter.
     */
    CarModelViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_model_list);
        initTitleBar(R.string.str_car_model_title_name, defaultLeftClickListener);
        initView();
        //request
        requestModels();
    }

    private void initView() {
        mListView = (GrapePullToRefreshOrLoadMoreListView) findViewById(R.id.car_model_list_list_view);
        //禁用刷新与加载
        mListView.setCanLoadMore(false);
        mListView.setCanRefresh(false);
        //adapter
        mAdapter = new CarModelAdapter(this);
        mListView.setAdapter(mAdapter);
        //item 点击事件
        mListView.setOnItemClickListener(new CarModelItemClickListener(this));
    }


    @Override
    public void initViewport(HashMap<String, ?> params, CarModelViewModel viewModel) {
        super.initViewport(params, viewModel);
        mViewModel = viewModel;
        if (params != null) {
            mCar = (CarInfo) params.get("intent_extra_key_car_info");
        }
    }

    /**
     * 请求车型列表
     */
    private void requestModels() {
        // With no car in the params, no request is sent and no progress is shown.
        if (mCar != null) {
            showProgress();
            int velSeriesId = mCar.velSeriesId;
            HashMap<String, Object> params = new HashMap<>();
            // Only the series id is sent; a car with velSeriesId 0 still sends 0.
            params.put("velSeriesId", velSeriesId);
            ServiceMediator.Panel.request(myModel(), params, "getCarModelList");
        }
    }

    @Override
    public void jetDataOnUiThread(CarModelViewModel viewModel, String apiHandleName) {
        dismissProgress();
        // Replies are told apart by handler name; any other name only dismisses the progress.
        if (apiHandleName.equals("getCarModelList")) {
            List<VelModel> list = mViewModel.velModelList;
            mAdapter.setList(list);
            mAdapter.notifyDataSetChanged();

            //只有车型为有效车型的时候，才能进行下一步填写上牌年份
            if (mCar.velModelId != 0 && "".equals(mCar.carYear)) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("intent_extra_key_car_info", mCar);
                ActivityUtil.xNext(this, CarYearListActivity.class, params, REQUEST_FILL_CAR_YEAR_CODE);
            }
        }
    }

    @Override
    public void handleAbnormalOnUiThread(String actionName, int code, String msg) {
        dismissProgress();
        // Error code 90002 closes the progress without a toast; every other code shows the generic
        // network error.
        if (code != 90002) {
            showToast(getResources().getString(R.string.str_network_error_tip));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_FILL_CAR_YEAR_CODE:
                // A confirmed year result is passed to this screen's caller unchanged, and the
                // screen closes through onBackPressed.
                if (resultCode == -1 && data != null) {
                    setResult(-1, data);
                    onBackPressed();
                }
                break;
        }
    }

    @PageTrack(method = "onBackPressed", page = "CarModelListActivity")
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
