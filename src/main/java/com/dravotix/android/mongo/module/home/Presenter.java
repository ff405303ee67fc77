package com.dravotix.android.mongo.module.home;

import com.dravotix.android.util.CXLogUtil;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.model.response.LocationInfo;
import com.dravotix.cxj.repository.remote.model.response.citylist.City;
import com.dravotix.cxj.repository.remote.model.response.home.RecommendSet;
import com.dravotix.cxj.repository.remote.model.response.home.ServiceSet;
import com.dravotix.cxj.repository.remote.model.response.home.Stores;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Loads the home sections for the anchored city and place: services (banner, services, goods,
 * floats), ads, the nearest store and, for that store, the hot and recommended cards. The services
 * answer decides whether the page shows its error layout; refreshing ends when all four answered.
 */
public class Presenter implements Contract.Presenter {

    private static final String TAG = "cx_home";
    /** "No store": the server picks recommendations for the city alone. */
    private static final int NO_STORE = -1;

    private final Contract.IView view;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private LocationInfo location;
    private City city;

    public Presenter(Contract.IView view) {
        this.view = view;
    }

    @Override
    public Contract.Presenter setAnchor(LocationInfo location, City city) {
        this.location = location;
        this.city = city;
        return this;
    }

    @Override
    public void start() {
        disposables.clear();
        final AtomicInteger pending = new AtomicInteger(4);
        final Runnable done = () -> {
            if (pending.decrementAndGet() == 0) view.setRefreshingStatus(false);
        };
        CXRepository repo = CXRepository.INSTANCE;
        disposables.add(repo.getHomeServices(city).subscribe((ServiceSet s) -> {
            view.callAbnormal(false);
            view.refreshBanner(s.banner);
            view.refreshServices(s.services);
            view.refreshGoods(s.selectionVOs);
            view.refreshFloats(s.photoFloats);
            done.run();
        }, e -> {
            CXLogUtil.e(TAG, "home services: " + e.getMessage());
            view.callAbnormal(true);
            done.run();
        }));
        disposables.add(repo.getHomeAds(city).subscribe(ads -> {
            view.refreshAd(ads);
            done.run();
        }, e -> done.run()));
        double lng = location == null ? 0 : location.jingDu, lat = location == null ? 0 : location.weiDu;
        disposables.add(repo.getHomeStores(city, lng, lat, NO_STORE).subscribe((Stores stores) -> {
            view.refreshRecommendedStores(stores);
            done.run();
            loadRecommends(stores.storeInfoVo == null ? NO_STORE : stores.storeInfoVo.getStoreId(), done);
        }, e -> {
            done.run();
            loadRecommends(NO_STORE, done);
        }));
    }

    private void loadRecommends(int storeId, Runnable done) {
        disposables.add(CXRepository.INSTANCE.getHomeRecommends(city, storeId).subscribe((RecommendSet r) -> {
            view.refreshHots(r.recommendedCZRM);
            view.refreshRecommends(r.recommendedWNTJ);
            done.run();
        }, e -> done.run()));
    }

    @Override
    public void destroy() {
        disposables.clear();
    }
}
