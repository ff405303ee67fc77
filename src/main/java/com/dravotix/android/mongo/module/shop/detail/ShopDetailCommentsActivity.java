/*
 * Shows all comments for one shop in a pull-to-refresh list, loading 20 per page from the
 * repository. A pull-down reloads page 1 and replaces the list; a load-more asks for the next page
 * and appends it. isUpdating blocks a second gesture while a request runs, and mCurDataReqType
 * records which gesture started it, so the response handler knows whether to replace or append and
 * which indicator to stop. endRefreshOrLoadMore closes every path and resets both. One request
 * subscription is kept, disposed when a new one starts or the page is destroyed.
 */
package com.dravotix.android.mongo.module.shop.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.module.shop.detail.adapter.ShopDetailAssessesAdapter;
import com.dravotix.android.mongo.util.RouterUtils;
import com.dravotix.android.mongo.widget.pdrefresh.CommonPullDownToRefreshViewHolder;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;
import com.dravotix.cxj.repository.remote.model.response.shop.AssessInfo;
import com.dravotix.cxj.repository.remote.model.response.shop.AssessListInfo;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * @desc: 门店详情(所有点评数据页)
 */
public class ShopDetailCommentsActivity extends MongoActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private static final String TAG = "shop_detail_cmt";
    private ShopDetailAssessesAdapter mAssessesAdapter;

    @BindView(R.id.shop_detail_comments_list_page_refresh_view)
    BGARefreshLayout mBRLayout;

    @BindView(R.id.shop_detail_comments_list_page_rv)
    RecyclerView mRVCommentsList;

    private String mShopId = "";
    /**
     * Pages are counted from 1.
     */
    private int START_PAGE_IDX =  1;
    /**
     * Last page asked for; raised before each load-more and lowered again if that request fails.
     */
    private int mPageIdx =  START_PAGE_IDX;
    private boolean isUpdating =  false;// 标记界面数据更新，避免频繁请求 和 上/下拉冲突
    /**
     * Holds a DataReqType value, IDLE between requests.
     */
    private int mCurDataReqType = 0;//下拉 和 上拉 冲突 之前上拉，下拉又多次加回来了数据 导致 数据显示异常(区分数据请求类型)

    private Disposable assessDisposable = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail_comments_list);
        ButterKnife.bind(this);
        initViews();
        // The shop id comes in as a router parameter; if it is null or empty, reqCommentsList
        // sends nothing and just ends the indicators.
        mShopId = (String)RouterUtils.getParamValue(this, "shop_detail_comment_page_input_key");
        // The first load counts as a refresh so its response replaces the list, but isUpdating
        // stays false, so a pull during it is not blocked; the newer request then disposes this
        // one.
        mCurDataReqType = DataReqType.REFRESHING;
        reqCommentsList(START_PAGE_IDX);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a late response from reaching the adapter and layout after the page is
        // gone.
        if(assessDisposable != null)
            assessDisposable.dispose();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public String getPageName() {
        return super.getPageName();
    }

    private void initViews() {
        initTitleBar(R.string.shop_detail_cmt_title, defaultLeftClickListener);
        mBRLayout.setDelegate(this);
        CommonPullDownToRefreshViewHolder refreshViewHolder = new CommonPullDownToRefreshViewHolder(this, true);
        mBRLayout.setRefreshViewHolder(refreshViewHolder);

        initAssessView();
    }

    private void initAssessView() {
        LinearLayoutManager rvLayoutManager = new LinearLayoutManager(this);
        rvLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRVCommentsList.setLayoutManager(rvLayoutManager);
        mAssessesAdapter = new ShopDetailAssessesAdapter(this);
        mRVCommentsList.setAdapter(mAssessesAdapter);
    }

    /**
     * Hands the list to the adapter; a null or empty list is only logged and the current items
     * stay on screen.
     */
    private void showAssesses(List<AssessInfo> assessList) {
        if(assessList != null && assessList.size() > 0) {
            mAssessesAdapter.setDataList(assessList);
        }else {
            CXLogUtil.e(TAG, "[ShowAssesses] assessList is null or size < 1~");
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A gesture during a running request is refused with a toast and starts nothing.
        if(isUpdating) {
            CXToastUtil.show("数据更新中...");
            return;
        }
        isUpdating =  true;
        mCurDataReqType = DataReqType.REFRESHING;
        mPageIdx = START_PAGE_IDX;
        CXLogUtil.d(TAG, "begin refresh");
        reqCommentsList(START_PAGE_IDX);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The return value tells the layout whether loading more actually began; false leaves it
        // idle.
        if(isUpdating) {
            CXToastUtil.show("数据更新中...");
            return false;
        }else {
            isUpdating =  true;
            mCurDataReqType = DataReqType.LOADING_MORE;
            // After the first page this asks for page 2, then 3, and so on.
            ++mPageIdx;
            reqCommentsList(mPageIdx);
            CXLogUtil.d(TAG, "load more");
            return true;
        }
    }

    /**
     * Replaces the adapter's own list in place with the new page; an empty response keeps the old
     * items instead of clearing them.
     */
    private void endRefreshing(List<AssessInfo> assessList) {
        if(assessList != null && assessList.size() > 0) {
            List<AssessInfo> curList = mAssessesAdapter.getDataList();
            curList.clear();
            curList.addAll(assessList);
            showAssesses(curList);
        }
        endRefreshOrLoadMore();
    }

    private void endLoadingMore(List<AssessInfo> assessList) {
        if(assessList != null && assessList.size() > 0) {
            List<AssessInfo> curList = mAssessesAdapter.getDataList();
            // Appends at the end, e.g. 20 shown plus 20 new gives 40.
            curList.addAll(curList.size(), assessList);
            showAssesses(curList);
        }
        endRefreshOrLoadMore();
    }

    /**
     * Stops the indicator that matches the request type, or both when the type is unknown, then
     * clears the busy flag and the type; it must run after the type has been read.
     */
    private void endRefreshOrLoadMore() {
        if(DataReqType.LOADING_MORE == mCurDataReqType) {
            mBRLayout.endLoadingMore();
        }else if(DataReqType.REFRESHING == mCurDataReqType) {
            mBRLayout.endRefreshing();
        }else
        {
            mBRLayout.endRefreshing();
            mBRLayout.endLoadingMore();
            CXLogUtil.e(TAG, "recv resp but DataReqType is invalid~");
        }
        isUpdating =  false;
        mCurDataReqType = DataReqType.IDLE;
    }

    /**
     * Asks for one page of 20 comments for the current shop, replacing any request still in
     * flight.
     */
    private void reqCommentsList(int pageIdx){
        if(!TextUtils.isEmpty(mShopId)) {
            if(assessDisposable != null)
                assessDisposable.dispose();
            assessDisposable = CXRepository.INSTANCE.requestShopAssesses(mShopId, String.valueOf(pageIdx), "20")
                    .subscribe(new Consumer<AssessListInfo>() {
                        @Override
                        public void accept(AssessListInfo model) throws Exception {
                            // The flag is cleared before dispatch; endRefreshOrLoadMore clears it
                            // again.
                            isUpdating =  false;
                            if(model == null) {
                                CXLogUtil.e(TAG, "jetData err, model or model.massessinfos is null~");
                                endRefreshOrLoadMore();
                                return;
                            }
                            List<AssessInfo> assessList = model.assessList;

                            // When the type is already IDLE, only a log is written: the list and
                            // indicators are left unchanged.
                            if(DataReqType.LOADING_MORE == mCurDataReqType) {
                                endLoadingMore(assessList);
                            }else if(DataReqType.REFRESHING == mCurDataReqType) {
                                endRefreshing(assessList);
                            }else
                            {
                                CXLogUtil.e(TAG, "recv resp but DataReqType is invalid~");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            isUpdating =  false;
                            // Rolls the page back so the next load-more retries it: a failed page
                            // 3 leaves mPageIdx at 2. The guard keeps it from dropping below 1.
                            if(DataReqType.LOADING_MORE == mCurDataReqType && mPageIdx > START_PAGE_IDX)
                                --mPageIdx;
                            endRefreshOrLoadMore();
                            // The cast expects every error to be a CXRetrofitApiException.
                            CXLogUtil.e(TAG, "errMsg:" + ((CXRetrofitApiException) throwable).getDisplayMessage());
                        }
                    });
            CXLogUtil.e(TAG, "[shop_detail_comment_page] req cmt list ~");
        }else {
            CXLogUtil.e(TAG, "[shop_detail_comment_page] req cmt list, but shopId is null~");
            endRefreshOrLoadMore();
        }
    }

    /**
     * Kinds of request in flight, stored in mCurDataReqType.
     */
    interface DataReqType {
        int IDLE = 0;
        int REFRESHING = 1;
        int LOADING_MORE = 2;
    }

}
