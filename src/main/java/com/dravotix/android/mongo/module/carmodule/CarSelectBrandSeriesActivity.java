/*
 * Lets the user pick a car brand and then one of its series, and fills the shared CarInfo before
 * opening the model list page. initViewport supplies the view model and car, and onCreate builds
 * the views and requests the brand list. Each server reply comes back through jetDataOnUiThread,
 * keyed by action name. A brand reply fills the sorted, letter-grouped main list. Clicking a brand
 * requests its series, whose reply slides in layout_01 with a flat series list. Clicking a series
 * copies the brand and series fields into mCar and starts CarModelListActivity for a result, and
 * an OK result is passed straight back to this page's caller.
 */
package com.dravotix.android.mongo.module.carmodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.spruce.service.ServiceMediator;
import com.dravotix.android.c.a.a.MongoAspect;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.VelBrand;
import com.dravotix.android.mongo.service.models.VelSeries;
import com.dravotix.android.mongo.a.a.CarItem;
import com.dravotix.android.mongo.b.CharacterUtil;
import com.dravotix.android.mongo.base.BaseActivity;
import com.dravotix.android.mongo.module.addcar.CarListAdapter;
import com.dravotix.android.mongo.widget.SideBar;
import com.dravotix.android.uniform.a.PageNavigator;
import com.dravotix.android.spruce.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 选择车品牌和车系的页面
 */
