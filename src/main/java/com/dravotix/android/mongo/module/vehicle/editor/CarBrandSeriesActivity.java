/*
 * Lets the user pick a car brand and then a series, and returns the car with those fields filled
 * in. onCreate reads the car passed in and starts loading brands, which are built into CarModel
 * rows grouped by first letter, sorted and shown with a letter sidebar. Tapping a brand loads its
 * series, which slide in on the layout_01 overlay. Tapping a series writes brand and series data
 * into the car, clears the model-level fields and finishes with RESULT_OK. The datas field is
 * replaced by each response and feeds whichever list is shown next, and back navigation slides
 * overlays out before leaving the screen.
 */
package com.dravotix.android.mongo.module.vehicle.editor;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.ViewProvider;
import com.dravotix.android.mongo.analytics.TraceContext;
import com.dravotix.android.mongo.component.nonet.CommonWrapperView;
import com.dravotix.android.mongo.service.NetRequestAbnormalUtil;
import com.dravotix.android.mongo.util.CharacterParser;
import com.dravotix.android.mongo.util.RouterUtils;
import com.dravotix.android.mongo.widget.SideBar;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXToastUtil;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;
import com.dravotix.cxj.repository.remote.model.response.vehicle.VelBrand;
import com.dravotix.cxj.repository.remote.model.response.vehicle.VelSeries;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as its own Comparator for brand rows and as the click listener for the back buttons and for
 * both lists.
 */
