/*
 * Shows a vehicle list in a swipeable list view and lets the user add a vehicle, delete one, or
 * pick one as the default. onCreate reads the router parameters into mParams, builds the views and
 * listeners in initView, then loads the list through syncCars. Each successful load, delete or
 * default change ends in fillCars, which sorts the list and hands it to CarListAdapter by
 * reference. Each network call keeps its Disposable in a field. The previous one is disposed
 * before a new call starts, and all of them are disposed in onDestroy.
 */
package com.dravotix.android.mongo.module.vehicle;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.ViewProvider;
import com.dravotix.android.mongo.analytics.TraceContext;
import com.dravotix.android.mongo.component.nonet.CommonWrapperView;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.module.vehicle.manager.VehicleManager;
import com.dravotix.android.mongo.service.NetRequestAbnormalUtil;
import com.dravotix.android.mongo.util.AppUtils;
import com.dravotix.android.mongo.util.RouterUtils;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXToastUtil;
import com.dravotix.android.util.cache.CXCacheManager;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException;
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.Nullable;

public class CarListActivity extends MongoActivity {
    /**
     * Log tag taken from the runtime class name, so a subclass would log under its own name.
     */
    private final  String TAG = getClass().getSimpleName();

    private TextView mTitleRightBtn;
    private LinearLayout mTitleRightLy;
    private LinearLayout mNoDataTipLayout;
    private SwipeMenuListView mCarListView;

    private CarListAdapter mCarListAdapter;
    /**
     * Cars currently shown. syncCars replaces this list, while deleteCar, doSelect and the sort in
     * fillCars change it in place. After a non-empty fillCars the adapter holds this same object,
     * so a row position from a click callback is also an index into this list.
     */
    private List<Car> mCarArrayLists = new ArrayList<>();

    /**
     * One handle per kind of request: default change, list load, delete and addable check.
     * Disposing a handle before reusing it keeps a slow earlier response from updating the page
     * after a newer tap.
     */
    private Disposable hitDisposable = null;
    private Disposable syncDisposable = null;
    private Disposable delDisposable = null;
    private Disposable chkDisposable = null;
    /**
     * Router parameters received when the page opened. They are reused and modified as the
     * argument map for CarModule.request, so entries written by one action stay in the map for
     * later requests.
     */
    private HashMap<String,Object> mParams = null;

    /**
     * Analytics hooks. Each one records a single event name through CXTraceUtil with the shared
     * TraceContext.
     */
    private void addCarBtnClick(){
        CXTraceUtil.note(TraceContext.instance(),"mycar_list_page_add_car_btn_click");
    }

    private void clickCarItem(){
        CXTraceUtil.note(TraceContext.instance(),"mycar_carinfolist_click");
    }

    private void delCarBtnClick(){
        CXTraceUtil.note(TraceContext.instance(),"mycar_list_page_delete_btn_click");
    }


    @Override
    public String getPageName() {
        return "a_我的爱车_车辆列表";
    }