public class CarSelectBrandSeriesActivity extends BaseActivity<CarBrandSeriesViewModel> implements View.OnClickListener,
        AdapterView.OnItemClickListener, Comparator<CarItem> {
    /**
     * The action values are compared against mActionTag; the series layer's back button only
     * slides the layer out when the action is ACTION_ADD_CAR.
     */
    public static final String TAG = CarSelectBrandSeriesActivity.class.getSimpleName();
    public static final String ACTION_ADD_CAR = "action_add_car";
    public static final String ACTION_COMPLETE_CAR_INFO = "action_complete_car_info";

    /**
     * Request code for CarModelListActivity, matched again in onActivityResult.
     */
    private final static int REQUEST_FILL_CAR_MODEL_COED = 101;

    /**
     * Car being built up. It is taken from the viewport or replaced by a new CarInfo when the
     * viewport holds none; it stays null only when the viewport itself is null.
     */
    private CarInfo mCar;
    /**
     * jetDataOnUiThread reads velBrandList and velSeriesList from this field, set in initViewport,
     * rather than from its own viewmodel argument.
     */
    private CarBrandSeriesViewModel presentModel;

    private String mActionTag;

    /**
     * Kept apart from the list items because series items carry only the brand name in their
     * group; it is copied into mCar.velBrandName when a series is clicked.
     */
    private String brandName;

    CarListAdapter adapter;
    ListView listview;
    /**
     * Rebuilt on every reply: brand items after getVelBrandList, series items after
     * getVelSeriesList.
     */
    List<CarItem> datas;
    /**
     * layout_01 holds the series list and layout_02 a further list; both start hidden and are
     * shown by translateInside.
     */
    private LinearLayout layout_01, layout_02;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_select_brand_series);
        initView();
        // Views must exist before the request, because the reply fills listview and reads
        // layout_01.
        requestBrands();
    }

    @Override
    public void initViewport(HashMap<String, ?> viewport, CarBrandSeriesViewModel model) {
        super.initViewport(viewport, model);
        presentModel = model;
        if (viewport != null) {
            //action
            mActionTag = (String) viewport.get("intent_extra_key_action");
            //车辆信息
            mCar = (CarInfo) viewport.get("intent_extra_key_car_info");
            // A fresh CarInfo lets the later field writes and the velBrandId check in
            // jetDataOnUiThread run without a null check.
            if (mCar == null) {
                mCar = new CarInfo();
            }
        } else {
            LogUtil.w(TAG, "params is null");
        }
    }

    @Override
    public void handleAbnormalOnUiThread(String action, int returnCode, String error) {
        dismissProgress();
        // Code 90002 only clears the progress dialog; every other code also shows the network
        // error toast.
        switch (returnCode) {
            case 90002:
                break;

            default:
                showToast(getResources().getString(R.string.str_network_error_tip));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        ListView listView = null;
        switch (v.getId()) {
            case R.id.btnBack1:

                //add car
                if (ACTION_ADD_CAR.equals(mActionTag)) {
                    listView = (ListView) layout_01.findViewById(R.id.listview_01);
                    translateOutside(layout_01, getResources().getString(R.string.str_car_select_brand_title_name), listView);
                }//complete car info
                else if (ACTION_COMPLETE_CAR_INFO.equals(mActionTag)) {
                }
                break;
            case R.id.btnBack2:
                listView = (ListView) layout_02.findViewById(R.id.listview_02);
                translateOutside(layout_02, getResources().getString(R.string.str_car_setect_series_title_name), listView);
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> p, View v, int position, long id) {
        // One listener serves both the brand list and the series list, told apart by the parent's
        // view id.
        switch (p.getId()) {
            case R.id.listview:
                // 将车品牌的名称记录，供点击最后一层的选项的时候使用
                CarItem item = (CarItem) adapter.getCarModelList().get(position);
                brandName = item.name;

                requestSeries(item.name);
                break;
            case R.id.listview_01:
                // This is the adapter made in translateInside, not the adapter field, which still
                // holds the brand list.
                CarListAdapter _adapter = (CarListAdapter) ((ListView) layout_01.findViewById(R.id.listview_01)).getAdapter();
                _adapter.setState(true, position);
                CarItem item1 = (CarItem) _adapter.getCarModelList().get(position);
                // brandId indexes the outer velSeriesList and id indexes that brand's own
                // velSeriesList, as set when the series items were built.
                VelBrand velBrand = presentModel.velSeriesList.get(item1.brandId);
                VelSeries velSeries = velBrand.velSeriesList.get(item1.id);

                mCar.velBrandLogoUrl = velBrand.velBrandLogoUrl;
                mCar.velBrandId = velBrand.velBrandId;
                mCar.velBrandName = brandName;

                mCar.velSeriesId = velSeries.velSeriesId;
                mCar.velSeriesName = velSeries.velSeriesName;
                mCar.velCoverImg = velSeries.velCoverImg;

                // Model-level fields are cleared so that a model or year chosen for an earlier
                // series does not carry over to the new one.
                mCar.velModelCoverImg = "";
                mCar.velModelId = 0;
                mCar.velModelName = "";
                mCar.carYear = "";

                HashMap<String, Object> param = new HashMap<String, Object>();
                param.put("intent_extra_key_car_info", mCar);
                // The car travels to the model page in the param map, and its result comes back
                // under REQUEST_FILL_CAR_MODEL_COED.
                PageNavigator.xNext(CarSelectBrandSeriesActivity.this, CarModelListActivity.class, param, REQUEST_FILL_CAR_MODEL_COED);

                break;
        }
    }


    /**
     * 初始化View
     */
    private void initView() {

        initTitleBar(R.string.str_car_select_brand_title_name, defaultLeftClickListener);

        //车系layout的view
        layout_01 = (LinearLayout) findViewById(R.id.layout_01);
        // Both sub-layers stay hidden until series data arrives.
        layout_01.setVisibility(View.GONE);

        //列表的layout的view
        layout_02 = (LinearLayout) findViewById(R.id.layout_02);
        layout_02.setVisibility(View.GONE);

        //列表的listView
        listview = (ListView) findViewById(R.id.listview);
        listview.setOnItemClickListener(this);

        //返回按钮
        layout_01.findViewById(R.id.btnBack1).setOnClickListener(this);
        layout_02.findViewById(R.id.btnBack2).setOnClickListener(this);

        //点击字母时弹出的文本框
        TextView textDialog = (TextView) findViewById(R.id.textDialog);
        textDialog.setVisibility(View.GONE);
        // The letter bar and its popup text are hidden, though the touch listener is still
        // attached below.
        findViewById(R.id.letterBarLayout).setVisibility(View.GONE);

        //字母条
        SideBar letterBar = (SideBar) findViewById(R.id.letterBar);
        LetterTouchListener listener = new LetterTouchListener(this);
        letterBar.setOnLetterTouchListener(listener);
    }

    /**
     * 请求车品牌
     */
    private void requestBrands() {
        showProgress();
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        // The reply arrives in jetDataOnUiThread with the action "getVelBrandList", or in
        // handleAbnormalOnUiThread on failure.
        ServiceMediator.Panel.request(myModel(), requestParams, "getVelBrandList");
    }

    /**
     * 请求车车系
     *
     * @param brandName brandName
     */
    private void requestSeries(String brandName) {
        showProgress();
        HashMap<String, Object> requestParams = new HashMap<String, Object>();
        // The server looks series up by brand name, not by brand id.
        requestParams.put("brandName", brandName);
        ServiceMediator.Panel.request(myModel(), requestParams, "getVelSeriesList");
    }

    /**
     * 请求车车型
     */
    private void requestModels() {
        if (mCar != null) {
            showProgress();
            // Sends the chosen series id under "velSeriesId" with the action "getVelModelList".
            int velSeriesId = mCar.velSeriesId;
            HashMap<String, Object> requestParams = new HashMap<String, Object>();
            requestParams.put("velSeriesId", velSeriesId);
            ServiceMediator.Panel.request(myModel(), requestParams, "getVelModelList");
        }
    }

    /**
     * 处理请求返回的数据
     */
    @Override
    public void jetDataOnUiThread(CarBrandSeriesViewModel viewmodel, String action) {
        if (action.equals("getVelBrandList")) {//请求车品牌成功

            dismissProgress();

            //将车品牌加入datas中
            datas = new ArrayList<CarItem>();
            // item.id records the index into velBrandList before sorting, so it stays tied to the
            // server order.
            int velBrandSize = presentModel.velBrandList.size();
            for (int i = 0; i < velBrandSize; i++) {
                CarItem item = new CarItem();
                VelBrand velBrand = presentModel.velBrandList.get(i);
                item.id = i;
                item.name = velBrand.velBrandName;
                item.type = 1;
                item.url = velBrand.velBrandLogoUrl;
                // The group is the upper-cased first character of CharacterUtil's string for the
                // name; anything outside A to Z goes to "#", so a string starting with "4" is
                // grouped under "#".
                String selling = CharacterUtil.getInstance().getSelling(item.name);
                String sort = selling.substring(0, 1).toUpperCase();
                if (sort.matches("[A-Z]")) {
                    item.group = sort;
                } else {
                    item.group = "#";
                }
                datas.add(item);
            }

            //排序
            Collections.sort(datas, this);

            //建立适配器
            adapter = new CarListAdapter(datas, this);
            listview.setAdapter(adapter);//给listview设置适配器

            //显示车品牌界面
            runOnUiThread(new ShowBrandListRunnable(this));

            //已有车品牌但还没有车系时，直接请求该品牌的车系
            if (mCar.velBrandId != 0 && mCar.velSeriesId == 0) {
                brandName = mCar.velBrandName;
                requestSeries(mCar.velBrandName);
            }
        }
        //处理请求车系的方法
        else if (action.equals("getVelSeriesList")) { //请求车系成功

            dismissProgress();

            //重建datas
            datas = new ArrayList<CarItem>();

            int velSeriesSize = presentModel.velSeriesList.size();
            for (int i = 0; i < velSeriesSize; i++) {

                // The series list is flattened. For two brands with 3 and 2 series there are 5
                // items, and the first series of the second brand gets brandId 1 and id 0.
                VelBrand velBrand = presentModel.velSeriesList.get(i);

                for (int j = 0; j < velBrand.velSeriesList.size(); j++) {
                    CarItem item = new CarItem();
                    VelSeries velSeries = velBrand.velSeriesList.get(j);
                    item.brandId = i;
                    item.group = velBrand.velBrandName;
                    item.id = j;
                    item.name = velSeries.velSeriesName;
                    item.type = 2;
                    datas.add(item);
                }

            }

            // Series items are shown in server order and are not sorted with compare.
            ListView listview_01 = (ListView) findViewById(R.id.listview_01);
            translateInside(layout_01, getResources().getString(R.string.str_car_setect_series_title_name), listview_01);
        }
    }

    /**
     * Letter groups sort alphabetically, and "@" and "#" go after all letters. For example, "#"
     * against "A" gives 1, "A" against "#" gives -1, and "#" against "@" gives 0.
     */
    @Override
    public int compare(CarItem arg0, CarItem arg1) {
        // "@" 和 "#" 分组排在字母分组之后
        boolean secondIsOther = arg1.group.equals("@") || arg1.group.equals("#");
        if (arg0.group.equals("@") || arg0.group.equals("#"))
            return secondIsOther ? 0 : 1;
        if (secondIsOther)
            return -1;
        return arg0.group.compareTo(arg1.group);
    }

    /**
     * Slides the list from its place to one screen width right over 300 ms, accelerating.
     * fillAfter keeps it off-screen at the end, and TranslateOutListener receives the layer view.
     * The title is reset to _title.
     */
    private void translateOutside(View view, String _title, ListView listView) {
        // 标题
        initTitleBar(_title, defaultLeftClickListener);

        //动画
        int pixels = getResources().getDisplayMetrics().widthPixels;
        TranslateAnimation animation = new TranslateAnimation(0, pixels, 0, 0f);
        animation.setDuration(300);
        animation.setInterpolator(CarSelectBrandSeriesActivity.this, android.R.anim.accelerate_interpolator);
        animation.setFillAfter(true);
        listView.startAnimation(animation);

        //动画监听
        animation.setAnimationListener(new TranslateOutListener(this, view));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            /**
             * 选车型界面
             */
            case REQUEST_FILL_CAR_MODEL_COED:
                // Only an OK result carrying data is passed back to this page's caller and closes
                // the page; a cancel or a null intent leaves the user on the series list.
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        if (data != null) {
                            setResult(Activity.RESULT_OK, data);
                            onBackPressed();
                        }
                        break;
                }
                break;
        }
    }

    @Override
    @MongoAspect(method = "onBackPressed", page = "CarSelectBrandSeriesActivity")
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows the layer, binds a new adapter over the current datas, and slides the list in from the
     * right screen edge to 0 over 300 ms, decelerating. The local adapter shadows the field, so
     * the brand list's click handling still reads the brand adapter.
     */
    private void translateInside(View view, String _title, ListView listView) {
        view.setVisibility(View.VISIBLE);

        // 标题
        initTitleBar(_title, defaultLeftClickListener);

        //适配器
        CarListAdapter adapter = new CarListAdapter(datas, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        //动画
        int pixels = getResources().getDisplayMetrics().widthPixels;
        TranslateAnimation animation = new TranslateAnimation(pixels, 0, 0, 0);
        animation.setDuration(300);
        animation.setInterpolator(CarSelectBrandSeriesActivity.this, android.R.anim.decelerate_interpolator);
        animation.setFillAfter(true);
        listView.startAnimation(animation);
    }
}
