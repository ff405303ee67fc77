/*
 * Shows the list of model years for the car's velModelId. initViewport supplies the car and view
 * model, onCreate builds the list, and loadData sends "getCarYearList". The reply arrives in
 * jetDataOnUiThread, which pushes the view model's mCarYears into the adapter. If mCar is still
 * null when loadData runs, no request is sent and only a warning is logged.
 */
package com.dravotix.android.mongo.module.carmodule;

import android.os.Bundle;

import com.dravotix.android.spruce.service.ServiceMediator;
import com.dravotix.android.c.a.a.MongoAspect;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.BaseActivity;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;
import com.dravotix.android.spruce.util.LogUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 年款列表
 */
public class CarYearListActivity extends BaseActivity<CarYearViewModel> {
    public static final String TAG = CarYearListActivity.class.getSimpleName();

    /**
     * Null unless initViewport finds "intent_extra_key_car_info" in its params.
     */
    CarInfo mCar;

    private GrapePullToRefreshOrLoadMoreListView mListView;

    private CarYearAdapter mAdapter;

    /**
     * Holds mCarYears, which jetDataOnUiThread reads after each successful reply.
     */
    CarYearViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_year_list);
        initTitleBar(R.string.str_car_year_title_name, defaultLeftClickListener);

        initView();

        loadData();
    }

    private void initView() {
        mListView = (GrapePullToRefreshOrLoadMoreListView) findViewById(R.id.car_year_list_list_view);

        // Pull-to-refresh and load-more are off, so the years are loaded once, from onCreate.
        mListView.setCanLoadMore(false);
        mListView.setCanRefresh(false);

        // The adapter starts empty and is filled only by setList in jetDataOnUiThread.
        mAdapter = new CarYearAdapter<String>(this);

        // Set the adapter
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new ItemClickListener(this));
    }

    private void loadData() {
        if (mCar != null) {
            showProgress();
            int velModelId = mCar.velModelId;
            HashMap<String, Object> requestParams = new HashMap<String, Object>();
            requestParams.put("velModelId", velModelId);

            ServiceMediator.Panel.request(myModel(), requestParams, "getCarYearList");

        } else {
            LogUtil.w(TAG, "Car object is null");
        }
    }

    @Override
    public void initViewport(HashMap<String, ?> params, CarYearViewModel viewModel) {
        super.initViewport(params, viewModel);
        mViewModel = viewModel;

        if (params != null) {
            mCar = (CarInfo) params.get("intent_extra_key_car_info");
        } else {
            LogUtil.w(TAG, "params is null");
        }
    }

    @Override
    public void jetDataOnUiThread(CarYearViewModel viewmodel, String action) {
        // Progress is dismissed before the action check, so any reply clears the dialog.
        dismissProgress();
        if (action.equals("getCarYearList")) {//处理请求成功

            List<String> years = mViewModel.mCarYears;
            mAdapter.setList(years);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleAbnormalOnUiThread(String action, int returnCode, String error) {
        dismissProgress();
        switch (returnCode) {
            // Code 90002 only clears progress; every other code also shows the network error
            // toast.
            case 90002:
                break;

            default:
                showToast(getResources().getString(R.string.str_network_error_tip));
                break;
        }
    }

    @Override
    @MongoAspect(method = "onBackPressed", page = "CarYearListActivity")
    public void onBackPressed() {
        super.onBackPressed();
    }

}
