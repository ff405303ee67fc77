package com.dravotix.android.mongo.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dravotix.cxj.library.CXApplication;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.model.response.LocationInfo;
import com.dravotix.cxj.repository.remote.model.response.citylist.City;
import com.dravotix.cxj.repository.remote.model.response.home.AdSet;
import com.dravotix.cxj.repository.remote.model.response.home.HomeBannerInfo;
import com.dravotix.cxj.repository.remote.model.response.home.RecommendSet;
import com.dravotix.cxj.repository.remote.model.response.home.ServiceSet;
import com.dravotix.cxj.repository.remote.model.response.home.Stores;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import stubserver.StubServer;

/** The home presenter loads the city's services, the store nearest the user and that store's recommendations. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CXApplication.class)
public class PresenterTest {

    static class Page implements Contract.IView {
        final List<String> services = new ArrayList<>();
        final List<String> hots = new ArrayList<>();
        volatile Stores store;
        volatile boolean abnormal = true, done;

        public void trace(String id) { }
        public void callAbnormal(boolean isAbnormal) { abnormal = isAbnormal; }
        public void refreshAd(List<AdSet> maps) { }
        public void refreshBanner(List<HomeBannerInfo> maps) { }
        public void refreshFloats(List<ServiceSet.Float> floats) { }
        public void refreshGoods(List<ServiceSet.Selection> selections) { }
        public void refreshHots(List<RecommendSet.CZRM> czrms) { for (RecommendSet.CZRM c : czrms) hots.add(c.title); }
        public void refreshRecommendedStores(Stores s) { store = s; }
        public void refreshRecommends(List<RecommendSet.WNTJ> wntjs) { }
        public void refreshServices(List<ServiceSet.Service> list) { for (ServiceSet.Service s : list) services.add(s.title); }
        public void setRefreshingStatus(boolean status) { done = true; }
        public void setPresenter(Contract.Presenter presenter) { }
    }

    @Test
    public void sectionsLoadForTheCityAndTheNearestStore() throws Exception {
        StubServer.start();
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        CXRepository.init(code -> Unit.INSTANCE);
        Page page = new Page();
        LocationInfo xuhui = new LocationInfo.Builder().jingDu(121.44).weiDu(31.19).build();
        new Presenter(page).setAnchor(xuhui, new City("310100", "上海", "上海", 1, 31.23, 121.47)).start();
        for (int i = 0; i < 200 && !page.done; i++) Thread.sleep(50);

        assertTrue(page.done);
        assertFalse(page.abnormal);
        assertEquals(List.of("保养", "洗车", "轮胎"), page.services);
        assertEquals(102, page.store.storeInfoVo.getStoreId());
        assertEquals("保养·102", page.hots.get(0));
    }
}
