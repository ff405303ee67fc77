/*
 * Shows the discovery tab: a category pager and hot recommendations above an embedded web page,
 * wrapped in pull-to-refresh. onCreate builds the FindPresenter. onCreateView binds the views,
 * sets up listeners and calls start(), which is also called on a city change, a pull, or network
 * recovery. doRefresh renders a FindAllInfo: it pages and sizes the categories and loads a URL
 * built from the action id, the current city and the web view's user agent. The web view's scroll
 * moves the category header, and its scroll position together with the touch listener decides
 * whether a pull starts a refresh. RxBus subscriptions are disposed in onDestroyView, while the
 * web view, presenter and layout listener are released in onDestroy.
 */
package com.dravotix.android.mongo.module.find;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CXJWithNotNetTabFragment;
import com.dravotix.android.mongo.base.CXWebView;
import com.dravotix.android.mongo.base.CXWebViewClient;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.base.nonet.util.NetUtil;
import com.dravotix.android.mongo.module.city.CityManager;
import com.dravotix.android.mongo.event.CurrentCityChangedEvent;
import com.dravotix.android.mongo.event.SwitchSkinEvent;
import com.dravotix.android.mongo.module.find.layout.FindCategoryLayout;
import com.dravotix.android.mongo.module.find.layout.FindHotLayout;
import com.dravotix.android.mongo.module.find.util.StreamUtil;
import com.dravotix.android.mongo.module.home.util.ColorUtil;
import com.dravotix.android.mongo.module.web.UserAgent;
import com.dravotix.android.mongo.module.web.WebUtil;
import com.dravotix.android.mongo.util.AppUtils;
import com.dravotix.android.mongo.util.ViewUtil;
import com.dravotix.android.mongo.widget.MongoRecyclerViewLayout;
import com.dravotix.android.mongo.widget.viewpager.IndicatorViewPagerLayout;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.model.response.find.FindAllInfo;
import com.dravotix.cxj.repository.remote.model.response.find.FindCategoryInfo;
import com.dravotix.cxj.repository.remote.model.response.find.FindHotRecommendInfo;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXToastUtil;
import com.dravotix.android.util.rx.RxBus;
import com.dravotix.android.widget.titlebar.CXTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class FindFragment extends CXJWithNotNetTabFragment implements FindContract.View {
    /**
     * getTAG() is evaluated once, when the instance is constructed.
     */
    public final String TAG = getTAG();

    @BindView(R.id.srl_refresh)
    public SwipeRefreshLayout mSrlRefresh;
    @BindView(R.id.web_container)
    public FrameLayout mWebContainer;
    @BindView(R.id.layout_find_hot_recommend)
    public FindHotLayout mLayoutHots;
    @BindView(R.id.layout_find_category)
    public FindCategoryLayout mLayoutFindCategory;
    @BindView(com.dravotix.hybird.R.id.title_bar)
    public CXTitleBar mTitleBar;

    public FindContract.Presenter mFindPresenter;
    public CXWebView mWebView;
    /**
     * Kept so that onDestroy can remove the same listener instance.
     */
    public View.OnLayoutChangeListener mOnFindCategoryLayoutChange;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(FindFragment.class.getSimpleName());

        // mFindPresenter must be set here, because onCreateView calls start() on it right away.
        setPresenter(new FindPresenter(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflates without a parent. ButterKnife must bind the @BindView fields before initView
        // uses them.
        View view = View.inflate(getContext(), R.layout.fragment_find, null);
        ButterKnife.bind(this, view);

        initView();

        // 注册当前城市改变事件并做相应处理
        getDisposables().add(RxBus.toObservable(CurrentCityChangedEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CurrentCityChangedEvent>() {
            @Override
            public void accept(CurrentCityChangedEvent event) throws Exception {
                CXLogUtil.d(TAG, "recv CurrentCityChangedEvent");
                // The reload runs on the main thread because of the observeOn above.
                mFindPresenter.start();
            }
        }));

        mFindPresenter.start();
        // bindEvent runs after initView, so mTitleBar is already bound when a skin event arrives.
        bindEvent();
        return view;
    }

    private void bindEvent() {
        // Applies the same title bar styling as the end of initView: white text and a background
        // from the skin's top colour, passed through ColorUtil.checkBgColor before
        // Color.parseColor.
        getDisposables().add(RxBus.toObservable(SwitchSkinEvent.class).subscribe(new Consumer<SwitchSkinEvent>() {
            @Override
            public void accept(SwitchSkinEvent switchSkinEvent) throws Exception {
                mTitleBar.getTitleText().setTextColor(Color.WHITE);
                String color = MongoApplication.getInstance().getSkinInfo().getTopSkin().getColor();
                mTitleBar.setBackgroundColor(Color.parseColor(ColorUtil.checkBgColor(color)));
            }
        }));
    }

    private void unBindEvent() {
        // Disposes the subscriptions added in onCreateView and bindEvent. The view lifecycle ends
        // here while the fragment may still be alive.
        getDisposables().dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unBindEvent();
    }

    /**
     * Builds the page URL by adding id, cityCode, appVersion and plateformType to the repository's
     * dispatcher URL through WebUtil.paddingParams. cityCode is turned into a string by
     * concatenation with "".
     */
    private String getContentUrl(String id) {
        UserAgent userAgent = mWebView.getUserAgent();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("cityCode", CityManager.getCurrentCity().cityCode + "");
        params.put("appVersion", userAgent.appVersion);
        params.put("plateformType", userAgent.plateformType);
        String url = CXRepository.INSTANCE.getWebDispacherUrl();
        url = WebUtil.INSTANCE.paddingParams(url, params);
        return url;
    }

    private void initView() {
        // The web view is created in code and placed in the container, so onDestroy must remove it
        // and call its own onDestroy.
        mWebView = new CXWebView(getActivity());
        mWebContainer.addView(mWebView);

        // Both the web view and the refresh callback below use this listener: its
        // isDisallowIntercept state helps decide whether a pull counts as a web scroll.
        final CXWebView.FixConflictOnTouchListener fixConflictOnTouchListener = new CXWebView.FixConflictOnTouchListener();
        mWebView.setOnTouchListener(fixConflictOnTouchListener);
        mWebView.setOnScrollChangeListener(new CXWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int nowPixelsX, int nowPixelsY, int oldScrollPixelsX, int oldScrollPixelsY) {
                // Moves the category header up by exactly the web scroll, so it appears to scroll
                // with the page. A scrollY of 50 px gives a translationY of -50.
                mLayoutFindCategory.setTranslationY(-v.getScrollY());
            }
        });
        mWebView.setCXWebViewClient(new CXWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The category layout's measured height is passed once a page finishes loading,
                // and the HTTP error path below does the same.
                setPaddingTop(view, mLayoutFindCategory.getMeasuredHeight());
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                setPaddingTop(view, mLayoutFindCategory.getMeasuredHeight());
            }
        });

        mLayoutHots.setListener(new MongoRecyclerViewLayout.Listener<FindHotRecommendInfo>() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, FindHotRecommendInfo data, int position) {
                // Taps are ignored while there is no network connection, and the category pager
                // does the same.
                if (!NetUtil.isConnected(NetUtil.getNetWorkState(getContext()))) {
                    return;
                }
                // 热门精选推荐点击跳转

                AppUtils.forwardByAction(getActivity(), data.getIsLogin(), data.getIsNative(), data.getAction());
            }

            @Override
            public void onClick(View view) {

            }
        });

        mLayoutFindCategory.setListener(new IndicatorViewPagerLayout.Listener<List<FindCategoryInfo>>() {
            @Override
            public void onPageItemClick(View view, List<FindCategoryInfo> page, int index) {
                if (!NetUtil.isConnected(NetUtil.getNetWorkState(getContext()))) {
                    return;
                }
                // 分类点击跳转
                FindCategoryInfo data = page.get(index);
                AppUtils.forwardByAction(getActivity(), data.getIsLogin(), data.getIsNative(), data.getAction());
            }

            @Override
            public void onClick(View view) {

            }
        });

        mSrlRefresh.setColorSchemeResources(R.color.blue_308);
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mFindPresenter.start();
            }
        });

        mSrlRefresh.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(@NonNull SwipeRefreshLayout parent, @Nullable View child) {
                // When this returns true, SwipeRefreshLayout does not start a refresh. That
                // happens when the web page is scrolled down, or when it is at the top but the
                // touch listener is holding the gesture for the web content.
                return mWebView.getScrollY() > 0 || (mWebView.getScrollY() == 0 && fixConflictOnTouchListener.isDisallowIntercept());
            }
        });

        mLayoutFindCategory.addOnLayoutChangeListener(mOnFindCategoryLayoutChange = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                // Each layout change passes the header's new measured height again, so it tracks
                // resizes made in doRefresh.
                setPaddingTop(mWebView, mLayoutFindCategory.getMeasuredHeight());
            }
        });

        // 如果皮肤出问题,就走本地普通样式
        if (MongoApplication.getInstance().getSkinInfo() != null) {
            // This block runs only when skin info exists; without it the title bar keeps its
            // layout style.
            mTitleBar.getTitleText().setTextColor(Color.WHITE);
            String color = MongoApplication.getInstance().getSkinInfo().getTopSkin().getColor();
            mTitleBar.setBackgroundColor(Color.parseColor(ColorUtil.checkBgColor(color)));
        }
    }

    @Override
    public void setPresenter(FindContract.Presenter presenter) {
        mFindPresenter = presenter;
    }

    @Override
    public void showLoading(boolean isShow) {
        // Loading state is shown only through the pull-to-refresh spinner.
        mSrlRefresh.setRefreshing(isShow);
    }

    @Override
    public void showToast(String message) {
        CXToastUtil.show(message);
    }

    @Override
    public void showAbnormal(boolean isShow) {

    }

    @Override
    public void doRefresh(FindAllInfo data) {
        // A null result is replaced by an empty FindAllInfo, so the code below renders an empty
        // screen instead of reading null.
        if (data == null) {
            // 防止其内部要使用的数据为空
            data = new FindAllInfo();
        }

        // 处理分类布局数据
        List categoryInfoList = StreamUtil.groupBy(data.getClassificationVOs(), 8);
        //  自定义根据icon数量修改分类布局高度
        ViewGroup.LayoutParams layoutParams = mLayoutFindCategory.getLayoutParams();
        // The height depends on the size of the first page: 170dp when it has more than 4 items,
        // otherwise 110dp. A first page of 6 items gives 170dp, one of 4 gives 110dp, and no pages
        // gives a height of 0.
        if (categoryInfoList.isEmpty()) {
            layoutParams.height = 0;
        } else {
            layoutParams.height = AppUtils.dip2px(getContext(), ((List) categoryInfoList.get(0)).size() > 4 ? 170 : 110);
        }
        mLayoutFindCategory.setLayoutParams(layoutParams);
        mLayoutFindCategory.setData(categoryInfoList);

        //  处理web内容
        boolean hasWebContent = !TextUtils.isEmpty(data.getAction());
        // A URL is loaded even when the action is empty. In that case the web view is hidden on
        // the next line.
        mWebView.loadUrl(getContentUrl(data.getAction()));
        ViewUtil.setVisibility(mWebView, hasWebContent);

        // The category layout shows when there are categories.
        ViewUtil.setVisibility(mLayoutFindCategory, !categoryInfoList.isEmpty());
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view is paused and resumed together with the fragment, in onResume and onPause.
        mWebView.onResume();

        // Logs a page view under the three "discovery" constants with the label "discovery_pv",
        // and the current city name as the description prefix.
        CXTraceUtil.trace(FindContract.sELead, FindContract.sModule, String.format("%s_pv", FindContract.sScene), String.format("%s_0_0_0_0_0_发现页面访问量", CityManager.getCurrentCity().cityName));
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onDestroy() {
        // The web view is taken out of its container before it is destroyed.
        if (mWebContainer != null) {
            mWebContainer.removeAllViews();
            if (mWebView !=null) {
                mWebView.onDestroy();
            }
        }
        // The presenter is destroyed in onDestroy, not onDestroyView, because it is created once
        // per fragment in onCreate.
        mFindPresenter.destroy();
        if (mLayoutFindCategory!=null) {
            mLayoutFindCategory.removeOnLayoutChangeListener(mOnFindCategoryLayoutChange);
        }
        super.onDestroy();
    }

    @Override
    public void netRecovery() {
        super.netRecovery();
        // Restored connectivity reloads the page data just like a pull.
        mFindPresenter.start();
    }

    private void setPaddingTop(WebView view, int paddingTopPixel) {
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the web view after the base class has handled them.
        mWebView.onActivityResult(requestCode, resultCode, data);
    }
}
