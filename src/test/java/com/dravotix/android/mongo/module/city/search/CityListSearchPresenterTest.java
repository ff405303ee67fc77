package com.dravotix.android.mongo.module.city.search;

import static org.junit.Assert.assertEquals;

import com.dravotix.android.app.CXBaseApplication;
import com.dravotix.android.util.CXPreferencesUtil;
import com.dravotix.cxj.repository.remote.model.response.citylist.City;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Search rule: a cached city matches on its name's start or its pinyin's start, typed all lower or all upper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CXBaseApplication.class)
public class CityListSearchPresenterTest {

    private static City city(String code, String name, String full, String acronym) {
        City c = new City(code, name, name);
        c.cityFullPhonetic = full;
        c.cityAcronymPhonetic = acronym;
        return c;
    }

    @Test
    public void searchMatchesNameOrPinyinPrefix() {
        List<City> all = new ArrayList<>();
        all.add(city("310100", "上海", "SHANGHAI", "SH"));
        all.add(city("320100", "南京", "NANJING", "NJ"));
        CXPreferencesUtil.INSTANCE.putList("key_all_city", all);

        List<String> shown = new ArrayList<>();
        int[] none = {0};
        CityListSearchPresenter p = new CityListSearchPresenter(new CityListSearchContract.View() {
            public void showNoneRslt() { none[0]++; }
            public void showResult(List<? extends City> rslt) { for (City c : rslt) shown.add(c.cityCode); }
            public void showLoading() { }
            public void hideLoading() { }
        });
        p.search("nj");
        assertEquals(1, none[0]);

        p.loadData();
        p.search("南");
        p.search("nj");
        p.search("SHANG");
        assertEquals(List.of("320100", "320100", "310100"), shown);
        p.search("hz");
        assertEquals(2, none[0]);
    }
}
