/*
 * Lets the user pick a vehicle model for the Car passed in under "intent_extra_key_param_car" and
 * returns the updated car as this activity's result. onCreate reads the car, builds the list in
 * initView, then calls requestModels, which fetches the models of the car's series. The success
 * callback stores the list in models, and the item click later indexes that same list. A pick
 * copies the model fields into the car and finishes with RESULT_OK, while back clears the series
 * fields and finishes with RESULT_CANCELED. The request is held in modelDisposable, which is
 * disposed before each new request and on destroy.
 */
package com.dravotix.android.mongo.module.vehicle.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.ViewProvider;
import com.dravotix.android.mongo.analytics.TraceContext;
import com.dravotix.android.mongo.component.nonet.CommonWrapperView;
import com.dravotix.android.mongo.util.RouterUtils;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;
import com.dravotix.cxj.repository.remote.model.response.vehicle.VelModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CarModelListActivity extends MongoActivity {

    private static final String TAG = CarModelListActivity.class.getSimpleName();

    private GrapePullToRefreshOrLoadMoreListView mListView;
    private CarModelOrYearAdapter mAdapter;
    private Car mCar;

    private LinearLayout mEmpty;
    /**
     * Set only by a non-empty response, to the same list the adapter shows, so click positions
     * index the displayed rows.
     */
    private List<VelModel> models = null;
    private Disposable modelDisposable = null;

    private void initView() {
        initTitleBar(R.string.str_car_model_title_name, defaultLeftClickListener);

        mEmpty = findViewById(R.id.empty);

        mListView = findViewById(R.id.car_model_list_list_view);
        mListView.setCanLoadMore(false);
        mListView.setCanRefresh(false);
        mAdapter = new CarModelOrYearAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list view has a header row, so positions are shifted by one
                VelModel model = models.get(position - 1);
                // Overwrites the model fields on the shared Car and resets carYear to an empty
                // string, so a year chosen for an earlier model does not stay with the new one.
                mCar.velModelName = model.velModelName;
                mCar.velModelCoverImg = model.velCoverImg;
                mCar.velModelId = model.velModelId;
                mCar.carYear = "";

                Intent intent = new Intent();
                intent.putExtra("intent_extra_key_param_car", mCar);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        // The reload button hides the no-network layout and runs the same request again.
        setOnReloadClickListener(new CommonWrapperView.OnReloadClickListener() {
            @Override
            public void onReloadClick(View v) {
                showNoNetLayout(false);
                requestModels();
            }
        });
    }

    /**
     * Does nothing when mCar is null, so no progress is shown. Otherwise it shows progress,
     * disposes any earlier request so a late response cannot overwrite the list, and asks for the
     * models of mCar.velSeriesId.
     */
    private void requestModels() {
        if (mCar != null) {
            showProgress();
            int velSeriesId = mCar.velSeriesId;
            if (modelDisposable != null) {
                modelDisposable.dispose();
            }
            modelDisposable = CXRepository.INSTANCE.getVehicleModelsV31(velSeriesId)
                    .subscribe(new Consumer<ArrayList<VelModel>>() {
                        @Override
                        public void accept(ArrayList<VelModel> velModels) throws Exception {
                            dismissProgress();
                            // A null or empty result only shows the empty view and leaves the
                            // adapter and models unchanged.
                            if (velModels == null || velModels.isEmpty()) {
                                mEmpty.setVisibility(View.VISIBLE);
                                return;
                            }
                            // The same list goes into models and the adapter, which keeps click
                            // positions and rows in step.
                            mAdapter.setList(models = velModels);
                            mAdapter.notifyDataSetChanged();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            dismissProgress();
                            CXRetrofitApiException exception = (CXRetrofitApiException) throwable;
                            CXLogUtil.e(TAG, "call getVelModel failed -> " + exception.toString());
                            // A failure ends in the same empty view as an empty result; the
                            // no-network layout is not shown on this path.
                            mEmpty.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    @Override
    public ViewProvider getViewProvider() {
        return new ViewProvider() {
            @Override
            public View getRootView() {
                return getLayoutInflater().inflate(R.layout.activity_car_model_list, null);
            }
        };
    }

    @Override
    public String getPageName() {
        return "a_我的爱车_车型选择";
    }

    /**
     * Backing out logs a trace event, clears the series name and id on the car, and still returns
     * the car, but with RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        CXTraceUtil.note(TraceContext.instance(), "mycar_select_car_model_back_btn_click");

        mCar.velSeriesName = "";
        mCar.velSeriesId = 0;

        Intent intent = new Intent();
        intent.putExtra("intent_extra_key_param_car", mCar);
        setResult(Activity.RESULT_CANCELED, intent);

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If no car was passed, mCar stays null and requestModels skips the fetch.
        mCar = (Car) RouterUtils.getParamValue(this, "intent_extra_key_param_car");

        initView();
        requestModels();
    }

    @Override
    public void onDestroy() {
        // Disposing the request stops its callbacks from touching views after the activity is
        // destroyed.
        super.onDestroy();
        if (modelDisposable != null) {
            modelDisposable.dispose();
        }
    }
}
