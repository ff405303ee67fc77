/*
 * Shop detail screen: it receives a ShopInfo inside a HashMap intent extra, binds the layout, and
 * on every onStart requests fresh store info, the artificer list and the user's own assess count.
 * It then fills the store block, workstation block, an artificer grid and an embedded comment
 * view. Engineers and comments each have an inline tab button and a floating "suspend" copy,
 * tracked by three parallel lists (buttons, suspend buttons, section layouts) whose index i always
 * refers to the same section. A section with no data is removed from all three lists at once, and
 * scroll events check the tab whose section is under the title bar. onCreate must set mShop before
 * initView runs, because every init and request step reads it.
 */
package com.dravotix.android.mongo.module.shop.detail;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.module.help.HelpContract;
import com.dravotix.android.mongo.module.help.HelpPresenter;
import com.dravotix.android.mongo.module.shop.detail.adapter.ShopDetailEngineersAdapter;
import com.dravotix.android.mongo.module.shop.detail.comment.ShopCommentEmbeddedView;
import com.dravotix.android.mongo.module.shop.detail.comment.ShopCommentListFragment;
import com.dravotix.android.mongo.module.shop.detail.comment.ShopCommentView;
import com.dravotix.android.mongo.module.shop.detail.viewpart.BottomBarViewPart;
import com.dravotix.android.mongo.module.shop.detail.viewpart.StoreInfoViewPart;
import com.dravotix.android.mongo.module.shop.detail.viewpart.WorkstationStateViewPart;
import com.dravotix.android.mongo.service.abnormal.NetRequestAbnormalUtil;
import com.dravotix.android.mongo.service.analytics.CXJAnalyticsCenter;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.cxj.library.widget.scrollview.CXJNestScrollView;
import com.dravotix.cxj.library.utils.CXJRouter;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;
import com.dravotix.cxj.repository.remote.model.request.shop.AssessRequestModel;
import com.dravotix.cxj.repository.remote.model.response.kefu.KefuOnlineEntryRespModel;
import com.dravotix.cxj.repository.remote.model.response.mine.FaqCategroyInfo;
import com.dravotix.cxj.repository.remote.model.response.shop.ArtificerInfo;
import com.dravotix.cxj.repository.remote.model.response.shop.MyAssessTotalCountModel;
import com.dravotix.cxj.repository.remote.model.response.shop.ShopArtificers;
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo;
import com.dravotix.cxj.repository.remote.model.response.shop.ShopServicesInfo;
import com.dravotix.android.app.CXConfig;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXSystemUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShopDetailActivity extends MongoActivity implements View.OnClickListener, CXJNestScrollView.OnScrollChangedListener, CustomizeDialog.CustomizeDialogListener {
    public static final String TAG = "shop_detail";
    /**
     * Only reset here, in onStop, which also dismisses the progress shown while it was true.
     */
    public boolean isWaitingIMLogin = false;

    public ShopInfo mShop;
    public ShopArtificers mEngineersInfo;
    public ShopServicesInfo mServicesInfo;
    /**
     * Parallel to mTabButtonSuspendList and mTabViewList: engineers first, comments second, and
     * removals go through initTabVisibility so indexes stay aligned.
     */
    public List<RadioButton> mTabButtonList = new ArrayList<>();
    public List<RadioButton> mTabButtonSuspendList = new ArrayList<>();
    public List<View> mTabViewList = new ArrayList<>();

    /**
     * Holds the store-info subscription; onStart clears it before requesting again, and clear()
     * disposes whatever is still pending.
     */
    @NonNull
    public CompositeDisposable disposables = new CompositeDisposable();

    public Disposable sInfoDisposable = null;
    /**
     * Disposed before each new artificer request so only the latest response updates the grid.
     */
    public Disposable artDisposable = null;
    public Disposable serviceDisposable = null;
    public Disposable disposable;

    @BindView(R.id.shop_detail_title_bar_back_ll)
    public LinearLayout mTitleBarBack;

    @BindView(R.id.shop_detail_title_bar_bg_v)
    public View mTitleBarBg;

    @BindView(R.id.common_activity_title_middle_tv)
    public TextView mTitleBarName;

    @BindView(R.id.shop_detail_title_bar_back_iv)
    public ImageView mIVBack;

    @BindView(R.id.layout_top)
    public LinearLayout mLayoutTop;//顶部布局


    @BindView(R.id.shop_detail_scroll_view)
    public CXJNestScrollView mScrollView;             // 滑动

    @BindView(R.id.store_info_block)
    public StoreInfoViewPart mStoreInfoBlock;

    @BindView(R.id.workstation_block)
    public WorkstationStateViewPart mWorkstation;

    @BindView(R.id.btm_bar)
    public BottomBarViewPart mBtmBar;

    // --- 技师层相关控件 Beg
    @BindView(R.id.shop_detail_tab_engineers)
    public RadioButton mTabEngineers;

    @BindView(R.id.shop_detail_engineers_rl)
    public RelativeLayout mRLEngineers;

    @BindView(R.id.shop_detail_engineers_more_label_tv)
    public TextView mTVEngineersMoreLabel;

    @BindView(R.id.shop_detail_engineers_more_ll)
    public LinearLayout mLLEngineersMore;

    @BindView(R.id.shop_detail_tab_engineers_suspend)
    public RadioButton mTabEngineersSuspend;

    @BindView(R.id.shop_detail_engineers_title)
    public TextView mEngineersTitle;

    @BindView(R.id.shop_detail_engineers_recycleview)
    public RecyclerView mRVEngineersList;

    public ShopDetailEngineersAdapter mEngineersAdapter;
    // --- 技师层相关控件 End

    // --- 评论层相关控件 Beg
    @BindView(R.id.shop_detail_tab_comments)
    public RadioButton mTabComments;

    @BindView(R.id.shop_detail_comments_rl)
    public RelativeLayout mRLComments;

    @BindView(R.id.shop_detail_comments_more_label_tv)
    public TextView mTVCommentsLabel;

    @BindView(R.id.shop_detail_comments_more_ll)
    public LinearLayout mLLCommentsMore;

    @BindView(R.id.shop_detail_tab_comments_suspend)
    public RadioButton mTabCommentsSuspend;

    @BindView(R.id.shop_comment_embedded_view)
    public ShopCommentEmbeddedView embeddedCommentView;

    // my assess
    @BindView(R.id.rl_my_assess_container)
    public RelativeLayout mRlMyAssessContainer;

    @BindView(R.id.tv_my_assess_count_tab)
    public TextView mTvMyAssess;

    // --- 评论层相关控件 End

    // --- 门店层相关控件 Beg

    @BindView(R.id.rl_shop_detail_category_tab)
    public LinearLayout mTabCategoryContainer;

    @BindView(R.id.shop_detail_tab_category)
    public RadioGroup mTabCategory;

    @BindView(R.id.shop_detail_tab_category_suspend)
    public LinearLayout mTabCategorySuspend;

    // --- 门店层相关控件 End

    public CustomizeDialog mDlgMore;

    public HelpContract.Presenter mHelpPresenter;

    /**
     * All four tab buttons and the my-assess container share this activity as click listener;
     * onClick tells them apart by view id.
     */
    private void initTabCategoryView() {
        mTabComments.setOnClickListener(this);
        mTabEngineers.setOnClickListener(this);

        mTabCommentsSuspend.setOnClickListener(this);
        mTabEngineersSuspend.setOnClickListener(this);
        mRlMyAssessContainer.setOnClickListener(this);
    }

    /**
     * The comment section starts hidden and is shown or dropped only when the embedded view
     * reports its total through the callback. It also runs from netRequest on every onStart, so
     * the embedded view is re-initialised with the same store bundle each time.
     */
    private void initAssessView() {
        mRLComments.setVisibility(View.GONE);

        mLLCommentsMore.setOnClickListener(this);
        mLLCommentsMore.setVisibility(View.GONE);

        // The lambda returns null because the callback's declared return type needs a value; the
        // count it receives drives showCommentLayout.
        embeddedCommentView.init(ShopCommentView.getBundle(mShop.getStoreName(), String.valueOf(mShop.getStoreId()), "0", false), (v) -> {
            showCommentLayout(v);
            return null;
        });
    }

    /**
     * The section stays GONE until showArtificers confirms a non-empty list; the adapter is kept
     * in a field so showArtificers can feed it later.
     */
    private void initEngineerView() {
        mRLEngineers.setVisibility(View.GONE);
        mLLEngineersMore.setOnClickListener(this);
        mRVEngineersList.setAdapter(mEngineersAdapter = new ShopDetailEngineersAdapter(this));
    }

    /**
     * Order matters: engineers go in at index 0 and comments at index 1 in all three lists,
     * matching the top-to-bottom layout that scrollTagChange relies on.
     */
    private void initTabList() {
        mTabButtonList.add(mTabEngineers);
        mTabButtonList.add(mTabComments);

        mTabButtonSuspendList.add(mTabEngineersSuspend);
        mTabButtonSuspendList.add(mTabCommentsSuspend);

        mTabViewList.add(mRLEngineers);
        mTabViewList.add(mRLComments);
    }

    /**
     * Returns early and finishes when no shop was passed, so none of the views are wired in that
     * case.
     */
    private void initView() {
        if (mShop == null) {
            CXLogUtil.e(TAG, "initView, mshop is null~");
            finish();
            return;
        }

        initTabList();

        mTitleBarName.setText(mShop.getStoreName());
        mTitleBarBack.setOnClickListener(defaultLeftClickListener);

        mScrollView.setOnScrollChangedListener(this);

        initEngineerView();
        initAssessView();
        initTabCategoryView();

        mStoreInfoBlock.loadData(mShop);
        mBtmBar.loadData(mShop);

        // The title bar colour comes from the application as a colour string; its alpha is then
        // driven by onScrollChanged.
        mTitleBarBg.setBackgroundColor(Color.parseColor(MongoApplication.getInstance().getTitleBarBgColor()));
    }

    /**
     * A null response or an empty list removes the engineers tab from the parallel lists instead
     * of showing an empty section.
     */
    @SuppressLint("SetTextI18n")
    private void showArtificers(ShopArtificers artificers) {
        if (artificers == null) {
            initTabVisibility(mRLEngineers, mTabEngineers, mTabEngineersSuspend);
            CXLogUtil.e(TAG, "[ShowArtificers] artificers is null~");
            return;
        }
        mEngineersInfo = artificers;
        List<ArtificerInfo> artificerInfoList = artificers.artificerList;
        if (artificerInfoList == null || artificerInfoList.size() <= 0) {
            initTabVisibility(mRLEngineers, mTabEngineers, mTabEngineersSuspend);
            CXLogUtil.e(TAG, "[ShowArtificers] artificers list is null or size < 1~");
            return;
        }

        mRLEngineers.setVisibility(View.VISIBLE);
        mTabCategory.setVisibility(View.VISIBLE);

        // The count shown is the server's artificerCount, not the list size, so it can differ from
        // the rows shown.
        mEngineersTitle.setText("专业技师（" + artificers.artificerCount + "）");
        // At most six rows appear inline. For example, 9 artificers show subList(0, 6) plus the
        // "more" link, while 4 artificers show all four without it. A GridLayoutManager with span
        // 1 lays the rows out as a single column.
        if (artificerInfoList.size() > 6) {
            mLLEngineersMore.setVisibility(View.VISIBLE);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
            mRVEngineersList.setLayoutManager(layoutManager);
            mEngineersAdapter.setDataList(artificerInfoList.subList(0, 6));
        } else {
            mLLEngineersMore.setVisibility(View.GONE);
            GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
            mRVEngineersList.setLayoutManager(layoutManager);
            mEngineersAdapter.setDataList(artificerInfoList);
        }
    }

    /**
     * The subscription goes into disposables, which onStart clears before calling this again. The
     * response updates the store block, and the workstation block is shown only when the list has
     * entries.
     */
    private void reqStoreInfo() {
        disposables.add(CXRepository.INSTANCE.requestShopInfo(mShop.getStoreId(), 0).subscribe(new Consumer<ShopInfo>() {
            @Override
            public void accept(ShopInfo shopInfo) throws Exception {
                CXLogUtil.d(TAG, "requestShopDetailInfo success~");
                mStoreInfoBlock.updateData(shopInfo);

                if (!shopInfo.getWorkStationList().isEmpty()&&shopInfo.getWorkStationList().size()>0){
                    mWorkstation.setVisibility(View.VISIBLE);
                    mWorkstation.loadData(shopInfo.getWorkStationList());
                }else {
                    mWorkstation.setVisibility(View.GONE);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                CXLogUtil.e(TAG, "requestShopDetailInfo failure", throwable);
            }
        }));


    }


    /**
     * Without a shop there is no id to query, so nothing is requested. After a response the first
     * remaining tab is checked via syncData.
     */
    private void reqArtificerList() {
        if (mShop == null)
            return;

        String storeID = TextUtils.isEmpty(String.valueOf(mShop.getStoreId())) ? "" : String.valueOf(mShop.getStoreId());
        if (artDisposable != null) {
            artDisposable.dispose();
        }
        artDisposable = CXRepository.INSTANCE.requestShopArtificers(storeID).subscribe(new Consumer<ShopArtificers>() {
            @Override
            public void accept(ShopArtificers shopArtificers) throws Exception {
                showArtificers(shopArtificers);
                syncData();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The cast assumes every failure from this repository call is a
                // CXRetrofitApiException; only its code and display message are logged.
                CXRetrofitApiException exception = (CXRetrofitApiException) throwable;
                CXLogUtil.e(TAG, "请求异常-> [errorCode]:" + exception.getCode() + "[errorMessage]:" + exception.getDisplayMessage());
            }
        });
    }

    /**
     * The result only reveals the my-assess entry. On failure, the error code and message are
     * turned into a user-facing text by NetRequestAbnormalUtil and shown as a toast.
     */
    private void reqMyAssessCount() {
        disposable = CXRepository.INSTANCE.requestMyAssessTotalCount(new AssessRequestModel(String.valueOf(mShop.getStoreId()))).subscribe(new Consumer<MyAssessTotalCountModel>() {
            @Override
            public void accept(@NonNull MyAssessTotalCountModel data) throws Exception {
                initMyAssessView(data);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                CXRetrofitApiException exception = (CXRetrofitApiException) throwable;
                String msg = NetRequestAbnormalUtil.handleResponse(exception.getCode(), exception.getDisplayMessage(), false);
                showToast(msg);
            }
        });

    }

    @SuppressLint("SetTextI18n")
    private void initMyAssessView(MyAssessTotalCountModel data) {
        // A missing model or a count of zero or less leaves the container in whatever visibility
        // the layout gives it, and no show event is logged.
        if (data == null || data.getMyAssessCount() <= 0) {
            return;
        }
        myAssessCountShow();
        mRlMyAssessContainer.setVisibility(View.VISIBLE);
        mTvMyAssess.setText("我的评价（" + data.getMyAssessCount() + "）");

    }

    /**
     * Removes one section from the three parallel lists and hides both of its tab buttons; the
     * section layout itself was already set GONE by its init method. Calling it twice for the same
     * section is harmless, because List.remove(Object) just returns false when the item is absent.
     */
    private void initTabVisibility(@NonNull RelativeLayout rlBlock, @NonNull RadioButton tabBtm, @NonNull RadioButton tabBtmSuspend) {
        mTabViewList.remove(rlBlock);
        mTabButtonList.remove(tabBtm);
        mTabButtonSuspendList.remove(tabBtmSuspend);
        tabBtm.setVisibility(View.GONE);
        tabBtmSuspend.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    private void showCommentLayout(int listTotal) {
        if (listTotal > 0) {
            mRLComments.setVisibility(View.VISIBLE);
            mTabCategory.setVisibility(View.VISIBLE);

            if (listTotal > 2) {
                mLLCommentsMore.setVisibility(View.VISIBLE);
            } else {
                mLLCommentsMore.setVisibility(View.GONE);
            }
        } else {
            initTabVisibility(mRLComments, mTabComments, mTabCommentsSuspend);
            CXLogUtil.e(TAG, "[ShowAssesses] assessList is null or size < 1~");
        }

        // both tabs may have been removed already
        if (mTabButtonList.size() > 0) {
            // Checks the first section still present, which is engineers when both sections exist.
            mTabButtonList.get(0).setChecked(true);
        }
    }

    // 当同时有评价，有技师，技师展示在前，评价展示在后；当中间不显示时，第一个显示的部分为被选中
    // 当评价没有加载出来技师加载出来了，技师应该是选中的状态
    private void syncData() {
        // Runs after the artificer response; if both sections were dropped there is nothing to
        // check.
        if (mTabButtonList.size() <= 0) {
            return;
        }
        mTabButtonList.get(0).setChecked(true);
    }

    /**
     * Each section's threshold is its bottom edge minus the inline tab bar height and the title
     * bar height, and the first section whose threshold is still below scrollY gets checked in
     * both tab lists. Example: top 800, height 600, tab bar 120, title 80 gives a threshold of
     * 1200, so scrollY 1000 checks tab 0 while 1300 moves on to tab 1. Past the last threshold,
     * the checked state is left as it was.
     */
    private void scrollTagChange(int scrollY) {

        if (mTabViewList.size() == 1) {
            if (scrollY < mTabViewList.get(0).getTop() + mTabViewList.get(0).getHeight() - mTabCategory.getMeasuredHeight() - mTitleBarBg.getHeight()) {
                mTabButtonList.get(0).setChecked(true);
                mTabButtonSuspendList.get(0).setChecked(true);

            }
        } else if (mTabViewList.size() == 2) {
            if (scrollY < mTabViewList.get(0).getTop() + mTabViewList.get(0).getHeight() - mTabCategory.getMeasuredHeight() - mTitleBarBg.getHeight()) {
                mTabButtonList.get(0).setChecked(true);
                mTabButtonSuspendList.get(0).setChecked(true);
            } else if (scrollY < mTabViewList.get(1).getTop() + mTabViewList.get(1).getHeight() - mTabCategory.getMeasuredHeight() - mTitleBarBg.getHeight()) {
                mTabButtonList.get(1).setChecked(true);
                mTabButtonSuspendList.get(1).setChecked(true);
            }
        } else if (mTabViewList.size() == 3) {
            if (scrollY < mTabViewList.get(0).getTop() + mTabViewList.get(0).getHeight() - mTabCategory.getMeasuredHeight() - mTitleBarBg.getHeight()) {
                mTabButtonList.get(0).setChecked(true);
                mTabButtonSuspendList.get(0).setChecked(true);
            } else if (scrollY < mTabViewList.get(1).getTop() + mTabViewList.get(1).getHeight() - mTabCategory.getMeasuredHeight() - mTitleBarBg.getHeight()) {
                mTabButtonList.get(1).setChecked(true);
                mTabButtonSuspendList.get(1).setChecked(true);
            } else if (scrollY < mTabViewList.get(2).getTop() + mTabViewList.get(2).getHeight() - mTabCategory.getMeasuredHeight() - mTitleBarBg.getHeight()) {
                mTabButtonList.get(2).setChecked(true);
                mTabButtonSuspendList.get(2).setChecked(true);
            }
        }
    }

    /**
     * Scrolls so the section's top lands just under the title bar plus tab bar, the same offsets
     * scrollTagChange subtracts, so the tab for the target section stays checked after the scroll.
     */
    private void scrollToTab(@NonNull View view, RadioButton radioButton) {
        mScrollView.smoothScrollTo(0, view.getTop() - mTabCategory.getMeasuredHeight() - mTitleBarBg.getHeight());
        radioButton.setChecked(true);

    }

    /**
     * Re-runs every request when the network comes back.
     */
    @Override
    public void netRecovery() {
        netRequest();
    }

    /**
     * The same request set used on each onStart; initAssessView is included so the embedded
     * comments reload too.
     */
    private void netRequest() {
        reqStoreInfo();
        reqArtificerList();
        reqMyAssessCount();
        initAssessView();
    }

    /**
     * Inline and suspended tab clicks scroll to the same section; they differ only in which button
     * is checked directly, and scrolling then syncs both lists through scrollTagChange.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shop_detail_tab_engineers:
                engineersClick();
                scrollToTab(mRLEngineers, mTabEngineers);
                break;
            case R.id.shop_detail_tab_comments:
                commentsClick();
                scrollToTab(mRLComments, mTabComments);
                break;
            case R.id.shop_detail_tab_engineers_suspend:
                engineersClick();
                scrollToTab(mRLEngineers, mTabEngineersSuspend);
                break;
            case R.id.shop_detail_tab_comments_suspend:
                commentsClick();
                scrollToTab(mRLComments, mTabCommentsSuspend);
                break;
            case R.id.shop_detail_engineers_more_ll:
                clickEngineersMore();
                break;
            case R.id.shop_detail_comments_more_ll:
                clickCommentsMore();
                break;
            case R.id.rl_my_assess_container:
                clickMyComments();
                break;
            default:
                CXLogUtil.e(TAG, "clik event not define on [" + v.getId() + "]~");
                break;
        }
    }


    // 查看更多技师
    private void clickEngineersMore() {
        // Needs a loaded, non-empty artificer list; the whole list, not the six shown inline, is
        // passed on with the shop.
        if (mEngineersInfo == null || mEngineersInfo.artificerList == null || mEngineersInfo.artificerList.size() < 1) {
            CXLogUtil.e(TAG, "open more engineers dlg failed, data invalid~");
            return;
        }
        moreEngineersClick();
        HashMap<String, Object> pMap = new HashMap<>();
        pMap.put("shop_more_engineers_page_input_key", mEngineersInfo.artificerList);
        pMap.put("shop_name_input_key", mShop);
        CXJRouter.xNext(this, AllEngineersActivity.class, pMap, Integer.MIN_VALUE);
    }

    // 查看更多评论
    private void clickCommentsMore() {
        // Opens the full comment list with the same bundle arguments the embedded view was
        // initialised with.
        if (mShop == null || TextUtils.isEmpty(String.valueOf(mShop.getStoreId()))) {
            CXLogUtil.e(TAG, "to comments lst page, but mshop is null or shopid is null~");
            return;
        }
        moreAssessClick();
        HashMap<String, Object> pMap = new HashMap<>();
        pMap.put("shop_detail_comment_page_input_key", String.valueOf(mShop.getStoreId()));
        ShopCommentListFragment.goTo(this, ShopCommentView.getBundle(mShop.getStoreName(), String.valueOf(mShop.getStoreId()), "0", false));
    }

    // 点击我的评价按钮
    private void clickMyComments() {
        // Same target as the "more comments" link, but the bundle passes an empty string and true
        // instead of "0" and false.
        myAssessCountClick();
        ShopCommentListFragment.goTo(this, ShopCommentView.getBundle(mShop.getStoreName(), String.valueOf(mShop.getStoreId()), "",true));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        ButterKnife.bind(this);
        // With immersion enabled, the status bar becomes transparent and the top layout is pushed
        // down by the status bar height so the title bar is not drawn under it.
        if (CXConfig.getENABLE_IMMERSIONBAR()) {
            ImmersionBar.with(this)
                    .transparentStatusBar()
                    .statusBarDarkFont(false)
                    .fitsSystemWindows(false)
                    .statusBarAlpha(0.30f)
                    .init();
            // 更改距离顶部的距离
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutTop.getLayoutParams();
            layoutParams.topMargin = CXSystemUtil.getStatusBarHeight();
            mLayoutTop.setLayoutParams(layoutParams);

        }
        // The extra is keyed by this class's simple name and must be a HashMap holding the
        // ShopInfo under "shop_detail_input_key". If the extra is missing or of another type,
        // mShop stays null and initView finishes the activity.
        Serializable serializable = getIntent().getSerializableExtra(ShopDetailActivity.class.getSimpleName());
        if (serializable != null && (serializable instanceof HashMap)) {
            HashMap<String, Object> hsmList = (HashMap<String, Object>) serializable;

            mShop = (ShopInfo) hsmList.get("shop_detail_input_key");
            if (mShop == null) {
                CXLogUtil.e(TAG, "[initViewport] inpt shop info is null~");
                finish();
            } else {
                CXLogUtil.d(TAG, "recv [shopinfo]:" + mShop.toString());
            }
        }

        initView();

        // The view callbacks are empty; the presenter is kept only so onDestroy can destroy it.
        mHelpPresenter = new HelpPresenter(new HelpContract.View() {
            @Override
            public void setPresenter(@NonNull HelpContract.Presenter presenter) {

            }

            @Override
            public void showFunctionsList(List<FaqCategroyInfo> faqCategroyInfoList) {

            }

            @Override
            public void refreshKefuOnline(List<KefuOnlineEntryRespModel> kefuOnlineList) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered guard matters because onStart runs again after every onStop, and
        // EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Disposes any store-info request left from an earlier start before netRequest adds a new
        // one.
        disposables.clear();    // 清空订阅事件

        netRequest();

        mStoreInfoBlock.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Any progress shown while waiting for the IM login is dismissed when the screen stops, so
        // it is not left over on return.
        if (isWaitingIMLogin) {
            dismissProgress();
            isWaitingIMLogin = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mStoreInfoBlock.onDestroy();
        mBtmBar.onDestory();
        mWorkstation.onDestory();
        // The individual disposables are disposed one by one because they are not part of the
        // composite; disposables is cleared separately.
        if (disposable != null) {
            disposable.dispose();
        }
        if (sInfoDisposable != null)
            sInfoDisposable.dispose();
        if (artDisposable != null)
            artDisposable.dispose();
        if (serviceDisposable != null)
            serviceDisposable.dispose();

        disposables.clear();
        mHelpPresenter.destroy();
        embeddedCommentView.onDestroy();
        // Drops the shop and response data so that a callback arriving late finds nothing to
        // render from.
        mShop = null;
        mDlgMore = null;
        mEngineersInfo = null;
        mServicesInfo = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        mStoreInfoBlock.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mStoreInfoBlock.onResume();
        CXJAnalyticsCenter.instance().handleEvent(this, 12801);
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {

        // The title bar fades in over the first 250 px of scroll: y = 100 gives an alpha of 0.4,
        // above 0.3, so the dark back icon and the white status bar are used, while y = 50 gives
        // 0.2 and keeps the transparent bar. Negative overscroll clamps to 0, and anything past
        // 250 clamps to 1.
        float scale = (float) y / 250;
        float alpha = Math.min(Math.max(scale, 0f), 1f);
        if (alpha > 0.3) {
            mIVBack.setBackgroundResource(R.drawable.g_icon_back);
            if (CXConfig.getENABLE_IMMERSIONBAR())
                ImmersionBar.with(this)
                        .statusBarColor("#FFFFFF")
                        .statusBarDarkFont(true)
                        .fitsSystemWindows(false)
                        .statusBarAlpha(0f)
                        .init();
        } else {
            if (CXConfig.getENABLE_IMMERSIONBAR())
                ImmersionBar.with(this)
                        .transparentStatusBar()
                        .statusBarDarkFont(false)
                        .fitsSystemWindows(false)
                        .statusBarAlpha(0.30f)
                        .init();
            mIVBack.setBackgroundResource(R.drawable.shop_detail_back);
        }

        mTitleBarBg.setAlpha(1.0f * alpha);
        // The floating tab bar appears once the inline tab bar would slide under the title bar.
        // INVISIBLE rather than GONE keeps its layout space, so the content does not jump.
        if (y >= mTabCategoryContainer.getTop() - mTitleBarBg.getHeight()) {
            mTabCategorySuspend.setVisibility(View.VISIBLE);
        } else {
            mTabCategorySuspend.setVisibility(View.INVISIBLE);
        }
        scrollTagChange(y);
    }

    @Override
    public String getPageName() {
        return "a_门店_门店详情";
    }

    @Override
    public void onPositiveClick(int tag) {
        // Do nothing
    }

    @Override
    public void onNeutralClick(int tag) {
        // do nothing
    }

    @Override
    public void onNegativeClick(int tag) {
        // Do nothing
    }

    /**
     * Dialog init callback: type 32 fills the dialog with artificers and 33 with service groups
     * plus the shop, reading mEngineersInfo or mServicesInfo respectively. Other types are
     * ignored.
     */
    @Override
    public void onInitDown(int type) {
        switch (type) {
            case 32:
                mDlgMore.setShopDetailEngineers(mEngineersInfo.artificerList);
                break;
            case 33:
                mDlgMore.setShopDetailServicesGroup(mServicesInfo.serviceInfo, mShop);
                break;
            default:
                break;
        }
    }

    /**
     * Each click and show helper below only reports its own analytics event id for this screen.
     */
    private void engineersClick() {
        CXJAnalyticsCenter.instance().handleEvent(this, 12822);
    }

    private void commentsClick() {
        CXJAnalyticsCenter.instance().handleEvent(this, 12821);
    }

    private void moreEngineersClick() {
        CXJAnalyticsCenter.instance().handleEvent(this, 12832);
    }

    private void moreAssessClick() {
        CXJAnalyticsCenter.instance().handleEvent(this, 12850);
    }
    private void myAssessCountShow() {
        CXJAnalyticsCenter.instance().handleEvent(this, 12848);
    }

    private void myAssessCountClick() {
        CXJAnalyticsCenter.instance().handleEvent(this, 12849);
    }
}
