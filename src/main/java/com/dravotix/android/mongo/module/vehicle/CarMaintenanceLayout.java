/*
 * Shows a car's maintenance records as a single, unpaged list in a container that allows only
 * pull-down refresh. notifyCarChange and every refresh call requestCarMaintenanceRecord with the
 * car's assetId. That method cancels any pending request, hands the returned list to setData and
 * lets updateView choose between the list, the no-record view and the error view. Unlike the
 * examination list, it has no load-more and no progress indicator.
 */
package com.dravotix.android.mongo.module.vehicle;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.MongoRecyclerViewLayout;
import com.dravotix.android.mongo.util.ViewUtil;
import com.dravotix.android.mongo.widget.recyclerview.SpaceItemDecoration;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;
import com.dravotix.cxj.repository.remote.model.response.vehicle.CarMaintenance;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CarMaintenanceLayout extends MongoRecyclerViewLayout<CarMaintenance, CarMaintenanceAdapter> {

    @BindView(R.id.layout_abnormal)
    public View mLayoutAbnormal;

    @BindView(R.id.layout_no_record)
    public View mLayoutNoRecord;

    @BindView(R.id.sv_container)
    public SpringView mContainer;

    /**
     * Pending request, replaced by each new request and cancelled on detach so that stale results
     * never reach the views.
     */
    public Disposable recordDisposable = null;

    public CarMaintenanceLayout(Context context) {
        super(context);
    }

    public CarMaintenanceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarMaintenanceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_car_maintenance_record;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.rv_car_maintenance;
    }

    private void requestCarMaintenanceRecord(int assetID) {

        // Only the latest request may deliver, since each response replaces the whole list.
        if (null != recordDisposable) {
            recordDisposable.dispose();
        }

        recordDisposable = CXRepository.INSTANCE
                .getMaintenanceReocrd(assetID)
                .subscribe(new Consumer<ArrayList<CarMaintenance>>() {
                    @Override
                    public void accept(ArrayList<CarMaintenance> carMaintenances) throws Exception {
                        // An empty result counts as no data, so the no-record view replaces the
                        // list.
                        updateView(carMaintenances.size() > 0, false);
                        setData(carMaintenances);
                        mContainer.onFinishFreshAndLoad();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        CXRetrofitApiException ex = (CXRetrofitApiException) throwable;
                        // After logging, the error view is shown even if a list was loaded before,
                        // and that list is hidden.
                        CXLogUtil.e(TAG, "call getMaintenanceReocrd failed -> " + ex.toString());
                        mContainer.onFinishFreshAndLoad();
                        updateView(false, true);
                    }
                });
    }

    /**
     * With data, only the list shows. With an error and no data, the abnormal view shows. With
     * neither, the no-record view shows and is also the only case in which pulling is disabled, so
     * an error can be retried by pulling down.
     */
    private void updateView(boolean hasData, boolean isError) {
        ViewUtil.setVisibility(mLayoutAbnormal, isError && !hasData);
        ViewUtil.setVisibility(mLayoutNoRecord, !hasData && !isError);
        ViewUtil.setVisibility(mRecyclerView, hasData);
        mContainer.setEnable(hasData || isError);
    }

    @Override
    public void initView() {
        super.initView();

        mRecyclerView.addItemDecoration(new SpaceItemDecoration((int) mContext.getResources().getDimension(R.dimen.margin_10)));

        mContainer.setHeader(new DefaultHeader(mContext));
        // Only pull-down is enabled, which is why onLoadmore does nothing.
        mContainer.setGive(SpringView.Give.TOP);
        mContainer.setListener(new SpringView.OnFreshListener() {
            /* 刷新 */
            @Override
            public void onRefresh() {
                requestCarMaintenanceRecord(mCar.assetId);
            }

            /* 加载更多 */
            @Override
            public void onLoadmore() {
            }
        });
    }


    public Car mCar = null;

    /**
     * The same instance, compared by reference, is ignored. null clears mCar without clearing the
     * list or requesting anything.
     */
    public void notifyCarChange(Car car) {
        if (car == mCar) {
            return;
        }

        mCar = car;
        if (null == mCar) {
            return;
        }

        requestCarMaintenanceRecord(mCar.assetId);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != recordDisposable) {
            recordDisposable.dispose();
        }
    }

    @Override
    public void bind(List<CarMaintenance> data) {
        super.bind(data);
        Log.d("CarMaintenanceLayout", "bind: " + data.size());
    }

    @Override
    public CarMaintenanceAdapter getAdapter() {
        return new CarMaintenanceAdapter(mContext);
    }
}
