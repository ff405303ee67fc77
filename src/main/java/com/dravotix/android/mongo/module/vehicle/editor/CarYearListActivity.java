/*
 * Lets the user pick a production year for the Car passed in, loading the years for its velModelId
 * and returning the car with carYear set. onCreate reads the car, builds the list and calls
 * loadData. The success callback stores mYears, which both feeds the adapter and is indexed by
 * item clicks. A failure shows a toast built from the error code and message, then the no-network
 * layout, whose reload button calls loadData again. The request is held in disposable, which is
 * disposed before each reload and on destroy.
 */
package com.dravotix.android.mongo.module.vehicle.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.ViewProvider;
import com.dravotix.android.mongo.analytics.TraceContext;
import com.dravotix.android.mongo.component.nonet.CommonWrapperView;
import com.dravotix.android.mongo.service.NetRequestAbnormalUtil;
import com.dravotix.android.mongo.util.RouterUtils;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class CarYearListActivity extends MongoActivity {

    public static final String TAG = CarYearListActivity.class.getSimpleName();

    private CarModelOrYearAdapter mAdapter;
    private GrapePullToRefreshOrLoadMoreListView mListView;
    private Car mCar;

    private Disposable disposable = null;
    private ArrayList<String> mYears = null;

    @Override
    public ViewProvider getViewProvider() {
        return new ViewProvider() {
            @Override
            public View getRootView() {
                return getLayoutInflater().inflate(R.layout.activity_car_year_list, null);
            }
        };
    }

    private void initView() {
        initTitleBar(R.string.str_car_year_title_name, defaultLeftClickListener);
        mListView = findViewById(R.id.car_year_list_list_view);
        mListView.setCanLoadMore(false);
        mListView.setCanRefresh(false);
        mAdapter = new CarModelOrYearAdapter<>(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list view has a header row, so positions are shifted by one
                String year = mYears.get(position - 1);
                // Only carYear changes here; the rest of the car is returned as it came in, with
                // RESULT_OK.
                mCar.carYear = year;
                Intent intent = new Intent();
                intent.putExtra("intent_extra_key_param_car", mCar);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        setOnReloadClickListener(new CommonWrapperView.OnReloadClickListener() {
            @Override
            public void onReloadClick(View v) {
                showNoNetLayout(false);
                loadData();
            }
        });
    }

    /**
     * With a null car it only logs an error and loads nothing, so the list stays empty.
     */
    private void loadData() {
        if (mCar != null) {
            showProgress();
            int velModelId = mCar.velModelId;
            // Disposing the earlier request means a reload never has two responses writing to
            // mYears.
            if (disposable != null) {
                disposable.dispose();
            }
            disposable = CXRepository.INSTANCE.getVelYears(velModelId)
                    .subscribe(new Consumer<ArrayList<String>>() {
                        @Override
                        public void accept(ArrayList<String> strings) throws Exception {
                            dismissProgress();
                            // The response list becomes both mYears and the adapter's list, so
                            // click positions index the rows shown.
                            mYears = strings;
                            mAdapter.setList(mYears);
                            mAdapter.notifyDataSetChanged();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            CXRetrofitApiException e = (CXRetrofitApiException) throwable;
                            dismissProgress();
                            // The text from NetRequestAbnormalUtil.handleResponse, given the error
                            // code, the display message and false, is shown as a toast. The
                            // no-network layout then offers a retry through the reload listener.
                            showToast(NetRequestAbnormalUtil.handleResponse(e.getCode(), e.getDisplayMessage(), false));
                            showNoNetLayout(true);
                        }
                    });
        } else {
            CXLogUtil.e(TAG, "Car object is null");
        }
    }

    @Override
    public String getPageName() {
        return "a_我的爱车_选择生产年份";
    }

    /**
     * No setResult is called on this path, so the caller receives Android's default
     * RESULT_CANCELED with no data. The trace is logged after the back handling runs.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CXTraceUtil.note(TraceContext.instance(), "mycar_select_production_year_page_back_btn_click");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCar = (Car) RouterUtils.getParamValue(this, "intent_extra_key_param_car");

        initView();
        loadData();
    }

    @Override
    public void onDestroy() {
        // Disposed before super.onDestroy, so no callback reaches views during teardown.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
