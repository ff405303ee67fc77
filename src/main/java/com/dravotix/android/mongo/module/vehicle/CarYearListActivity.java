/*
 * Lists the years offered for the car model chosen earlier and returns the one picked.
 * initViewport takes the CarInfo from the params. loadData then requests "getCarYearList" with its
 * velModelId, and only logs if car is null. The response fills the adapter from
 * viewModel.mCarYears. Tapping a non-empty year stores it in car.carYear, sets the car as a
 * RESULT_OK extra and closes the screen.
 */
package com.dravotix.android.mongo.module.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.dravotix.android.messagecollector.annotation.DataCollector;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;

import java.util.HashMap;
import java.util.List;

public class CarYearListActivity extends com.dravotix.android.mongo.base.PanelActivity<bk> {

    bk viewModel;
    private ae adapter;
    private GrapePullToRefreshOrLoadMoreListView listView;
    public static final String TAG = CarYearListActivity.class.getSimpleName();
    CarInfo car;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_year_list);
        initTitleBar(R.string.str_car_year_title_name, defaultLeftClickListener);
        initView();
        loadData();

    }

    private void initView() {
        listView = (GrapePullToRefreshOrLoadMoreListView) findViewById(R.id.car_year_list_list_view);
        // The year list is fixed, so pull-to-refresh and load-more are both off.
        listView.setCanLoadMore(false);
        listView.setCanRefresh(false);

        adapter = new ae(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id, not the position, is used as the index into mCarYears.
                String year = viewModel.mCarYears.get((int) id);
                // A null or empty year is ignored and the screen stays open.
                if (TextUtils.isEmpty(year)) {
                    return;
                }

                car.carYear = year;
                Intent i1 = new Intent();
                // Uses the same extra key the brand/series screen reads and passes along.
                i1.putExtra("intent_extra_key_car_info", car);
                CarYearListActivity.this.setResult(RESULT_OK, i1);
                onBackPressed();
            }
        });
    }

    private void loadData() {
        if (car!=null){
            //请求
            showProgress();
            int velModelId = car.velModelId;
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("velModelId", velModelId);
            com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), params, "getCarYearList");
        }else{
            com.dravotix.android.spruce.c.AppLog.w(TAG, "Car object is null");
        }
    }

    @Override
    public void initViewport(HashMap<String, ?> params, bk viewModel) {
        super.initViewport(params, viewModel);
        this.viewModel = viewModel;
        if (params!=null){
            car = (CarInfo) params.get("intent_extra_key_car_info");
        }else{
            com.dravotix.android.spruce.c.AppLog.w(TAG, "params is null");
        }
    }

    @Override
    public void jetDataOnUiThread(bk viewModel, String tag) {
        // Progress is dismissed for any tag, before the tag is checked.
        dismissProgress();
        if (tag.equals("getCarYearList")){
            List<String> carYears = this.viewModel.mCarYears;
            adapter.setList(carYears);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleAbnormalOnUiThread(String tag, int errCode, String errMsg) {
        dismissProgress();
        // As on the brand screen, error code 90002 shows no toast.
        if (errCode!=90002){
            showToast(getResources().getString(R.string.str_network_error_tip));
        }

    }

    @Override
    @DataCollector(method = "onBackPressed", page = "CarYearListActivity")
    public void onBackPressed() {
        super.onBackPressed();
    }

}