    @Override
    public ViewProvider getViewProvider() {
        return new ViewProvider() {
            @Override
            public View getRootView() {
                return getLayoutInflater().inflate(R.layout.activity_vehicle_list, null);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView so the click listeners built there find the map in place.
        mParams = (HashMap<String, Object>) RouterUtils.getParamValue(this, null);
        initView();
        // First load. The list area and the empty-state tip are set only when this request
        // answers.
        syncCars();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops pending callbacks from touching the views of a destroyed activity.
        if (null != hitDisposable) {
            hitDisposable.dispose();
        }
        if (null != syncDisposable) {
            syncDisposable.dispose();
        }
        if (null != delDisposable) {
            delDisposable.dispose();
        }
        if(null != chkDisposable){
            chkDisposable.dispose();
        }
    }

    private void initView() {
        // The left title button uses the base default listener. The right one, labelled
        // str_car_list_title_right_btn, starts the add-car flow after an addable check.
        initTitleBar(R.string.str_car_list_title_name, defaultLeftClickListener,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancels an earlier check that is still pending, so only the latest tap
                        // goes on.
                        if (null != chkDisposable) {
                            chkDisposable.dispose();
                        }
                        // checkVehicleAddable answers through two callbacks. The first gets
                        // whether another vehicle may be added; the second gets an error code and
                        // message.
                        chkDisposable = VehicleManager.checkVehicleAddable(
                                new Function1<Boolean, Unit>() {
                                    @Override
                                    public Unit invoke(Boolean reslt) {
                                        // On false nothing happens here; only true goes on to the
                                        // car page.
                                        if(reslt) {
                                            CXLogUtil.d(TAG,"1 reslt:"+reslt);
                                            addCarBtnClick();
                                            Car car = new Car();
                                            // A value of 1 marks the default car, which deleteCar
                                            // refuses to delete. The new car gets 1 only when the
                                            // list is empty and 2 otherwise.
                                            car.isDefault = mCarArrayLists.isEmpty() ? 1 : 2;
                                            // The new car and the flag go into the shared mParams,
                                            // unlike the bottom button, which passes a fresh empty
                                            // map.
                                            mParams.put("intent_extra_key_param_car", car);
                                            mParams.put("intent_extra_key_param_car_flag",Boolean.TRUE);
                                            // Opens the car page through CarModule with these
                                            // request codes. A success may mean a car was added,
                                            // so the list is reloaded from the server.
                                            CarModule.request(CarListActivity.this,
                                                    103,
                                                    mParams, 6,
                                                    new CXCacheManager.Callback<Object>() {
                                                        @Override
                                                        public void onFailure(@Nullable Object o) {
                                                            CXLogUtil.e(TAG,"CarListActivity onFailure:"+o);
                                                            // The failure payload is cast to a String of the
                                                            // form code|message. For example, "980002|text"
                                                            // gives code 980002 and a dialog, while "500|text"
                                                            // shows the toast "text". With no '|', reading
                                                            // clz[1] throws, so message stays empty and code
                                                            // stays -1. A code part that is not a number leaves
                                                            // the message set and code -1, which leads to a
                                                            // toast.
                                                            String msg = (String) o;
                                                            String[] clz =  msg.split("\\|");
                                                            String message = "";
                                                            int code = -1;
                                                            try {
                                                                message = clz[1];
                                                                code = Integer.parseInt(clz[0]);
                                                            } catch (Exception e) {
                                                                CXLogUtil.e(TAG, e.getMessage(), e);
                                                            }
                                                            // These three codes get VehicleManager's dialog
                                                            // instead of a plain toast.
                                                            if(code == 980001 || code == 980002 || code == 980003){
                                                                VehicleManager.showDlg(code,CarListActivity.this,message);
                                                            }else {
                                                                CXToastUtil.show(message);
                                                            }
                                                        }

                                                        @Override
                                                        public void onSuccess(@Nullable Object o) {
                                                            syncCars();
                                                        }
                                                    });
                                        }
                                        return null;
                                    }
                                },
                                new Function2<Integer, String, Unit>() {
                                    @Override
                                    public Unit invoke(Integer eCode, String eMessage) {
                                        // An empty message is only logged. Otherwise the code and
                                        // message go to the same dialog helper used for failures.
                                        if (TextUtils.isEmpty(eMessage)){
                                            CXLogUtil.e(TAG, "errorMsg 为 无内容");
                                        }else{
                                            VehicleManager.showDlg(eCode,CarListActivity.this,eMessage);
                                        }
                                        return null;
                                    }
                                });
                    }
                }, R.string.str_car_list_title_right_btn);
        mTitleRightBtn = (TextView) findViewById(R.id.common_activity_title_right_tv);
        mTitleRightLy = (LinearLayout) findViewById(R.id.common_activity_title_Right_linLayout);
        mNoDataTipLayout = (LinearLayout) findViewById(R.id.page_car_list_no_data_ly);
        mCarListView = (SwipeMenuListView) findViewById(R.id.page_car_list_list_view);
        // Each row gets one swipe action: a red delete item 110dp wide, with the bin icon and a
        // white 18-size title.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(CarListActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
                        0x25)));
                deleteItem.setWidth(AppUtils.dip2px(CarListActivity.this, 110));
                deleteItem.setIcon(R.drawable.vehicle_ic_bin);
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                menu.addMenuItem(deleteItem);
            }
        };
        mCarListView.setMenuCreator(creator);
        mCarListView.setOnMenuItemClickListener(
                new SwipeMenuListView.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                        // Index 0 is the only menu item, the delete one. The position indexes
                        // mCarArrayLists because the adapter shows that same list.
                        switch (index) {
                            case 0:
                                deleteCar(mCarArrayLists.get(position));
                                break;
                        }
                        return false;
                    }
                });
        mCarListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row sends that car to the car page. The result returned on success is
                // made the default by doSelect.
                clickCarItem();
                // Only the car entry is overwritten; any other keys already in mParams are sent
                // along with it.
                mParams.put("intent_extra_key_param_car",
                        mCarArrayLists.get(position));
                CarModule.request(CarListActivity.this,
                        103,
                        mParams, 8,
                        new CXCacheManager.Callback<Object>() {
                            @Override
                            public void onFailure(@Nullable Object o) {
                                CXLogUtil.e(TAG,"CarListActivity onFailure:"+o);
                                // Same code|message parsing and the same dialog-or-toast choice as
                                // the title button's failure handler.
                                String msg = (String) o;
                                String[] clz =  msg.split("\\|");
                                String message = "";
                                int code = -1;
                                try {
                                    message = clz[1];
                                    code = Integer.parseInt(clz[0]);
                                } catch (Exception e) {
                                    CXLogUtil.e(TAG, e.getMessage(), e);
                                }
                                if(code == 980001 || code == 980002 || code == 980003){
                                    VehicleManager.showDlg(code,CarListActivity.this,message);
                                }else {
                                    CXToastUtil.show(message);
                                }
                            }

                            @Override
                            public void onSuccess(@Nullable Object o) {
                                // The car page's result object is cast to Car before use.
                                doSelect((Car) o);
                            }
                        });
            }
        });
        // The adapter keeps its own empty list until fillCars supplies mCarArrayLists.
        mCarListView.setAdapter(mCarListAdapter = new CarListAdapter(CarListActivity.this));
        // Repeats the title button's add flow, but with a fresh empty map and a different request
        // code, so nothing from mParams is sent.
        findViewById(R.id.page_car_list_bottom_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != chkDisposable) {
                    chkDisposable.dispose();
                }
                chkDisposable = VehicleManager.checkVehicleAddable(
                        new Function1<Boolean, Unit>() {
                            @Override
                            public Unit invoke(Boolean reslt) {
                                if(reslt) {
                                    CXLogUtil.d(TAG,"2 reslt:"+reslt);
                                    addCarBtnClick();
                                    HashMap<String, Object> params = new HashMap<>();
                                    CarModule.request(CarListActivity.this,
                                            105,
                                            params, 6,
                                            new CXCacheManager.Callback<Object>() {
                                                @Override
                                                public void onFailure(@Nullable Object o) {
                                                    CXLogUtil.e(TAG,"CarListActivity onFailure:"+o);
                                                    String msg = (String) o;
                                                    String[] clz =  msg.split("\\|");
                                                    String message = "";
                                                    int code = -1;
                                                    try {
                                                        message = clz[1];
                                                        code = Integer.parseInt(clz[0]);
                                                    } catch (Exception e) {
                                                        CXLogUtil.e(TAG, e.getMessage(), e);
                                                    }
                                                    if(code == 980001 || code == 980002 || code == 980003){
                                                        VehicleManager.showDlg(code,CarListActivity.this,message);
                                                    }else {
                                                        CXToastUtil.show(message);
                                                    }
                                                }

                                                @Override
                                                public void onSuccess(@Nullable Object o) {
                                                    syncCars();
                                                }
                                            }
                                    );
                                }
                                return null;
                            }
                        },
                        new Function2<Integer, String, Unit>() {
                            @Override
                            public Unit invoke(Integer eCode, String eMessage) {
                                if (TextUtils.isEmpty(eMessage)){
                                    CXLogUtil.e(TAG, "errorMsg 为 无内容");
                                }else{
                                    VehicleManager.showDlg(eCode,CarListActivity.this,eMessage);
                                }
                                return null;
                            }
                        });
            }
        });
        // Shown after syncCars fails. A reload hides the no-network layout and loads the list
        // again.
        setOnReloadClickListener(new CommonWrapperView.OnReloadClickListener() {
            @Override
            public void onReloadClick(View v) {
                showNoNetLayout(false);
                syncCars();
            }
        });
    }

    /**
     * Applies local rules before asking the server to delete, checked in this order. A car with
     * isDefault 1 is refused, and so is state "2". State "3" is refused unless the member level is
     * "2" and at least two listed cars are in state "3". On success the car is removed locally,
     * without reloading the list.
     */
    private void deleteCar(final Car car) {
        if (1 == car.isDefault) {
            showToast("默认车辆不能删除");
            return;
        }
        if (car.velCertificationState.equals("2")) {
            showToast("此车辆正在认证中，不可删除");
            return;
        }
        if (car.velCertificationState.equals("3")) {
            String vipLvel = CXBUserCenter.getInstance().getUser().getMemberLevel();
            if (!vipLvel.equals("2")) {
                showToast("此车辆已认证，不可删除");
                return;
            }else{
                // The count includes the car being deleted. For example, two cars in state "3"
                // give count 2 and the delete goes ahead, while one gives 1 and is refused.
                int count = 0;
                for (Car c : mCarArrayLists) {
                    if (c.velCertificationState.equals("3")) {
                        count++;
                    }
                }
                if (count < 2 && vipLvel.equals("2")) {
                    showToast("认证会员请保留一辆认证爱车");
                    return;
                }
            }
        }
        // Both callbacks dismiss this progress indicator.
        showProgress();
        if (null != delDisposable) {
            delDisposable.dispose();
        }
        delDisposable = CXRepository.INSTANCE.delVehicle(car.assetId)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String rst) throws Exception {
                        dismissProgress();
                        // Removal finds the car by equality in mCarArrayLists. fillCars then
                        // redraws the list, or shows the empty tip if this was the last car. The
                        // delete trace event is recorded only after the server confirms.
                        mCarArrayLists.remove(car);
                        fillCars(mCarArrayLists);
                        delCarBtnClick();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        // The throwable is cast to CXRetrofitApiException. NetRequestAbnormalUtil
                        // turns its code and display message into the text for the toast.
                        CXRetrofitApiException e = (CXRetrofitApiException)throwable;
                        showToast(NetRequestAbnormalUtil.handleResponse(e.getCode(), e.getDisplayMessage(), false));
                    }
                });
    }

    /**
     * Makes the car the default on the server, then updates the local flags. It stores the car
     * through CarModule's manager, returns it to the caller as RESULT_OK under
     * intent_extra_key_param_car, and leaves the page.
     */
    private void doSelect(final Car car) {
        showProgress();
        if (null != hitDisposable) {
            hitDisposable.dispose();
        }
        hitDisposable = CXRepository.INSTANCE.setDefaultVehicle(car.assetId).subscribe(
                new Consumer<Integer>() {
                    @Override
                    public void accept(Integer state) throws Exception {
                        dismissProgress();
                        car.isDefault = 1;
                        // The previous default is found through the adapter's mCheckedPosition,
                        // which was recorded while rows were drawn. If that is a different car,
                        // its flag is set to 2, so it no longer carries the default value 1.
                        Car curCar = mCarArrayLists.get(mCarListAdapter.getmCheckedPosition());
                        if (!car.equals(curCar)) {
                            curCar.isDefault = 2;
                        }
                        fillCars(mCarArrayLists);
                        CarModule.manager().storeCar(car);
                        Intent intent = new Intent();
                        intent.putExtra("intent_extra_key_param_car", car);
                        setResult(RESULT_OK, intent);
                        // setResult is called first so the caller receives the car when back
                        // handling closes the page.
                        onBackPressed();
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        CXRetrofitApiException e = (CXRetrofitApiException)throwable;
                        showToast(NetRequestAbnormalUtil.handleResponse(e.getCode(), e.getDisplayMessage(), false));
                    }
                });

    }

    /**
     * Loads the full vehicle list from CXRepository. On failure it shows the mapped error message
     * and the no-network layout, which onReloadClick clears before retrying.
     */
    private void syncCars() {
        showProgress();
        if (null != syncDisposable) {
            syncDisposable.dispose();
        }
        syncDisposable = CXRepository.INSTANCE.getVehicleList().subscribe(
                new Consumer<ArrayList<Car>>() {
                    @Override
                    public void accept(ArrayList<Car> cars) throws Exception {
                        dismissProgress();
                        // The returned list object becomes mCarArrayLists. When it is non-empty,
                        // fillCars hands that same object to the adapter, so row positions and
                        // this list stay aligned.
                        mCarArrayLists = cars;
                        fillCars(cars);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        CXRetrofitApiException e = (CXRetrofitApiException)throwable;
                        CXToastUtil.show(NetRequestAbnormalUtil.handleResponse(e.getCode(), e.getDisplayMessage(), false));
                        showNoNetLayout(true);
                    }
                }
        );
    }

    /**
     * 填充车辆信息
     *
     * @param car 小于一辆车时车辆信息隐藏列表，显示没车布局
     */
    private void fillCars(List<Car> car) {
        // A non-empty list shows the title button and the list and hides the empty tip. A null or
        // empty list does the reverse and leaves the adapter's data as it was.
        if (null != car && !car.isEmpty()) {
            mTitleRightBtn.setVisibility(View.VISIBLE);
            mTitleRightLy.setVisibility(View.VISIBLE);
            mNoDataTipLayout.setVisibility(View.GONE);
            mCarListView.setVisibility(View.VISIBLE);
            // Sorts in place by Car's natural order. Because the adapter and mCarArrayLists hold
            // the same object, row positions still index it after sorting.
            Collections.sort(car);
            mCarListAdapter.setmCarDatas(car);
            mCarListAdapter.notifyDataSetChanged();
        } else {
            mTitleRightBtn.setVisibility(View.GONE);
            // INVISIBLE rather than GONE, so the right title area keeps its space in the title
            // bar.
            mTitleRightLy.setVisibility(View.INVISIBLE);
            mNoDataTipLayout.setVisibility(View.VISIBLE);
            mCarListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a page-view event each time the page comes to the front.
        CXTraceUtil.note(TraceContext.instance(),"car_details_pv");
    }
}
