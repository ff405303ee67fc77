/*
 * Car dashboard screen. It shows the current car's logo, model name and plate, and uses a radio
 * group to switch between an inspection-report page and a maintenance-record page. Buttons open
 * the change-car flow, car-info editing and the maintenance manual, and each interaction writes a
 * trace note. onCreate reads a car from the router params, but every onResume replaces mCar with
 * CarModule's current car and pushes it into the header and both pages, so the displayed car
 * follows the manager.
 */
package com.dravotix.android.mongo.module.vehicle;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.analytics.TraceContext;
import com.dravotix.android.mongo.module.city.CityManager;
import com.dravotix.android.mongo.module.vehicle.maintain.CarMaintainBookFragment;
import com.dravotix.android.mongo.util.RouterUtils;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 爱车界面
 */
public class CarBoardActivity extends MongoActivity {
    public static final String TAG = "CarBoardActivity";
    public final int REQUEST_SWITCH_CAR = 1001;

    public final int REQUEST_CAR_DETAILS = 101;

    /**
     * Replaced in onCreate and again in every onResume.
     */
    public Car mCar = new Car();
    /**
     * Index i here must match index i in mPageList; the tab listener pairs them by position.
     */
    public static final int[] TAB_RES_LIST = new int[]{
            R.id.choice_detect_report_summary,
            R.id.choice_maintenance_record
    };

    public int mTabCheckId;

    public CarExaminingLayout mExaminingReportLayout;
    public CarMaintenanceLayout mMaintenanceLayout;
    public View[] mPageList;

    /**
     * Disposed in onDestroy when non-null.
     */
    public Disposable syncDisposable = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCar = (Car) RouterUtils.getParamValue(this, "intent_extra_key_param_car");
        setContentView(R.layout.activity_vehicle_board);
        initTitleBar(R.string.str_car_details_title, defaultLeftClickListener,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        changeCarBtnClick();
                        // Traces the click, then issues CarModule request 102 with no params and
                        // expects a result under REQUEST_SWITCH_CAR.
                        CarModule.request(CarBoardActivity.this, 102, new HashMap<String, Object>(), REQUEST_SWITCH_CAR);
                    }
                }, R.string.str_car_details_title_right_btn
        );

        //车品牌系列型号LOGO信息
        findViewById(R.id.page_car_mark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editCarInfoBtnClick();
                HashMap<String, Object> params = new HashMap<>();
                // Passed under the same key that onCreate reads, so the target screen receives the
                // car being shown.
                params.put("intent_extra_key_param_car", mCar);
                CarModule.request(CarBoardActivity.this, 106, params, REQUEST_CAR_DETAILS);

            }
        });

        //车保养手册
        View page_car_maintance = findViewById(R.id.layout_car_maintance_book);
        page_car_maintance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maintenanceManualTabClick();
                // Brand and series are joined with no separator, e.g. "A" and "B" give "AB"; the
                // assetId is passed as a string.
                CarMaintainBookFragment.Companion.goTo(CarBoardActivity.this, String.valueOf(mCar.assetId), mCar.velBrandName + mCar.velSeriesName);
            }
        });

        mExaminingReportLayout = findViewById(R.id.page_car_detail_examining);
        mMaintenanceLayout = findViewById(R.id.page_car_detail_maintenance);
        mPageList = new View[]{
                mExaminingReportLayout,
                mMaintenanceLayout
        };


        ((RadioGroup) findViewById(R.id.choice_summary_category)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mTabCheckId = checkedId;
                // Only one page is visible at a time: the page paired with the checked tab gets
                // MATCH_PARENT height and the other gets 0. setLayoutParams is called again so the
                // new height triggers a relayout.
                for (int i = 0; i < TAB_RES_LIST.length; i++) {
                    ViewGroup.LayoutParams layout =
                            mPageList[i].getLayoutParams();
                    layout.height = mTabCheckId == TAB_RES_LIST[i] ? ViewGroup.LayoutParams.MATCH_PARENT : 0;
                    mPageList[i].setLayoutParams(layout);
                }
                if (TAB_RES_LIST[0] == checkedId) {
                    examiningRecordTabClick();
                }
                if (TAB_RES_LIST[1] == checkedId) {
                    maintanceRecordTabClick();
                }
            }
        });
        ((RadioButton) findViewById(mTabCheckId = TAB_RES_LIST[0])).setChecked(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Traced when the screen is destroyed, after the super call.
        carBackAction();
        if (syncDisposable != null) {
            syncDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first format gives "mycar_car_pv". The second prefixes the city name, so a city "X"
        // gives "X_0_0_0_0_0_我的爱车页面访问量".
        CXTraceUtil.INSTANCE.note("mycar", "car", String.format("%s_car_pv",
                "mycar"), String.format("%s_0_0_0_0_0_我的爱车页面访问量", CityManager.getCurrentCity().cityName));
        // Re-read on every resume so that a car switched or edited in another screen shows up when
        // the user returns.
        mCar = CarModule.manager().getCurrentCar();
        fillCar();
    }

    private void refreshCarMark() {
        ((AutoloadImageView) findViewById(R.id.car_mark_ic))
                .loadImage(mCar.velBrandLogoUrl, R.drawable.default_brand);
        // Fields are joined with single spaces, e.g. brand "B", series "S", year "Y" and model "M"
        // give "B S Y M".
        String modelName = mCar.velBrandName + " " + mCar.velSeriesName + " " + mCar.carYear + " " + mCar.velModelName;
        ((TextView) findViewById(R.id.car_mark_brand_series)).setText(modelName);
        ((TextView) findViewById(R.id.car_mark_licencePlate)).setText(mCar.licensePlate);
    }

    private void fillCar() {
        refreshCarMark();
        // Both pages receive the same car after the header is refreshed.
        mExaminingReportLayout.notifyCarChange(mCar);
        mMaintenanceLayout.notifyCarChange(mCar);
    }

    private void maintenanceManualTabClick() {
        CXTraceUtil.INSTANCE.note(TraceContext.instance(), "car_details_maintenance_manual_click");
    }

    private void maintanceRecordTabClick() {
        CXTraceUtil.INSTANCE.note(TraceContext.instance(), "car_details_maintenance_detail_click");
    }

    private void carBackAction() {
        CXTraceUtil.INSTANCE.note(TraceContext.instance(), "car_details_action");
    }

    private void editCarInfoBtnClick() {
        CXTraceUtil.INSTANCE.note("mycar", "car", String.format("%s_car_fix_click",
                "mycar"), String.format("%s_0_0_0_0_0_修改车辆信息点击量", CityManager.getCurrentCity().cityName));
    }

    private void examiningRecordTabClick() {
        CXTraceUtil.INSTANCE.note(TraceContext.instance(), "car_details_inspection_report_click");
    }

    private void changeCarBtnClick() {
        CXTraceUtil.INSTANCE.note("mycar", "car", String.format("%s_car_change_click",
                "mycar"), String.format("%s_0_0_0_0_0_更换绑定车辆计数", CityManager.getCurrentCity().cityName));
    }

    @Override
    public String getPageName() {
        return "a_我的爱车_我的爱车";
    }
}
