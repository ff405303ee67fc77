/*
 * Lets the user pick a car brand and then one of its series, filling a CarInfo that is handed on
 * to CarModelListActivity. onCreate builds the views and asks the panel service for brands.
 * Responses come back through jetDataOnUiThread, keyed by request tag. Brand rows are grouped by
 * initial letter and shown in the main list. Series rows fill a second list that slides in over
 * it. Picking a series copies the brand and series fields into car, clears the model fields and
 * starts the model screen for a result, which is forwarded back before this screen closes. The
 * data callbacks read presentModel, which only initViewport sets.
 */
package com.dravotix.android.mongo.module.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.messagecollector.annotation.DataCollector;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Also serves as the comparator that orders brand rows by their group letter.
 */
public class CarSelectBrandSeriesActivity extends com.dravotix.android.mongo.base.PanelActivity<bg> implements View.OnClickListener,
        AdapterView.OnItemClickListener, Comparator<com.dravotix.android.mongo.a.a.j> {

    /**
     * Read from the launch params; decides whether btnBack1 slides the series panel out.
     */
    private String actionTag;

    /**
     * CarInfo being built here; replaced by an empty one when params carry none, but left null
     * when params itself is null.
     */
    private CarInfo car;
    public static final String ACTION_ADD_CAR = "action_add_car";
    public static final String ACTION_COMPLETE_CAR_INFO = "action_complete_car_info";

    /**
     * Matches the CarModelListActivity result in onActivityResult.
     */
    private static final int REQUEST_FILL_CAR_MODEL_COED = 101;
    public static final String TAG = CarSelectBrandSeriesActivity.class.getSimpleName();
    private LinearLayout layout01, layout02;
    ListView listview;
    /**
     * Rows of whichever list was filled last; replaced on each brand or series response and
     * searched by the letter bar.
     */
    List<com.dravotix.android.mongo.a.a.j> datas;
    com.dravotix.android.mongo.module.addcar.f adapter;
    /**
     * Brand whose series were last requested; copied into car on series pick, because series rows
     * keep only indexes.
     */
    private String brandName;
    private bg presentModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_select_brand_series);
        initView();
        // Runs after initView because the brand response writes into listview.
        requestBrands();
    }

    @Override
    public void initViewport(HashMap<String, ?> params, bg presentModel) {
        super.initViewport(params, presentModel);
        this.presentModel = presentModel;
        if (params != null) {
            actionTag = (String) params.get("intent_extra_key_action");
            car = (CarInfo) params.get("intent_extra_key_car_info");
            // An empty CarInfo lets onItemClick write fields without a null check.
            if (car == null) {
                car = new CarInfo();
            }

        } else {
            com.dravotix.android.spruce.c.AppLog.w(TAG, "params is null");
        }
    }

    @Override
    public void jetDataOnUiThread(bg viewModel, String tag) {
        if (tag.equals("getVelBrandList")) {
            dismissProgress();
            //为listview 赋值
            datas = new ArrayList<com.dravotix.android.mongo.a.a.j>();
            int size = presentModel.velBrandList.size();
            for (int i = 0; i < size; i++) {
                com.dravotix.android.mongo.a.a.j info = new com.dravotix.android.mongo.a.a.j();
                com.dravotix.android.mongo.a.a.cy brand = presentModel.velBrandList.get(i);

                // For brand rows, id is the index in velBrandList, not a server brand id.
                info.id = i;
                info.name = brand.velBrandName;
                // Type 1 marks brand rows; series rows below use 2.
                info.type = 1;
                info.url = brand.velBrandLogoUrl;
                // Group is the upper-cased first character of getSelling(name); any character
                // outside A–Z falls into "#". For example, a result starting with "b" gives group
                // "B".
                String firstLetter = com.dravotix.android.mongo.b.f.getInstance().getSelling(info.name).substring(0, 1).toUpperCase();
                if (firstLetter.matches("[A-Z]")) {
                    info.group = firstLetter;
                } else {
                    info.group = "#";
                }

                datas.add(info);
            }


            // Orders groups A–Z with "#" and "@" last; Collections.sort is stable, so rows in one
            // group keep their response order.
            Collections.sort(datas, this);
            adapter = new com.dravotix.android.mongo.module.addcar.f(datas, this);
            listview.setAdapter(adapter);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listview.getAdapter();
                }
            });

            // A brand is already chosen but no series is: skip straight to that brand's series
            // list.
            if (car != null && car.velBrandId != 0 && car.velSeriesId == 0) { //已选品牌但未选车系，直接进入车系列表
                brandName = car.velBrandName;
                requestSeries(car.velBrandName);
            }

        } else if (tag.equals("getVelSeriesList")) {

            dismissProgress();
            //为listview 赋值
            datas = new ArrayList<com.dravotix.android.mongo.a.a.j>();
            int size = presentModel.velSeriesList.size();
            for (int i = 0; i < size; i++) {

                // Each entry in velSeriesList is a brand holding its own list of series.
                com.dravotix.android.mongo.a.a.cy brand = presentModel.velSeriesList.get(i);

                for (int j = 0; j < brand.velSeriesList.size(); j++) {
                    com.dravotix.android.mongo.a.a.j info = new com.dravotix.android.mongo.a.a.j();
                    com.dravotix.android.mongo.a.a.de series = brand.velSeriesList.get(j);
                    // brandId and id keep the indexes i and j so onItemClick can find the entries
                    // in presentModel.velSeriesList again; the third series of the second brand
                    // gets brandId 1 and id 2.
                    info.brandId = i;
                    // Here group is the brand name, not a letter, and these rows are left
                    // unsorted.
                    info.group = brand.velBrandName;
                    info.id = j;
                    info.name = series.velSeriesName;
                    info.type = 2;
                    datas.add(info);
                }
            }
            ListView listview01 = (ListView) findViewById(R.id.listview_01);

            // Gives listview_01 a fresh adapter over the series rows and slides it in with the
            // series title.
            translateInside(layout01, getResources().getString(R.string.str_car_setect_series_title_name), listview01);

        }
    }

    @Override
    public void handleAbnormalOnUiThread(String tag, int errCode, String errMsg) {
        dismissProgress();
        // Error code 90002 shows no toast; every other error shows the network error tip.
        if (errCode != 90002) {
            showToast(getResources().getString(R.string.str_network_error_tip));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack1:
                // In add-car mode, back slides the series panel out and restores the brand title.
                if (ACTION_ADD_CAR.equals(actionTag)) {
                    ListView listView02 = (ListView) layout01.findViewById(R.id.listview_01);
                    translateOutside(layout01, getResources().getString(R.string.str_car_select_brand_title_name), listView02);
                } else if (ACTION_COMPLETE_CAR_INFO.equals(actionTag)) {
                }
                break;
            case R.id.btnBack2:
                // Slides layout02's list out and sets the series title.
                ListView listView03 = (ListView) layout02.findViewById(R.id.listview_02);
                translateOutside(layout02, getResources().getString(R.string.str_car_setect_series_title_name), listView03);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.listview:
                // position indexes the adapter's list, which is the sorted brand datas.
                com.dravotix.android.mongo.a.a.j info = (com.dravotix.android.mongo.a.a.j) adapter.getCarModelList().get(position);
                brandName = info.name;
                requestSeries(info.name);
                break;
            case R.id.listview_01:
                // The series adapter is taken from listview_01, because the adapter field still
                // holds the brand adapter.
                com.dravotix.android.mongo.module.addcar.f adapter1 = (com.dravotix.android.mongo.module.addcar.f) ((ListView) layout01.findViewById(R.id.listview_01)).getAdapter();
                adapter1.setState(true, position);

                com.dravotix.android.mongo.a.a.j info01 = (com.dravotix.android.mongo.a.a.j) adapter1.getCarModelList().get(position);
                //根据id 找到当前 全局区域的车系id，车系名字，车型id, 然后再带到选择车型的界面去；
                com.dravotix.android.mongo.a.a.cy brandInfo = presentModel.velSeriesList.get(info01.brandId);
                // info01.brandId and info01.id are the indexes stored when the series rows were
                // built.
                com.dravotix.android.mongo.a.a.de seriesInfo = brandInfo.velSeriesList.get(info01.id);
                car.velBrandLogoUrl = brandInfo.velBrandLogoUrl;
                car.velBrandId = brandInfo.velBrandId;
                // Uses brandName, set either when a brand was tapped or from the preselected car.
                car.velBrandName = brandName;
                car.velSeriesId = seriesInfo.velSeriesId;
                car.velSeriesName = seriesInfo.velSeriesName;
                car.velCoverImg = seriesInfo.velCoverImg;
                // A new series makes any earlier model and year choice stale, so those fields are
                // reset.
                car.velModelCoverImg = "";      //清空
                car.velModelId = 0;             //清空
                car.velModelName = "";          //清空
                car.carYear = "";               //清空

                //进入 Car Model Activity
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("intent_extra_key_car_info", car);
                // Started with a request code so onActivityResult can pass the model screen's
                // result on.
                com.dravotix.android.spruce.a.ActivityRouter.xNext(this, CarModelListActivity.class, params, REQUEST_FILL_CAR_MODEL_COED);
                break;
        }

    }

    /**
     * 初始化 UI界面
     */
    private void initView() {
        initTitleBar(R.string.str_car_select_brand_title_name, defaultLeftClickListener);
        layout01 = (LinearLayout) findViewById(R.id.layout_01);
        // Both sliding panels start hidden and appear only through translateInside.
        layout01.setVisibility(View.GONE);
        layout02 = (LinearLayout) findViewById(R.id.layout_02);
        layout02.setVisibility(View.GONE);
        listview = (ListView) findViewById(R.id.listview);
        listview.setOnItemClickListener(this);
        layout01.findViewById(R.id.btnBack1).setOnClickListener(this);
        layout02.findViewById(R.id.btnBack2).setOnClickListener(this);


        ((TextView) findViewById(R.id.textDialog)).setVisibility(View.GONE);
        findViewById(R.id.letterBarLayout).setVisibility(View.GONE);
        ((SideBar) findViewById(R.id.letterBar)).setOnLetterTouchListener(new SideBar.OnLetterTouchListener() {


            @Override
            public void onDown(String s) {

            }

            @Override
            public void onSelect(String s) {
                //定位到该首字母的第一项
                int index = 0;
                // Linear scan for the first row whose group equals the touched letter; if none
                // matches, the list jumps to row 0.
                int size = datas.size();
                for (int i = 0; i < size; i++) {
                    if (datas.get(i).group.equals(s)) {
                        index = i;
                        break;
                    }
                }
                listview.setSelection(index);
            }

            @Override
            public void onUp() {

            }
        });

    }


    /**
     * 请求品牌数据
     */
    private void requestBrands() {
        //发起异步车品牌请求
        showProgress();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The reply arrives in jetDataOnUiThread under tag "getVelBrandList", or in
        // handleAbnormalOnUiThread on error.
        com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), params, "getVelBrandList");
    }

    /**
     * ** 功    能： 请求车型列表
     * ** 参    数： null
     * ** 返 回 值： null
     */
    private void requestModels() {
        // Does nothing when car is null; otherwise sends car.velSeriesId under tag
        // "getVelModelList".
        if (car != null) {
            showProgress();
            int seriesId = car.velSeriesId;
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("velSeriesId", seriesId);
            com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), params, "getVelModelList");
        }
    }

    /**
     * <p>请求车系列表</p>
     *
     * @param brandName 车品牌名称
     */
    private void requestSeries(String brandName) {
        showProgress();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Series are looked up by brand name, not by brand id.
        params.put("brandName", brandName);
        com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), params, "getVelSeriesList");
    }

    @Override
    public int compare(com.dravotix.android.mongo.a.a.j o1, com.dravotix.android.mongo.a.a.j o2) {
        // "@" and "#" compare equal to each other and sort after every letter group; letter groups
        // use String.compareTo. For example, "#" against "B" returns 1, so "#" goes after "B".
        if (o1.group.equals("@") || o1.group.equals("#")) {
            return (o2.group.equals("@") || o2.group.equals("#")) ? 0 : 1;
        } else if (o2.group.equals("@") || o2.group.equals("#")) {
            return -1;
        } else {
            return o1.group.compareTo(o2.group);
        }

    }

    /**
     * 动画效果的实现
     *
     * @params layout01 遮罩view
     */
    private void translateOutside(final View layout01, String title, ListView listView1) {
        initTitleBar(title, defaultLeftClickListener);
        // Slides the list from x 0 to the screen width with acceleration over 300 ms. Fill-after
        // keeps it off screen until the end callback hides the panel.
        int width = getResources().getDisplayMetrics().widthPixels;

        TranslateAnimation mAnimation = new TranslateAnimation(0f, width, 0f, 0f);
        mAnimation.setDuration(300);
        mAnimation.setInterpolator(this, android.R.anim.accelerate_interpolator);
        mAnimation.setFillAfter(true);
        listView1.startAnimation(mAnimation);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding the panel once it is off screen stops it covering the brand list.
                layout01.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        switch (requestCode) {
            case REQUEST_FILL_CAR_MODEL_COED:
                switch (resultCode) {
                    case RESULT_OK:
                        // Only a non-null result is forwarded. This screen then closes so the
                        // caller receives the car data from the model screen.
                        if (data != null) {

                            // The result is set before onBackPressed so it is in place when the
                            // activity finishes.
                            setResult(RESULT_OK, data);
                            onBackPressed();

                        }
                        break;
                    default:
                        break;
                }
                break;
        }

    }

    /**
     * 动画效果的实现
     *
     * @params layout01 遮罩view
     */
    private void translateInside(View layout01, String title, ListView listView1) {
        // The panel is shown first. The list then starts one screen width to the right and
        // decelerates to x 0 over 300 ms.
        layout01.setVisibility(View.VISIBLE);
        initTitleBar(title, defaultLeftClickListener);
        // A new adapter over the current datas each time, so the list reflects the latest series
        // response.
        listView1.setAdapter(new com.dravotix.android.mongo.module.addcar.f(datas, this));
        listView1.setOnItemClickListener(this);
        int width = getResources().getDisplayMetrics().widthPixels;

        TranslateAnimation mAnimation = new TranslateAnimation(width, 0f, 0f, 0f);
        mAnimation.setDuration(300);
        mAnimation.setInterpolator(this, android.R.anim.decelerate_interpolator);
        mAnimation.setFillAfter(true);
        listView1.startAnimation(mAnimation);
    }

    @Override
    @DataCollector(method = "onBackPressed", page = "CarSelectBrandSeriesActivity")
    public void onBackPressed() {
        super.onBackPressed();
    }

}
