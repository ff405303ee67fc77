/*
 * Shows a car's examination reports as a paged list inside a pull-to-refresh container, ten
 * records per page. notifyCarChange and a pull-down refresh both start over with a new
 * CarExaminings, while pulling up reuses mExaminings. That object carries the paging state between
 * calls: the current page, the total row count and the records gathered so far. Each response is
 * appended and the whole list is rebound, then updateView picks which of the list, the no-report
 * view or the error view is shown.
 */
package com.dravotix.android.mongo.module.vehicle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.MongoRecyclerViewLayout;
import com.dravotix.android.mongo.widget.recyclerview.SpaceItemDecoration;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;
import com.dravotix.cxj.repository.remote.model.response.vehicle.CarExaminings;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class CarExaminingLayout extends MongoRecyclerViewLayout<CarExaminings.Record, CarExaminingAdapter> {

    @BindView(R.id.layout_abnormal)
    public View mLayoutAbnormal;

    @BindView(R.id.layout_no_report)
    public View mLayoutNoReport;

    @BindView(R.id.sv_container)
    public SpringView mContainer;

    /**
     * Pending page request, kept so that a newer request or detaching from the window can cancel
     * it before its callbacks touch the views.
     */
    public Disposable reportDisposable = null;

    public CarExaminingLayout(Context context) {
        super(context);
    }

    public CarExaminingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarExaminingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_car_examining_record;
    }

    @Override
    public int getRecyclerViewId() {
        return R.id.rv_examining_list;
    }

    /**
     * Requires the layout's context to be a CarBoardActivity, whose progress indicator is shown
     * and hidden through it.
     */
    private CarBoardActivity host() {
        return (CarBoardActivity) mContext;
    }

    private void requestCarDetectReport(final CarExaminings examinings) {

        // Fetches only while rows remain or no total is known yet. With totalRows 25 and 20
        // records held, page currentPage+1 is requested; at 25 of 25 only the pull animation is
        // ended.
        if (null != mCar && (examinings.totalRows > examinings.r.size() || examinings.totalRows == 0)) { //加载更多

            // Cancel the previous request so two responses cannot both append to the same list.
            if (null != reportDisposable) {
                reportDisposable.dispose();
            }

            // The page number advances only once the page arrives, and the page size is fixed at
            // 10 in the same expression.
            final int nextPage = examinings.currentPage + 1;
            reportDisposable = CXRepository.INSTANCE.getExaminingReports(mCar.assetId, nextPage, examinings.pagesize = 10)
                    .subscribe(new Consumer<CarExaminings>() {
                        @Override
                        public void accept(CarExaminings fetchedExaminings) throws Exception {
                            updateView(fetchedExaminings.totalRows != 0, false);
                            examinings.currentPage = nextPage;
                            examinings.totalRows = fetchedExaminings.totalRows;
                            examinings.r.addAll(fetchedExaminings.r);
                            // The whole accumulated list is passed each time, so the adapter holds
                            // every page loaded so far.
                            setData(examinings.r);
                            mContainer.onFinishFreshAndLoad();
                            host().dismissProgress();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            host().dismissProgress();
                            mContainer.onFinishFreshAndLoad();
                            // Earlier pages stay visible after a failure. Because the page was not
                            // advanced, the next pull-up asks for the same page again.
                            updateView(examinings.totalRows != 0, true);
                        }
                    });


        } else {
            mContainer.onFinishFreshAndLoad();
        }
    }

    /**
     * With data, only the list shows. With no data and an error, the abnormal view shows and
     * pulling stays enabled for a retry. With neither, the no-report view shows and pulling is
     * disabled.
     */
    private void updateView(boolean hasData, boolean isError) {
        mLayoutAbnormal.setVisibility(isError && !hasData
                ? View.VISIBLE : View.GONE);

        mLayoutNoReport.setVisibility(!hasData && !isError
                ? View.VISIBLE : View.GONE);

        mRecyclerView.setVisibility(hasData
                ? View.VISIBLE : View.GONE);

        mContainer.setEnable(hasData || isError);
    }

    @Override
    public void initView() {
        super.initView();

        mRecyclerView.addItemDecoration(new SpaceItemDecoration((int) mContext.getResources().getDimension(R.dimen.margin_10)));

        mContainer.setHeader(new DefaultHeader(mContext));
        mContainer.setFooter(new DefaultFooter(mContext));
        mContainer.setGive(SpringView.Give.BOTH);
        mContainer.setListener(new SpringView.OnFreshListener() {
            /* 刷新 */
            @Override
            public void onRefresh() {
                // A new CarExaminings drops the records held so far and restarts paging.
                requestCarDetectReport(mExaminings = new CarExaminings());
            }

            /* 加载更多 */
            @Override
            public void onLoadmore() {
                requestCarDetectReport(mExaminings);
            }
        });
    }

    public Car mCar = null;

    public CarExaminings mExaminings = null;

    /**
     * The same Car instance, compared by reference, is ignored. A null car clears mCar but leaves
     * the current list on screen.
     */
    public void notifyCarChange(Car car) {
        if (car == mCar) {
            return;
        }

        mCar = car;
        if (null == mCar) {
            return;
        }

        host().showProgress();
        requestCarDetectReport(mExaminings = new CarExaminings());
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending request so its callbacks never run against a detached view.
        if (null != reportDisposable) {
            reportDisposable.dispose();
        }
    }

    @Override
    public void bind(List<CarExaminings.Record> data) {
        super.bind(data);
    }

    @Override
    public CarExaminingAdapter getAdapter() {
        return new CarExaminingAdapter(mContext);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, CarExaminings.Record data, int position) {
        // index is the tapped row's position and orderId is that record's detectId.
        HashMap extra = new HashMap<>();
        extra.put("index", position);
        extra.put("orderId", data.detectId);
        CarModule.request(getActivity(), 60, extra, Integer.MIN_VALUE);
    }
}