public class CarBrandSeriesActivity extends MongoActivity implements View.OnClickListener, Comparator<CarModel>,
        AdapterView.OnItemClickListener {

    /**
     * ADD CAR
     */
    public static final String ACTION_ADD_CAR = "action_add_car";
    /**
     * 补充车型数据
     */
    public static final String ACTION_COMPLETE_CAR_INFO = "action_complete_car_info";

    public static final String TAG = "cx_car_" + CarBrandSeriesActivity.class.getSimpleName();

    /**
     * Last series response, indexed by the brandId of series rows; it stays null until a series
     * request succeeds.
     */
    private List<VelBrand> mBrands = null;

    /**
     * Rows for the list being shown next; each brand or series response replaces the list, and the
     * list is handed to the adapter as is.
     */
    private List<CarModel> datas;

    private CarBrandOrSeriesAdapter adapter;

    private LinearLayout layout_01;
    private LinearLayout layout_02;
    private ListView listview;

    private Disposable brandDisposable = null;
    private Disposable seriesDisposable = null;

    /**
     * Brand whose series were last requested; it is written into the car when a series is picked.
     */
    private String brandName;

    /**
     * Car being edited, read from the route parameters and sent back as the result.
     */
    private Car mCar;

    @Override
    public String getPageName() {
        return "a_我的爱车_品牌车系选择";
    }

    /**
     * Hides both overlay layers, the letter popup and the sidebar until brands arrive, then wires
     * the sidebar touches and the reload button.
     */
    private void initView() {

        initTitleBar(R.string.str_car_select_brand_title_name, defaultLeftClickListener);

        layout_01 = (LinearLayout) findViewById(R.id.layout_01);
        layout_01.setVisibility(View.GONE);

        layout_02 = (LinearLayout) findViewById(R.id.layout_02);
        layout_02.setVisibility(View.GONE);

        listview = (ListView) findViewById(R.id.listview);
        listview.setOnItemClickListener(this);
        layout_01.findViewById(R.id.btnBack1).setOnClickListener(this);
        layout_02.findViewById(R.id.btnBack2).setOnClickListener(this);

        TextView textDialog = (TextView) findViewById(R.id.textDialog);
        textDialog.setVisibility(View.GONE);

        findViewById(R.id.letterBarLayout).setVisibility(View.GONE);

        SideBar sideBar = (SideBar) findViewById(R.id.letterBar);
        sideBar.setOnLetterTouchListener(new SideBar.OnLetterTouchListener() {
            @Override
            public void onLetterClick(String string, int index) {
            }

            @Override
            public void onLetterTouch(String string, int index) {

                TextView textDialog = (TextView) findViewById(R.id.textDialog);
                textDialog.setVisibility(View.VISIBLE);
                textDialog.setText(string);
                // The char is promoted to int, which equals the hashCode of a one-letter group
                // string. Touching "C" passes 67, the same as "C".hashCode(), so the adapter finds
                // the first brand in group C. A letter with no brands gives -1, and the list does
                // not move.
                int position = adapter.getPositionForSection(string.charAt(0));
                if (position != -1) {
                    listview.setSelection(position);
                }
            }

            @Override
            public void onActionUp() {
                // Hides the letter popup when the finger lifts off the sidebar.
                TextView textDialog = (TextView) findViewById(R.id.textDialog);
                textDialog.setVisibility(View.GONE);
            }
        });

        setOnReloadClickListener(new CommonWrapperView.OnReloadClickListener() {

            @Override
            public void onReloadClick(View view) {
                // Clears the error layout before retrying the brand request.
                showNoNetLayout(false);

                requestBrands();
            }
        });
    }

    /**
     * Records the trace event for the series layer's back button.
     */
    private void onHideDrawer() {
        CXTraceUtil.INSTANCE.note(
                TraceContext.instance(),
                "mycar_select_car_line_page_back_btn_click"
        );
    }

    @Override
    public ViewProvider getViewProvider() {
        return new ViewProvider() {
            @Override
            public View getRootView() {
                return getLayoutInflater().inflate(R.layout.activity_car_brand_series, null);
            }
        };
    }

    /**
     * Closes the topmost visible overlay first, checking layout_02 before layout_01, and leaves
     * the screen only when neither is showing. The overlay itself turns GONE only when its
     * slide-out animation ends.
     */
    @Override
    public void onBackPressed() {

        CXTraceUtil.INSTANCE.note(
                TraceContext.instance(),
                "mycar_select_car_brand_page_back_btn_click"
        );

        if (layout_02.getVisibility() == View.VISIBLE) {

            ListView listview = (ListView) layout_02.findViewById(R.id.listview_02);
            translateOutside(layout_02, getResources().getString(R.string.str_car_setect_series_title_name), listview);

        }
        else if (layout_01.getVisibility() == View.VISIBLE) {

            ListView listview = (ListView) layout_01.findViewById(R.id.listview_01);
            translateOutside(layout_01, getResources().getString(R.string.str_car_select_brand_title_name), listview);

        }
        else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack1:

                ListView listview1 = (ListView) layout_01.findViewById(R.id.listview_01);
                translateOutside(layout_01, getResources().getString(R.string.str_car_select_brand_title_name), listview1);

                onHideDrawer();

                break;

            case R.id.btnBack2:

                ListView listview2 = (ListView) layout_02.findViewById(R.id.listview_02);
                translateOutside(layout_02, getResources().getString(R.string.str_car_setect_series_title_name), listview2);

                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Read before requestBrands, because the brand response checks mCar to decide whether to
        // jump straight to the series step.
        mCar = (Car) RouterUtils.getParamValue(this, "intent_extra_key_param_car");

        initView();

        requestBrands();
    }

    /**
     * Disposes both requests so their callbacks do not touch this screen after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (brandDisposable != null) {
            brandDisposable.dispose();
        }
        if (seriesDisposable != null) {
            seriesDisposable.dispose();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {
            case R.id.listview: // 品牌列表

                CarModel car = adapter.getCarModelList().get(position);
                // The brand name is kept both for the series request and for the result.
                brandName = car.name;

                requestSeries(brandName);

                break;

            case R.id.listview_01: // 车系列表

                CarBrandOrSeriesAdapter adapter01 = (CarBrandOrSeriesAdapter) ((ListView) layout_01.findViewById(R.id.listview_01)).getAdapter();
                // Marks the tapped series as the selected row in the overlay list's adapter.
                adapter01.setState(true, position);

                CarModel model = adapter01.getCarModelList().get(position);

                // brandId and id were set from loop indices when the series rows were built, so
                // they index straight back into mBrands and that brand's series list. For example,
                // the third series of the second brand has brandId 1 and id 2.
                VelBrand velBrand = mBrands.get(model.brandId);

                VelSeries velSeries = velBrand.velSeriesList.get(model.id);


                mCar.velBrandLogoUrl = velBrand.velBrandLogoUrl;
                mCar.velBrandId = velBrand.velBrandId;
                mCar.velBrandName = brandName;

                mCar.velSeriesId = velSeries.velSeriesId;
                mCar.velSeriesName = velSeries.velSeriesName;
                mCar.velCoverImg = velSeries.velCoverImg;

                // Model, year and model cover are cleared because they belonged to the previously
                // chosen series.
                mCar.velModelCoverImg = "";
                mCar.velModelId = 0;
                mCar.velModelName = "";
                mCar.carYear = "";

                Intent intent01 = new Intent();
                // Returns the updated car under the same key it was read from in onCreate.
                intent01.putExtra("intent_extra_key_param_car", mCar);
                setResult(RESULT_OK, intent01);

                finish();

                break;
        }
    }

    /**
     * Orders rows by group and puts "@" and "#" after every other group. Two special groups
     * compare equal. A special o1 against a normal o2 returns Integer.MAX_VALUE, a positive value
     * that places o1 later, and a normal o1 against a special o2 returns -1. Otherwise plain
     * String order applies, so "B" comes before "C".
     */
    @Override
    public int compare(CarModel o1, CarModel o2) {
        boolean o2Special = o2.group.equals("@") || o2.group.equals("#");
        if (o1.group.equals("@") || o1.group.equals("#")) {
            return o2Special ? 0 : Integer.MAX_VALUE;
        }
        else if (o2Special) {
            return -1;
        }
        else {
            return o1.group.compareTo(o2.group);
        }
    }

    /**
     * Loads all brands, turns them into letter-grouped rows and shows them in the main list.
     */
    private void requestBrands() {

        showProgress();

        // Disposes any earlier brand request so only the newest response fills the list.
        if (brandDisposable != null) {
            brandDisposable.dispose();
        }

        Consumer consumer1 = new Consumer<ArrayList<VelBrand>>() {

            @Override
            public void accept(ArrayList<VelBrand> velBrands) throws Exception {

                dismissProgress();

                datas = new ArrayList<>();

                int length = velBrands.size();

                for (int i = 0; i < length; i++) {

                    CarModel carModel = new CarModel();

                    VelBrand velBrand = velBrands.get(i);

                    carModel.id = i;
                    carModel.name = velBrand.velBrandName;
                    carModel.type = 1;
                    carModel.url = velBrand.velBrandLogoUrl;

                    // 添加首字母
                    String firstPinyin = CharacterParser.getInstance().getSelling(carModel.name).substring(0, 1).toUpperCase();
                    // The group is the first character of the getSelling result, upper-cased.
                    // Anything outside A-Z goes into "#", which the comparator places last.
                    if (firstPinyin.matches("[A-Z]")) {
                        carModel.group = firstPinyin;
                    } else {
                        carModel.group = "#";
                    }

                    datas.add(carModel);
                }

                // Sorting before the adapter is built keeps each group contiguous, which the
                // header rule in getView and the sidebar jump both rely on.
                Collections.sort(datas, CarBrandSeriesActivity.this);

                adapter = new CarBrandOrSeriesAdapter(datas, CarBrandSeriesActivity.this);

                listview.setAdapter(adapter);

                // The sidebar gets the distinct group names, deduplicated through a set and sorted
                // in natural String order. It becomes visible only once brand rows exist.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.letterBarLayout).setVisibility(View.VISIBLE);
                        SideBar sideBar = (SideBar) findViewById(R.id.letterBar);
                        // 添加所有的键
                        Set<String> list = new HashSet<String>();
                        for (CarModel info : datas) {
                            list.add(info.group);
                        }
                        String[] array = new String[list.size()];
                        array = list.toArray(array);
                        Arrays.sort(array);
                        sideBar.setShowString(array);
                    }
                });

                // A car that already has a brand but no series skips the brand tap and goes
                // straight to the series request for that brand.
                if (mCar.velBrandId != 0 && mCar.velSeriesId == 0) {
                    brandName = mCar.velBrandName;
                    requestSeries(mCar.velBrandName);
                }
            }

        };

        Consumer consumer2 = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                dismissProgress();

                CXRetrofitApiException _throwable = (CXRetrofitApiException) throwable;

                CXLogUtil.e(TAG, "call getVelBrands failed -> " + _throwable.toString());

                // Shows the no-network layout, whose reload button calls requestBrands again.
                showNoNetLayout(true);

            }
        };

        CXRepository repository = CXRepository.INSTANCE;

        brandDisposable = repository.getVehicleBrands().subscribe(consumer1, consumer2);
    }

    /**
     * Loads the series for one brand name and slides them in on the layout_01 overlay. The
     * response holds brands, each with its series list. Every series becomes a type 2 row grouped
     * by its brand's name, so getView shows a header at the start of each brand.
     */
    private void requestSeries(String brand) {

        showProgress();

        if (seriesDisposable != null) {
            seriesDisposable.dispose();
        }

        Consumer consumer1 = new Consumer<ArrayList<VelBrand>>() {
            @Override
            public void accept(ArrayList<VelBrand> velBrands) throws Exception {

                dismissProgress();

                // Kept so that a later series tap can map its row back to the brand and series
                // objects.
                mBrands = velBrands;

                datas = new ArrayList<>();

                int length = velBrands.size();

                for (int i = 0; i < length; i++) {

                    VelBrand velBrand = velBrands.get(i);

                    CXLogUtil.d(TAG, "--> brand:" + velBrand.velBrandName);

                    for (int j = 0; j < velBrand.velSeriesList.size(); j++) {

                        CarModel model = new CarModel();

                        VelSeries tm = velBrand.velSeriesList.get(j);

                        CXLogUtil.d(TAG, "    ---> SeriesName:" + tm.velSeriesName);

                        model.brandId = i;
                        model.group = velBrand.velBrandName;
                        model.id = j;
                        model.name = tm.velSeriesName;
                        model.type = 2;

                        datas.add(model);

                    }

                }

                ListView listview02 = (ListView) findViewById(R.id.listview_01);

                translateInside(layout_01, getResources().getString(R.string.str_car_setect_series_title_name), listview02);

            }
        };

        Consumer consumer2 = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

                dismissProgress();

                CXRetrofitApiException _throwable = (CXRetrofitApiException) throwable;

                // Turns the error code and message into toast text; the screen stays as it was,
                // and no overlay opens.
                String message = NetRequestAbnormalUtil.handleResponse(
                        _throwable.getCode(),
                        _throwable.getDisplayMessage(),
                        false);

                CXToastUtil.show(message);

            }
        };

        CXRepository repository = CXRepository.INSTANCE;

        seriesDisposable = repository.getVehicleSeries(brand).subscribe(consumer1, consumer2);
    }

    /**
     * Shows an overlay with a fresh adapter over the current datas and slides its list in from the
     * right edge. The animation runs from the screen width in pixels to 0 over 300 ms,
     * decelerating, and fillAfter holds the list at 0 afterwards.
     */
    private void translateInside(View layout, String paramString, ListView listView) {

        layout.setVisibility(View.VISIBLE);

        initTitleBar(paramString, defaultLeftClickListener);

        listView.setAdapter(new CarBrandOrSeriesAdapter(datas, CarBrandSeriesActivity.this));
        listView.setOnItemClickListener(CarBrandSeriesActivity.this);

        DisplayMetrics m = getResources().getDisplayMetrics();
        int width = m.widthPixels;
        TranslateAnimation animation = new TranslateAnimation(width, 0, 0, 0);
        animation.setDuration(300);
        animation.setInterpolator(this, android.R.anim.decelerate_interpolator);
        animation.setFillAfter(true);
        listView.startAnimation(animation);
    }

    /**
     * Works in reverse of translateInside: it restores the title and slides the list from 0 out to
     * the screen width, accelerating.
     */
    private void translateOutside(final View layout, String paramString, ListView listView) {

        initTitleBar(paramString, defaultLeftClickListener);

        DisplayMetrics m = getResources().getDisplayMetrics();
        int width = m.widthPixels;
        TranslateAnimation animation = new TranslateAnimation(0, width, 0, 0);
        animation.setDuration(300);
        animation.setInterpolator(this, android.R.anim.accelerate_interpolator);
        animation.setFillAfter(true);
        listView.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {// 动画的监听器
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The layout is hidden only after the slide ends, so the slide stays visible, and
                // from then on onBackPressed treats this layer as closed.
                layout.setVisibility(View.GONE);
            }

        });
    }

}
