package com.dravotix.android.mongo.module.home;

import com.dravotix.cxj.repository.remote.model.response.LocationInfo;
import com.dravotix.cxj.repository.remote.model.response.citylist.City;
import com.dravotix.cxj.repository.remote.model.response.home.AdSet;
import com.dravotix.cxj.repository.remote.model.response.home.HomeBannerInfo;
import com.dravotix.cxj.repository.remote.model.response.home.RecommendSet;
import com.dravotix.cxj.repository.remote.model.response.home.ServiceSet;
import com.dravotix.cxj.repository.remote.model.response.home.Stores;

import java.util.HashMap;
import java.util.List;

/**
 * The native home page: the view shows the sections the presenter loads; the actor handles a tap on
 * any card (type, whether login is needed, whether native, the card's parameters).
 */
public interface Contract {

    interface IView {
        void trace(String id);

        void callAbnormal(boolean isAbnormal);

        void refreshAd(List<AdSet> maps);

        void refreshBanner(List<HomeBannerInfo> maps);

        void refreshFloats(List<ServiceSet.Float> floats);

        void refreshGoods(List<ServiceSet.Selection> selections);

        void refreshHots(List<RecommendSet.CZRM> czrms);

        void refreshRecommendedStores(Stores store);

        void refreshRecommends(List<RecommendSet.WNTJ> wntjs);

        void refreshServices(List<ServiceSet.Service> services);

        void setRefreshingStatus(boolean status);

        void setPresenter(Presenter presenter);
    }

    interface Actor {
        void pickup(String type, String category, String resource, HashMap<String, Object> tags);
    }

    interface Presenter {
        /** Sets the place and city the next start() loads for. */
        Presenter setAnchor(LocationInfo location, City city);

        void start();

        void destroy();
    }
}
