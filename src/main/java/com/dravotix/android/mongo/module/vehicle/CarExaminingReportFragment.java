/*
 * Shows a car's detection report as a list with a header row, and scrolls so a row stays in view
 * when its tip opens or closes. notifyCarChange requests the report for the car's assetId from
 * CarManager. On success getSafeList flattens the categories into one item list for
 * CarExaminingAdapter; on failure the list is cleared. The adapter calls back into onShowTips,
 * which scrolls through fixIfOutOfTop or fixIfOutOfBottom, and into moveToEvent, which posts a
 * move event with the service URL, the location and the city. HeaderViewHolder switches between
 * the report and no-report layouts according to the item count.
 */
package com.dravotix.android.mongo.module.vehicle;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravotix.android.messagecollector.annotation.DataCollector;
import com.dravotix.android.messagecollector.CollectorMediator;
import com.dravotix.android.messagecollector.CollectorMessage;
import com.dravotix.android.messagecollector.NCTypes;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.MongoApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarExaminingReportFragment extends com.dravotix.android.mongo.base.u<com.dravotix.android.mongo.base.PanelViewModel> implements CarExaminingAdapter.a_2, CarExaminingBaseAdapter.OnMoveToEventListener {
    @BindView(R.id.rv_examining_list)
    RecyclerView mRvExaminingList;
    /**
     * Created in initView; requestCarDetectReport uses it, so notifyCarChange must not run before
     * onCreateView.
     */
    CarExaminingAdapter mCarExaminingAdapter;
    LinearLayoutManager mLinearLayoutManager;
    /**
     * Created in initView and handed to the adapter as its header.
     */
    HeaderViewHolder mheaderViewHolder;



    public CarExaminingReportFragment() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_examining_report, container, false);
        // Binding must come before initView, which uses mRvExaminingList.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());

        mRvExaminingList.setLayoutManager(mLinearLayoutManager);
        mRvExaminingList.setAdapter(mCarExaminingAdapter = new CarExaminingAdapter(getActivity()));
        mCarExaminingAdapter.setOnMoveToEventListener(this);

        View headerView = View.inflate(getActivity(), R.layout.header_car_examining_report, null);
        mCarExaminingAdapter.setHeadViewHolder(mheaderViewHolder = new HeaderViewHolder(headerView));
        mCarExaminingAdapter.setOnShowTipsListener(new CarExaminingAdapter.OnShowTipsListener() {
            @Override
            public void onShowTips(@NonNull RecyclerView.u viewHolder, boolean isShowTips) {
                int pos = viewHolder.getAdapterPosition();
                // A NormalViewHolder row keeps its own position in view: opening checks the top
                // edge and closing checks the bottom edge; any other holder type scrolls with
                // position 0.
                if (viewHolder instanceof CarExaminingAdapter.NormalViewHolder) {
                    if (isShowTips) {
                        fixIfOutOfTop(pos);
                    } else {
                        fixIfOutOfBottom(pos);
                    }
                } else {
                    fixIfOutOfTop(0);
                }
            }
        });

        // The header starts in the has-report state until onBind sees the item count.
        mheaderViewHolder.updateViewWithExaminingReport(true);
    }

    /**
     * 判断项目是否切头
     */
    final void fixIfOutOfTop(int firstVisibleIndex) {
        // The child index is the adapter position minus the first visible position; for example,
        // position 5 with position 3 first visible gives child 2.
        int firstVisible = mLinearLayoutManager.findFirstVisibleItemPosition();
        View firstVisibleChild = mRvExaminingList.getChildAt(firstVisibleIndex - firstVisible);
        // null means the row is not laid out on screen, so the list scrolls to it instead; a
        // negative position such as NO_POSITION skips the scroll.
        if (firstVisibleChild == null) {
            if (firstVisibleIndex >= 0) {
                mRvExaminingList.smoothScrollToPosition(firstVisibleIndex);
            }
            return;
        }
        int firstVisibleItemTop = firstVisibleChild.getTop();
        // A negative delta means the row starts above the list's top; for example, a top of 20
        // against a list top of 60 gives -40 and scrolls 40 pixels back toward the start, while
        // rows that do not start above the list's top are left alone.
        int delta = firstVisibleItemTop - mRvExaminingList.getTop();
        if (delta < 0) {
            mRvExaminingList.smoothScrollBy(0, delta);
        }
    }

    /**
     * 判断项目是否切尾
     */
    final void fixIfOutOfBottom(int firstVisibleIndex) {
        int firstVisible = mLinearLayoutManager.findFirstVisibleItemPosition();
        int firstVisibleItemTop = mRvExaminingList.getChildAt(firstVisibleIndex - firstVisible).getTop();
        int bottomDelta = mRvExaminingList.getChildAt(firstVisibleIndex - firstVisible).getBottom() -
                mRvExaminingList.getBottom();
        int topDelta = firstVisibleItemTop - mRvExaminingList.getTop();
        // Taking the minimum brings the bottom into view without pushing the top past the list's
        // top: bottomDelta 30 with topDelta 100 scrolls by 30, and bottomDelta 80 with topDelta 50
        // scrolls by 50.
        int delta = Math.min(bottomDelta, topDelta);
        if (delta > 0) {
            mRvExaminingList.smoothScrollBy(0, delta);
        }
    }

    private void smoothMoveToPosition(int pos) {
        // 第一个可见位置
        int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        // 最后一个可见位置
        int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

        // A position outside the visible range is scrolled to; a visible one is scrolled by its
        // child's top so it lines up with the list's top, for example by 120 for a row whose top
        // is 120.
        if (pos < firstVisibleItem || pos > lastVisibleItem) {
            // 不在当前页面，那么直接滚动到目标位置
            mRvExaminingList.smoothScrollToPosition(pos);
        } else {
            // 在当前页面，按距离顶部的距离滚动
            int top = mRvExaminingList.getChildAt(pos - firstVisibleItem).getTop();
            mRvExaminingList.smoothScrollBy(0, top);
        }
    }

    /**
     * Header row that shows a report's date, store, mileage and unsafe count, or a no-report
     * layout when the report has no items.
     */
    public class HeaderViewHolder extends com.dravotix.android.mongo.widget.recyclerview.d<g.a_2>.a_2<g> {
        @BindView(R.id.tv_examine_time)
        TextView mTvExamineTime;
        @BindView(R.id.tv_store_name)
        TextView mTvStoreName;
        @BindView(R.id.tv_mileage)
        TextView mTvMileage;
        @BindView(R.id.tv_unsafe_count)
        TextView mTvUnsafeCount;
        @BindView(R.id.tv_lookup_handbook)
        TextView mTvLookupHandbook;
        @BindView(R.id.layout_has_report)
        LinearLayout mLayoutHasReport;
        @BindView(R.id.layout_no_report)
        LinearLayout mLayoutNoReport;

        /**
         * Size of unsafeItems from the last onBind that had items; it keeps its previous value
         * when the item count is 0.
         */
        public int unsafeCount = 0;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        @Override
        public void onBind(g item, int position) {
            com.umeng.socialize.utils.g.d("aaa", "onBind");
            // An itemCount of 0 shows only the no-report layout and leaves the text views with
            // their earlier values.
            if (item.itemCount == 0) {
                updateViewWithExaminingReport(false);
            } else {
                updateViewWithExaminingReport(true);
                mTvExamineTime.setText(item.detectDate);
                mTvStoreName.setText(item.storeName);
                mTvMileage.setText(item.mileage);
                unsafeCount = item.unsafeItems.size();
                mTvUnsafeCount.setText(String.valueOf(unsafeCount));
            }
        }

        final void updateViewWithExaminingReport(boolean hasReport) {
            // Exactly one of the two layouts is visible.
            mLayoutHasReport.setVisibility(hasReport ? View.VISIBLE : View.GONE);
            mLayoutNoReport.setVisibility(hasReport ? View.GONE : View.VISIBLE);
        }

        @DataCollector(method = "lookupHandbook", page = "VehicleSummaryActivity")
        @OnClick(R.id.tv_lookup_handbook)
        public void lookupHandbook() {
            // getOuter supplies the fragment's activity for both the event and the navigation.
            CollectorMediator.onEvent(getOuter().getActivity(), new CollectorMessage("VehicleSummaryActivity", "mycar_maintancemanualbtn_click", NCTypes.Operation, "我的爱车-20项检测-保养手册点击数"));
            com.dravotix.android.spruce.a.ActivityRouter.xNext(getOuter().getActivity(), CarMaintenanceWebActivity.class, null, Integer.MIN_VALUE);
        }

        private CarExaminingReportFragment getOuter() {
            return CarExaminingReportFragment.this;
        }
    }

    @Override
    public void moveToEvent(String url) {
        HashMap<String,Object> extraParams = new HashMap<>();
        // The coordinates and the city are sent as strings; String.valueOf turns a null city name
        // into "null".
        String lng = String.valueOf(MongoApplication.getInstance().locationInfo.jingDu);
        extraParams.put("longitude", lng);
        String lat = String.valueOf(MongoApplication.getInstance().locationInfo.weiDu);
        extraParams.put("latitude", lat);
        String cityName =  String.valueOf(com.dravotix.android.mongo.a.a_2.getInstance().getHomeCity().cityName);
        extraParams.put("cityName", cityName);
        // The URL is sent both under "id" and as the target argument of postMoveEvent.
        extraParams.put("id", url);
        MongoApplication.getInstance().postMoveEvent(false, url, false, true, extraParams, getActivity());
    }

    public void notifyCarChange(com.dravotix.android.mongo.module.vehicle.CarInfo currentCar) {
        // A null car sends no request and leaves the current list in place.
        if (null != currentCar) {
            requestCarDetectReport(currentCar.assetId);

        }
    }

    private void requestCarDetectReport(int assetId) {

        CarManager.getInstance()
                .requestCarDetectReport(assetId, new x() {
                    // A failure clears the list so no earlier report stays shown.
                    @Override
                    public void onFailure(String resultCode, String errorMsg) {
                        mCarExaminingAdapter.setCarExaminingList(null);
                    }

                    @Override
                    public void onSuccess(int totalCount, int count, int page, int pageSize, List<g.b_2> categoryItemsList) {
                        mCarExaminingAdapter.setCarExaminingList(getSafeList(categoryItemsList));
                        // With position 0 off screen, fixIfOutOfTop scrolls back to it.
                        fixIfOutOfTop(0);
                    }
                });
    }

    /**
     * Flattens the categories in order into one list, so A[a1, a2] and B[b1] give [a1, a2, b1].
     * Each item is changed in place to carry category.category. A null input gives null, which the
     * adapter shows as zero rows.
     */
    final List<g.a_2> getSafeList(List<g.b_2> examineCategoryAllList) {
        if (null != examineCategoryAllList) {
            List<g.a_2> unsafeList = new ArrayList<g.a_2>();
            for (g.b_2 category : examineCategoryAllList) {
                boolean safe = true;
                for (g.a_2 item : category.items) {
                    item.category = category.category;
                    item.isSafe = safe;
                    unsafeList.add(item);
                }
            }

            return unsafeList;
        } else {
            return null;
        }
    }

}
