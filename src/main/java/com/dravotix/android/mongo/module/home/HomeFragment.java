/*
 * Drives the home tab screen. It inflates the layout, binds six views, and asks the presenter to
 * load content for a city and location pair. The presenter answers through the refresh callbacks,
 * which push each content section into the adapter's header holder or into the floating indicator.
 * refresh() is the one path to the presenter: it caches the last city and location in mCity and
 * mLocation and, unless told to overwrite, skips requests that match that cache. Bus events,
 * network recovery and the retry button call refresh(), while pull-to-refresh posts to the tab
 * activity's handler. Item taps arrive in pickup(), which fills in store data from mStore before
 * forwarding.
 */
package com.dravotix.android.mongo.module.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.MongoTabFragment;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.event.CarChangedEvent;
import com.dravotix.android.mongo.event.CurrentCityChangedEvent;
import com.dravotix.android.mongo.event.LocationEvent;
import com.dravotix.android.mongo.event.SwitchSkinEvent;
import com.dravotix.android.mongo.module.city.CityManager;
import com.dravotix.android.mongo.module.main.MainManager;
import com.dravotix.android.mongo.module.contour.MainTabActivity;
import com.dravotix.android.mongo.module.home.adapter.FrameAdapter;
import com.dravotix.android.mongo.module.home.layout.AbnormalLayout;
import com.dravotix.android.mongo.module.home.layout.FloatIndication;
import com.dravotix.android.mongo.module.home.util.SkinUtil;
import com.dravotix.android.mongo.module.home.widget.titlepart.TitleBarViewPart;
import com.dravotix.android.mongo.module.store.StoreManager;
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.service.CxjLocationManager;
import com.dravotix.android.mongo.util.AppUtils;
import com.dravotix.android.mongo.widget.MongoLayout;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXSystemUtil;
import com.dravotix.android.util.rx.RxBus;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.repository.remote.model.response.LocationInfo;
import com.dravotix.cxj.repository.remote.model.response.citylist.City;
import com.dravotix.cxj.repository.remote.model.response.home.AdSet;
import com.dravotix.cxj.repository.remote.model.response.home.HomeBannerInfo;
import com.dravotix.cxj.repository.remote.model.response.home.RecommendSet;
import com.dravotix.cxj.repository.remote.model.response.home.ServiceSet;
import com.dravotix.cxj.repository.remote.model.response.home.Stores;
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

/**
 * 首页Fragment
 *
 */

public class HomeFragment extends  MongoTabFragment implements Contract.IView, Contract.Actor {

    /**
     * Set in onCreate through setPresenter, so any call to refresh() before onCreate would find it
     * null.
     */
    public Contract.Presenter mPresenter;

    /**
     * Taken from getTAG() once, when the fragment instance is constructed.
     */
    public final String TAG = getTAG();

    /**
     * 无网络/空数据/NPE/超时等, 异常情况的提示布局
     */
    @BindView(R.id.al_abnormal)
    public AbnormalLayout mAlAbnormal;
    /**
     * 服务指引(悬浮)
     */
    @BindView(R.id.fi_tips)
    public FloatIndication mFIndication;
    /**
     * 内容布局
     */
    @BindView(R.id.rv_content)
    public RecyclerView mContent;
    /**
     * 标题头
     */
    @BindView(R.id.tb_title)
    public TitleBarViewPart mTitle;
    /**
     * 支持下拉刷新
     */
    @BindView(R.id.srl_refresh)
    public SwipeRefreshLayout mSrlRefresh;

    @BindView(R.id.fl_normal)
    public FrameLayout mFlNormal;

    public FrameAdapter mFrameAdapter;

    public Handler mHandler;

    public ViewGroup rootView;

    /**
     * Last location sent to the presenter; refresh() compares against it by reference, not by
     * value, when deciding whether to skip.
     */
    public LocationInfo mLocation = null;

    /**
     * Last city sent to the presenter; refresh() compares its cityCode against the requested one.
     */
    public City mCity = null;

    /**
     * Last recommended store; it fills missing store data in pickup() and selectService(), and is
     * cleared when the current city changes.
     */
    public ShopInfo mStore = null;
    public Disposable mSCheckDisposable;

    @Override
    public void trace(String id) {
    }

