/*
 * Shows a city picker: a header with the caller's located city and a four-column grid of hot
 * cities, above a list of all cities grouped by the upper-cased first letter of their phonetic
 * spelling, with a letter side bar. initViewport reads the located city from the intent map, shows
 * progress and requests getCityList through Panel. jetDataOnUiThread then fills both adapters and
 * the side bar from the response, and handleAbnormalOnUiThread reports a failed request. Picking a
 * city through selectCity returns it to the caller as an OK result and leaves the screen.
 */
package com.dravotix.android.mongo.module.citylist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.widget.peccancy.SideBar;
import com.dravotix.android.mongo.widget.recyclerview.e;
import com.umeng.socialize.utils.g;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CityListActivity extends PanelActivity<CityListModel> {
    public final static String TAG = CityListActivity.class.getSimpleName();
    public final static String CITY_ENTRANCE_TAG = "city_entrance_tag";
    /**
     * The LOCATION keys are read from the incoming intent map, while the SELECTED keys carry the
     * picked city back in the result intent.
     */
    public final static String INTENT_EXTRA_KEY_LOCATION_CITY_NAME  = "intent_extra_key_location_city_name";
    public final static String INTENT_EXTRA_KEY_LOCATION_CITY = "intent_extra_key_location_city";
    public final static String INTENT_EXTRA_KEY_SELECTED_CITY_NAME = "intent_extra_key_selected_city_name";
    public final static String INTENT_EXTRA_KEY_SELECTED_CITY = "intent_extra_key_selected_city";
    private String mLocationCityName;
    City locationCity;
    ListView moreCityListView;
    HotCityAdapter mHotCityAdapter;
    MoreCityAdapter moreCityAdapter;
    private TextView locationNoServiceTv;
    private LinearLayout locationCityLayout;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private RecyclerView mHotCityRecyclerView;
    SideBar sideBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);
        initTitleBar(R.string.str_city_list_title_name, defaultLeftClickListener);
        initView();
        initViewData();
    }

    private void initView() {
        moreCityListView = (ListView) findViewById(R.id.more_city_listview);

        // Header and footer are added before setAdapter because older ListView versions throw an
        // IllegalStateException when a header is added after an adapter is set.
        moreCityListView.addHeaderView(initHeaderLayout());
        moreCityListView.addFooterView(initFooterLayout());

        moreCityAdapter = new MoreCityAdapter(this);
        moreCityListView.setAdapter(moreCityAdapter);
        moreCityListView.setOnItemClickListener(new MoreCityItemClickListener(this));

        sideBar = (SideBar)findViewById(R.id.letterBar);
        // 先把letterbar设置为不可见
        sideBar.setVisibility(View.GONE);
        sideBar.setOnLetterTouchListener(new SideBarLetterTouchListener(this));
    }

    private View initHeaderLayout() {
        headerLayout = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.layout_hot_city, null, false);
        locationCityLayout = (LinearLayout) headerLayout.findViewById(R.id.layout_location_city);
        locationCityLayout.setOnClickListener(new LocationCityClickListener(this));

        locationNoServiceTv = (TextView) headerLayout.findViewById(R.id.location_no_servise_tv);
        locationNoServiceTv.setVisibility(View.GONE);

        mHotCityRecyclerView = (RecyclerView) headerLayout.findViewById(R.id.city_list_grid);

        mHotCityAdapter = new HotCityAdapter(this);
        mHotCityRecyclerView.setAdapter(mHotCityAdapter);
        // The hot cities are laid out four per row.
        mHotCityRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mHotCityRecyclerView.addItemDecoration(new e(40));
        mHotCityAdapter.setOnItemClickListener(new HotCityItemClickListener(this));
        return headerLayout;
    }

    private View initFooterLayout() {
        footerLayout = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.layout_bottom_tip_for_city, null, false);
        return footerLayout;
    }

    private void initViewData() {
        ((TextView) findViewById(R.id.location_city_name)).setText(mLocationCityName);
    }

    public void selectCity(City city) {
        // A null city leaves the result unset and the screen open.
        if (city == null) {
            g.d("selectCity", "city is null");
        } else {
            g.d("selectCity", city.cityName);
            Intent intent = new Intent();
            intent.putExtra(INTENT_EXTRA_KEY_SELECTED_CITY_NAME, city.cityName);
            intent.putExtra(INTENT_EXTRA_KEY_SELECTED_CITY, city);
            // The caller receives RESULT_OK with both the city name and the whole City, and
            // onBackPressed then closes this screen.
            this.setResult(RESULT_OK, intent);
            onBackPressed();
        }
    }

    @Override
    public void initViewport(HashMap<String, ?> intentMap, CityListModel myModel) {
        if(intentMap != null) {
            mLocationCityName = (String) intentMap.get(INTENT_EXTRA_KEY_LOCATION_CITY_NAME);
            // Either value stays null when the map lacks its key, and a null locationCity later
            // counts as not in service.
            locationCity = (City) intentMap.get(INTENT_EXTRA_KEY_LOCATION_CITY);
        }
        showProgress();
        HashMap<String, String> params = new HashMap<>();
        params.put("cityName", "");
        Panel.request(myModel(), params, "getCityList");
    }

    @Override
    public void jetDataOnUiThread(CityListModel model, String method) {
        dismissProgress();
        // Only the getCityList response is handled, matching the method name passed to
        // Panel.request.
        if ("getCityList".equals(method)) {
            List<City> cityList = model.response.getResponseByList();
            // The no-service tip and the clickable state of the location row both follow the same
            // membership test, so a located city missing from the list shows the tip and cannot be
            // tapped.
            locationNoServiceTv.setVisibility(isCityInService(locationCity, cityList) ? View.GONE : View.VISIBLE);
            locationCityLayout.setClickable(isCityInService(locationCity, cityList));
            mHotCityAdapter.setCityList(getHotCityList(cityList));
            // group must run before getGroupSet, since it is what sets each city's group field
            // that the side bar letters are built from.
            moreCityAdapter.setCityList(group(cityList));
            sideBar.setShowString(getGroupSet(moreCityAdapter.getCityList()));
            // The side bar stays hidden until the first list arrives, so it never shows letters
            // for an empty list.
            sideBar.setVisibility(View.VISIBLE);
        }
    }

    private boolean isCityInService(City city, List<City> cityList) {
        // Membership uses City's equals, so the located city matches only if equals treats it as
        // the same as one of the listed cities.
        return cityList.contains(city);
    }

    private List<City> getHotCityList(List<City> cityList) {
        List<City> hotCityList = new ArrayList<>();
        for (City city : cityList) {
            // A value of 1 marks a hot city; the hot list keeps the response order.
            if(city.isHotCity == 1) {
                hotCityList.add(city);
            }
        }
        return hotCityList;
    }

    private List<City> group(List<City> cityList) {
        // Groups are written into the passed City objects, and that same list is sorted in place
        // by City's own ordering and returned. Each cityPhonetic must be non-empty, as
        // substring(0, 1) throws otherwise; for example "beijing" gives group "B" and "1abc" gives
        // "#".
        int count = cityList.size();
        for(int i = 0; i < count; i++) {
            City city = cityList.get(i);
            // 拼音首字母不在A-Z内的归入"#"组
            String firstLetter = city.cityPhonetic.substring(0, 1).toUpperCase();
            if (!firstLetter.matches("[A-Z]")) {
                firstLetter = "#";
            }
            city.group = firstLetter;
        }
        Collections.sort(cityList);
        return cityList;
    }

    private String[] getGroupSet(List<City> cityList) {
        // A set removes duplicate groups, so ten cities under "B" yield one letter.
        Set<String> groupSet = new HashSet<>();
        for(City city : cityList) {
            groupSet.add(city.group);
        }
        String[] groups = groupSet.toArray(new String[groupSet.size()]);
        // Sorting puts "#" first because its character code is below "A", so groups {S, #, B}
        // become [#, B, S].
        Arrays.sort(groups);
        return groups;
    }

    @Override
    public void handleAbnormalOnUiThread(String s, int i, String s1) {
        // Progress is dismissed for any failed request, but only a getCityList failure shows its
        // message as a toast.
        dismissProgress();
        if ("getCityList".equals(s)) {
            showToast(s1);
        }
    }
}
