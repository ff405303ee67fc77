/*
 * Shows the signed-in user's cars in a swipe list and drives add, edit, set-default and delete
 * requests through CarManager. onCreate sends a user who is not logged in to the login screen,
 * builds the views and requests the car list. Screens started with request codes report back in
 * onActivityResult, which turns their results into add or modify requests. notifyDataChanged
 * switches the screen between the list and an empty-data tip. Deletion always acts on the car held
 * in mDeleteCar, so that field must point at the chosen car before deleteCar runs.
 */
package com.dravotix.android.mongo.module.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dravotix.android.messagecollector.annotation.DataCollector;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.account.AccountManager;
import com.dravotix.android.mongo.base.BaseViewModel;
import com.dravotix.android.mongo.base.MongoBaseActivity;
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity;
import com.dravotix.android.mongo.widget.CommonDialog;
import com.dravotix.android.spruce.navigation.Navigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的爱车——车辆管理 - 车辆列表(VehicleListActivity)
 */
public class VehicleListActivity extends MongoBaseActivity<BaseViewModel> implements CommonDialog.OnDialogClickListener {

    public static final String TAG = VehicleListActivity.class.getSimpleName();

    private SwipeMenuListView mCarListView;
    private LinearLayout mNoDataTipLayout;
    private TextView mTitleRightBtn;
    private LinearLayout mTitleRightLy;
    CarListAdapter mCarListAdapter;
    private CommonDialog mDialog;

    // add car
    private static final int REQUEST_ADD_CAR_CODE = 102;
    // complete car info
    private static final int REQUEST_COMPLETE_CAR_INFO_CODE = 103;

    /**
     * Request code for the login screen opened from onCreate; its result decides between reloading
     * the cars and closing this screen.
     */
    final private int REQUEST_LOGIN_CODE = 106;