    /**
     * Swaps the content frame and the error layout; INVISIBLE keeps both laid out, so switching
     * back does not cause a relayout.
     */
    @Override
    public void callAbnormal(boolean isAbnormal) {
        mFlNormal.setVisibility(isAbnormal ? View.INVISIBLE :View.VISIBLE);
        mAlAbnormal.setVisibility(isAbnormal ? View.VISIBLE : View.INVISIBLE);
        if (isAbnormal) {
            // On the error screen the title background is forced fully opaque (ratio 1), since
            // there is no scrolled content under it.
            mTitle.transBgDisplay(1);
        } else {
            // Float division: with the block at 102dp and vOffset equal to 51dp in pixels the
            // ratio is 0.5; it can exceed 1 once scrolled past the block.
            mTitle.transBgDisplay(vOffset * 1f / mTopSkinBlockHeight);
        }
    }

    @Override
    public void lazyLoad() {
        mTitle.loadData();
        // overwrite=false, so a lazy load with an unchanged cached city and location costs no
        // request.
        refresh(mCity, mLocation, false);
    }

    @Override
    public void netRecovery() {
        super.netRecovery();
        if (mTitle != null) {
            //恢复网络刷新标题皮肤
            mTitle.loadData();
        }
        //恢复网络刷新头部
        if (rootView != null) {
            // overwrite=true forces a reload even when the city and location match the cache.
            refresh(mCity, mLocation, true);
        }
        if (MainManager.getTitleConfigData() == null) {
            // The callback result is ignored; the call only warms MainManager's title config cache
            // when it was empty.
            MainManager.loadTitleBarData(configModel -> {
                return null;
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 10000 that carry a selected City under this extra key are
        // forwarded to the title bar.
        int Req_SelectCity = 10000;
        if (requestCode == Req_SelectCity && data != null ) {
            if (resultCode == Activity.RESULT_OK) {
                City city = (City) data.getSerializableExtra("intent_extra_key_selected_city");
                if (city != null) {
                    mTitle.onSelectCity(city);
                }
            }
        }
    }

    private void bindEvent() {
        // Each subscription is added to the shared disposables, so unbindEvent() in onDestroyView
        // cancels all four together.
        getDisposables().add(RxBus.toObservable(CarChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CarChangedEvent>() {
                    @Override
                    public void accept(CarChangedEvent carChangedEvent) throws Exception {
                        CXLogUtil.d(TAG, "recv CarChangedEvent");
                        refresh(mCity, mLocation, true);
                    }
                }));
        getDisposables().add(RxBus.toObservable(LocationEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LocationEvent>() {
                    @Override
                    public void accept(LocationEvent locationEvent) throws Exception {
                        CXLogUtil.d(TAG, "recv LocationInitSuccessEvent");
                        //抹去缓存
                        refresh(mCity, null, true);
                    }
                }));
        getDisposables().add(RxBus.toObservable(CurrentCityChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CurrentCityChangedEvent>() {
                    @Override
                    public void accept(CurrentCityChangedEvent currentCityChangedEvent) throws Exception {
                        CXLogUtil.d(TAG, "recv CurrentCityChangedEvent");
                        //切换服务城市,抹去缓存门店信息,重新获取附近门店
                        mStore = null;
                        // Passing null city makes refresh() fetch the new current city from
                        // CityManager.
                        refresh(null, mLocation, true);
                        mTitle.refreshCity();
                    }
                }));

        getDisposables().add(RxBus.toObservable(SwitchSkinEvent.class)
                .subscribe(new Consumer<SwitchSkinEvent>() {
                    @Override
                    public void accept(SwitchSkinEvent carChangedEvent) throws Exception {
                        CXLogUtil.d(TAG, "recv SwitchSkinEvent");
                        switchSkin();
                    }
                }));
    }

    private void unbindEvent() {
        getDisposables().dispose();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Pull-to-refresh is routed through the main tab's handler, whichever tab screen hosts the page.
        mHandler = MainTabActivity.evtHandler();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(HomeFragment.class.getSimpleName());
        setPresenter(new Presenter(this));
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so layout params on the root of fragment_home are not
        // applied against the container.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_home, null);
        // Must run before any use of the bound fields below, which are null until then.
        ButterKnife.bind(this, rootView);

        /* 内容 */
        mContent.setAdapter(mFrameAdapter = new FrameAdapter(getContext(), this));
        mContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Reports 1 when scrolling settles and 0 while moving, along with the indicator's
            // distances from the root's top, right, bottom and left edges.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 广播事件
                FloatIndication.OnStateChangedEvent event = new FloatIndication.OnStateChangedEvent(
                        newState == RecyclerView.SCROLL_STATE_IDLE ? 1 : 0);
                // 计算外边距(定位thumbnail布局内边界(含边框))
                event.anchor(mFIndication.getTop(), rootView.getWidth() - mFIndication.getRight(),
                        rootView.getHeight() - mFIndication.getBottom(), mFIndication.getLeft());

                EventBus.getDefault().post(event);
            }
        });

        mContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Accumulates the total vertical scroll; it is never reset here, so its accuracy
                // depends on every dy being delivered.
                vOffset += dy;
                mTitle.transBgDisplay(vOffset * 1f / mTopSkinBlockHeight);
            }
        });

        /* 浮标指示器 */
        mFIndication.setActor(this);

        /* 无网络异常时的布局 */
        mAlAbnormal.setListener(new MongoLayout.Listener() {
            @Override
            public void onClick(View v) {
                // Retry forces a reload and hides the error layout straight away, before any
                // result arrives.
                refresh(mCity, mLocation, true);
                mAlAbnormal.setVisibility(View.INVISIBLE);
            }
        });

        /* 下拉刷新 */
        mSrlRefresh.setColorSchemeResources(R.color.blue_308);
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // mHandler comes from the tab activity in onAttach; without it the swipe does
                // nothing and the spinner is left as it is.
                if (mHandler == null) {
                    return;
                }

                // Dropping a pending message 1 first keeps repeated swipes from queuing duplicate
                // refreshes.
                mHandler.removeMessages(1);
                mHandler.sendMessage(mHandler.
                        obtainMessage(1, true));
            }
        });

        // Bound per view creation; onDestroyView disposes the same subscriptions, keeping the pair
        // balanced.
        bindEvent();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSCheckDisposable != null) {
            mSCheckDisposable.dispose();
        }
        // The presenter is released here, after the view, so callbacks that arrive between
        // onDestroyView and onDestroy still reach a live presenter.
        mPresenter.destroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the bus events first so none of them calls refresh() on views that are being torn
        // down.
        unbindEvent();
        mTitle.onDestory();
        if (disposable != null) {
            disposable.dispose();
        }
        disposable =null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a page view tagged with the current city's name on every resume, including returns
        // from other screens.
        CXTraceUtil.note("homepage", "homepage",
                "pv", String.format("%s_0_0_0_0_0_访问量",CityManager.INSTANCE.getCurrentCity().cityName));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The header is switched on and off with visibility (onStart/onStop), not with the view's
        // lifetime.
        mFrameAdapter.optHeader(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        mFrameAdapter.optHeader(false);
    }

    /**
     * Routes a tapped item by resource and type and mutates tags in place before forwarding.
     * Example: resource "2", type "Prodetail", no storeId, mStore set, gives tags with storeId
     * added, then AppUtils.
     */
    @Override
    public void pickup(String type, String category, String resource, @NonNull HashMap<String, Object> tags) {
        // 进入门店详情
        if ("1".equals(resource) && "EnterStore".equals(type)) {
            if (!tags.containsKey("store")) {
                // Callers may supply their own store; only when none is given does the cached
                // recommended store stand in, which may itself be null.
                tags.put("store", mStore);
            }
            StoreManager.goToShopDetail(getContext(), (ShopInfo) tags.get("store"));
            return;
        }

        if ("2".equals(resource) && "SelectService".equals(type)) {
            // 选服务项目(已登录)
            if (!CXBUserCenter.getInstance().isLogin()) {
                QuickLoginActivity.goTo(getContext());
            } else {
                selectService("SelectService", category, resource, tags);
            }

            return;
        }

        /**
         * 商品跳转时，如果没有门店id就补充上
         */
        if ("2".equals(resource) && "Prodetail".equals(type) &&
                !tags.containsKey("storeId") && mStore != null) {
            tags.put("storeId", mStore.getStoreId());
        }

        //默认门店id(-1)不传
        if (Integer.valueOf(-1).equals(tags.get("storeId"))) {
            tags.remove("storeId");
        }

        // The "extern" tag is kept only for resource "2"; every other resource loses it.
        if(!"2".equals(resource)){
            tags.remove("extern");
        }

        AppUtils.forwardByActionAndStopAfterLogin(getActivity(), category, resource, type, tags);
    }

    /**
     * Trace with overwrite=false: if mCity is set and location is the same object as mLocation, it
     * returns; otherwise it returns if city.cityCode equals the cached code. On the first call
     * mCity is null, so the first guard is skipped and the code comparison runs against the empty
     * fallback.
     */
    public void refresh(City city, LocationInfo location, boolean overwrite) {
        CXLogUtil.d(TAG, "request city: " + city + " location:" + location);
        if (city == null) {
            city = CityManager.INSTANCE.getCurrentCity();
        }

        if (location == null) {
            location = CxjLocationManager.getLocationInfo();
        }

        if (!overwrite) {
            if (mCity != null && location == mLocation) {
                return;
            }
            if (city.cityCode.equals(mCity == null ? "" : mCity.cityCode)) {
                return;
            }
        }
        CXLogUtil.d(TAG, "current city: " + city + " location:" + location);
        // The cache is updated before start(), so a second call made while the request is still
        // running is already deduplicated against the new values.
        mLocation = location;
        mCity = city;
        mPresenter.setAnchor(location, city).start();
    }

    @Override
    public void refreshAd(List<AdSet> maps) {
        // The second argument picks the header section: 0 banner, 1 stores, 2 services, 3 ads, 4
        // goods, 5 hots, 6 recommends, as used by these callbacks.
        mFrameAdapter.getHeadViewHolder().onBind(maps, 3);
        mFrameAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshBanner(List<HomeBannerInfo> maps) {
        mFrameAdapter.getHeadViewHolder().onBind(maps, 0);
        mFrameAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshFloats(List<ServiceSet.Float> floats) {
        mFIndication.setData(floats);
    }

    @Override
    public void refreshGoods(List<ServiceSet.Selection> selections) {
        mFrameAdapter.getHeadViewHolder().onBind(selections, 4);
        mFrameAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshHots(List<RecommendSet.CZRM> czrms) {
        mFrameAdapter.getHeadViewHolder().onBind(czrms, 5);
        mFrameAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshRecommendedStores(Stores store) {
        // A null result keeps the previous store as the default instead of clearing it; the holder
        // is still rebound with null.
        mStore = store == null ? mStore : store.storeInfoVo;
        mFrameAdapter.getHeadViewHolder().onBind(store, 1);
        mFrameAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshRecommends(List<RecommendSet.WNTJ> wntjs) {
        mFrameAdapter.getHeadViewHolder().onBind(wntjs, 6);
        mFrameAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshServices(List<ServiceSet.Service> services) {
        mFrameAdapter.getHeadViewHolder().onBind(services, 2);
        mFrameAdapter.notifyDataSetChanged();
    }

    @Override
    public void setRefreshingStatus(boolean status) {
        // Called by the presenter to start or stop the pull-to-refresh spinner.
        mSrlRefresh.setRefreshing(status);
    }

    @Override
    public void setPresenter(Contract.Presenter presenter) {
        mPresenter = presenter;
    }

    @SuppressLint("CheckResult")
    private void selectService(final String type, final String category,
                               final String resource, final HashMap<String, Object> tags){
        // Returns quietly when the fragment is detached, since the forward needs an Activity.
        if(getActivity() == null) {
            return;
        }
        // mStore may be null here, for example right after a city change, before new stores load.
        AppUtils.forwardToSelectService(getActivity(), mStore, type, category, resource, tags,null);
    }

    /**
     * Total scrolled pixels, used as the numerator of the title background ratio.
     */
    public int vOffset = 0;
    public Disposable disposable;

    /**
     * The 102dp height of the top skin block, converted to pixels when the instance is built; it
     * serves as the denominator of the ratio.
     */
    public int mTopSkinBlockHeight = (int) CXSystemUtil.getPxFromDp(102);//首页广告背景皮肤的高度


    private void switchSkin() {
        // Does nothing until the application holds skin info.
        if (MongoApplication.getInstance().getSkinInfo() != null) {

            if (mContent != null) {

                // The block lives inside the RecyclerView header, so it can be absent when that
                // header is not currently laid out.
                AutoloadImageView ivHomeTopSkinBlock = mContent.findViewById(R.id.home_top_skin_block_iv);

                if (ivHomeTopSkinBlock != null) {

                    SkinUtil.loadHomeTopBlockSkin(ivHomeTopSkinBlock);//皮肤切换

                }
            }

            if (mTitle != null) {
                //切换标题栏皮肤
                mTitle.switchSkin();
            }
        }
    }

}