    /**
     * Used for the certified-car count in deleteCar and for the lookup after editing a car;
     * initView creates it empty.
     */
    List<CarInfo> mCarArrayLists;
    /**
     * Car that deleteCar checks and deleteCarRequest sends; initViewport starts it as a blank
     * CarInfo.
     */
    CarInfo mDeleteCar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The login screen is started without returning, so the layout and the car request below
        // still run; the REQUEST_LOGIN_CODE case then reloads on success or finishes.
        if(!AccountManager.getInstance().isLogin()){
            Navigator.xNext(this,QuickLoginActivity.class,new HashMap<String, Object>(),REQUEST_LOGIN_CODE);
        }
        setContentView(R.layout.activity_vehicle_list);
        initTitleBar(R.string.str_car_list_title_name, defaultLeftClickListener, new TitleRightClickListener(this), R.string.str_car_list_title_right_btn);
        initView();
        getCars();
    }

    @DataCollector(method = "onResume", page = "VehicleListActivity")
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mCarListView = (SwipeMenuListView) findViewById(R.id.page_car_list_list_view);
        mCarArrayLists = new ArrayList<>();
        mCarListAdapter = new CarListAdapter(VehicleListActivity.this);
        mCarListView.setAdapter(mCarListAdapter);
        CarMenuCreator creator = new CarMenuCreator(this);

        // The swipe menu is attached only when mBizType equals "100"; a null mBizType (no holder
        // given to initViewport) leaves the rows without a menu.
        if (!"100".equals(mBizType)) {
            mCarListView.setMenuCreator(null);
        } else {
            mCarListView.setMenuCreator(creator);
        }

        CarMenuItemClickListener itemClicklistener = new CarMenuItemClickListener(this);
        mCarListView.setOnMenuItemClickListener(itemClicklistener);
        mCarListView.setOnItemClickListener(new CarItemClickListener(this));

        View buttom = findViewById(R.id.page_car_list_bottom_btn);
        buttom.setOnClickListener(new BottomButtonClickListener(this));

        mNoDataTipLayout = (LinearLayout) findViewById(R.id.page_car_list_no_data_ly);

        mTitleRightBtn = (TextView) findViewById(R.id.common_activity_title_right_tv);
        mTitleRightBtn.setTextColor(getResources().getColor(R.color.text_blue));
        mTitleRightLy = (LinearLayout) findViewById(R.id.common_activity_title_Right_linLayout);
    }

    /**
     * Records the click, shows progress, then asks CarManager to make the tapped car the default;
     * the callback is given the car so the response can act on it.
     */
    void clickOnListItem(CarInfo car) {
        clickCarItem();
        showProgress();
        CarManager.getInstance().requestSetDefaultCar(car, new SetDefaultCarCallback(this, car));
    }

    String mBizType;

    @Override
    public void initViewport(HashMap<String, ?> holder, BaseViewModel preData) {
        super.initViewport(holder, preData);

        if (holder != null) {
            // The biz type comes from the navigation holder under a fixed key; with a null holder
            // mBizType stays null.
            mBizType = (String) holder.get("intent_extra_key_biz_type");
        }
        // deleteCar reads this field, so it holds a blank CarInfo until a car is chosen.
        mDeleteCar=new CarInfo();
    }

    void getCars() {
        showProgress();
        CarManager.getInstance().requestCarList(new CarListCallback(this));

    }

    void notifyDataChanged(List<CarInfo> list) {
        // Null and empty lists are handled alike: the title button and list hide and the tip
        // shows. The adapter is not updated in this branch, so it keeps its previous rows while
        // hidden.
        if (list == null || list.isEmpty()) {
            mTitleRightBtn.setVisibility(View.GONE);
            mTitleRightLy.setVisibility(View.INVISIBLE);
            mNoDataTipLayout.setVisibility(View.VISIBLE);
            mCarListView.setVisibility(View.GONE);
        } else {
            mTitleRightBtn.setVisibility(View.VISIBLE);
            mTitleRightLy.setVisibility(View.VISIBLE);
            mNoDataTipLayout.setVisibility(View.GONE);
            mCarListView.setVisibility(View.VISIBLE);
            mCarListAdapter.setmCarDatas(list);
            mCarListAdapter.notifyDataSetChanged();
        }

    }

    @DataCollector(method = "addCar", page = "VehicleListActivity")
    void addCar() {
        HashMap<String, Object> map = new HashMap<>();
        // A blank CarInfo and the add action go to the brand and series picker; its result comes
        // back under REQUEST_ADD_CAR_CODE.
        map.put("intent_extra_key_car_info", new CarInfo());
        map.put("intent_extra_key_action", "action_add_car");
        Navigator.xNext(this, CarSelectBrandSeriesActivity.class, map, REQUEST_ADD_CAR_CODE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_ADD_CAR_CODE:
                // Only a successful result with data sends a request, so a cancelled picker adds
                // nothing. The extra is cast to CarInfo, so the picker must return that type under
                // the same key.
                if (resultCode == RESULT_OK && data != null) {
                    CarInfo car = (CarInfo) data.getSerializableExtra("intent_extra_key_car_info");
                    showProgress();
                    CarManager.getInstance().requestAddCar(car, false, new AddCarCallback(this));

                }
                break;
            case REQUEST_COMPLETE_CAR_INFO_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    CarInfo car = (CarInfo) data.getSerializableExtra("intent_extra_key_car_info");
                    // indexOf relies on CarInfo.equals; a returned car that is not in
                    // mCarArrayLists sends no modify request.
                    int oldIndex = mCarArrayLists.indexOf(car);
                    if (oldIndex != -1) {
                        showProgress();
                        CarManager.getInstance().modifyCarRequest(car, new ModifyCarCallback(this,car));
                    }
                }
                break;
            case REQUEST_LOGIN_CODE:
                // Reached after the login started in onCreate; if the user is still not logged in,
                // this screen closes instead of staying with no cars.
                if(AccountManager.getInstance().isLogin()){
                    getCars();
                }else{
                    finish();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 删除车辆
     */
    void deleteCar() {
        // Checks run in order: a default car, then a car in certification ("2"), is refused. A
        // certified car ("3") may be deleted only by a member of level "2" who would still keep a
        // certified car. Any other car goes straight to deleteCarRequest.
        if (mDeleteCar.isDefault == 1) {//当前车辆是否为默认车辆
            showToast("默认车辆不能删除");
        } else {
            if (mDeleteCar.velCertificationState.equals("2")) {//后台认证中
                showToast("此车辆正在认证中，不可删除");
            } else {
                if (mDeleteCar.velCertificationState.equals("3")) {//已认证
                    String memberLevel= AccountManager.getInstance().getUser().memberLevel;
                    if(memberLevel.equals("2")){
                        //认证会员则要校验身上的认证车够不够2辆
                        int certificationCars=0;
                        // The count includes the car being deleted. With a count of 1 the deletion
                        // is refused; with 2 it goes ahead and leaves one certified car.
                        for(CarInfo car:mCarArrayLists){
                            if(car.velCertificationState.equals("3")){
                                certificationCars++;
                            }
                        }
                        //会员账户的认证车辆小于2才要提醒
                        if(certificationCars<2&&memberLevel.equals("2")){
                            showToast("认证会员请保留一辆认证爱车");
                        }else{
                            deleteCarRequest();
                        }
                    }else{
                        showToast("此车辆已认证，不可删除");
                    }
                    }else{
                    deleteCarRequest();
                }

            }
        }
    }

    private void showNoWarnDelCarDialog(){
        mDialog=new CommonDialog(this,this, 14);
        mDialog.showDialog(0,0);
    }
    @Override
    public void onPositiveClick(int dialogTag) {

    }

    @Override
    public void onNeutralClick(int dialogTag) {

    }

    @Override
    public void onNegativeClick(int dialogTag) {

    }

    @Override
    public void onInitDown(int dialogTag) {

    }

    /**
     * Shows progress and sends the delete request for mDeleteCar; DeleteCarCallback receives the
     * response.
     */
    private void deleteCarRequest(){
        showProgress();
        CarManager.getInstance().requestDeleteCar(mDeleteCar, new DeleteCarCallback(this));

    }

    /**
     * The body is empty; the method carries the DataCollector annotation and is called from
     * clickOnListItem.
     */
    @DataCollector(method = "clickCarItem", page = "VehicleListActivity")
    private void clickCarItem(){

    }

    @DataCollector(method = "addCarBtnClick", page = "VehicleListActivity")
    void addCarBtnClick(){

    }

    @DataCollector(method = "delCarBtnClick", page = "VehicleListActivity")
    void delCarBtnClick(){

    }

}
