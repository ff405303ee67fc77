/*
 * Shows the signed-in user's cars in a swipe list and lets the user set a default car, add a car,
 * delete a car or save a completed car. Each action shows progress and calls a CarRepository
 * singleton method, and a matching callback object built with this activity handles the reply.
 * getCars, run at the end of initView, loads the list, and notifyDataChanged swaps between the
 * list and an empty-state layout. Adding a car opens the brand and series picker; its result comes
 * back through onActivityResult before the add request is sent. mDeleteCar must hold the target
 * car before deleteCar runs its deletion rules.
 */
package com.dravotix.android.mongo.module.carmodule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.dravotix.android.c.a.a.PageTrack;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.a.AccountManager;
import com.dravotix.android.mongo.base.BaseActivity;
import com.dravotix.android.mongo.base.BaseViewModel;
import com.dravotix.android.mongo.widget.CommonDialog;
import com.dravotix.android.mongo.widget.CommonDialog.DialogListener;
import com.dravotix.android.uniform.a.ActivityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarListActivity extends BaseActivity<BaseViewModel> implements DialogListener {

    public static final String TAG = CarListActivity.class.getSimpleName();
    /**
     * Request codes that onActivityResult uses to tell the add-car result from the
     * completed-car-info result.
     */
    private static final int REQUEST_ADD_CAR_CODE = 102;
    private static final int REQUEST_COMPLETE_CAR_INFO_CODE = 103;
    private SwipeMenuListView mCarListView;
    /**
     * Created empty in initView; onActivityResult and deleteCar read it, while the adapter gets
     * its data separately through notifyDataChanged.
     */
    List<CarInfo> mCarArrayLists;
    CarListAdapter mCarListAdapter;
    /**
     * Set to a blank CarInfo in initViewport, so deleteCar works on an empty car unless another
     * caller replaces it first.
     */
    CarInfo mDeleteCar;
    /**
     * Read from the "intent_extra_key_biz_type" param; only "100" turns on swipe menus in
     * initView.
     */
    String mBizType;
    private LinearLayout mNoDataTipLayout;
    private CommonDialog mDialog;
    private TextView mTitleRightBtn;
    private LinearLayout mTitleRightLy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_list);
        initTitleBar(R.string.str_car_list_title_name, defaultLeftClickListener, new DefaultTitleRightClickListener(this), R.string.str_car_list_title_right_btn);
        initView();
    }

    @PageTrack(method = "onResume", page = "CarListActivity")
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        mCarListView = (SwipeMenuListView) findViewById(R.id.page_car_list_list_view);
        mCarArrayLists = new ArrayList<>();
        //item data
        mCarListAdapter = new CarListAdapter(this);
        mCarListView.setAdapter(mCarListAdapter);

        //item menu
        CarSwipeMenuCreator mSwipeMenuCreator = new CarSwipeMenuCreator(this);
        // Swipe menus are enabled only when mBizType equals "100"; a null or other value removes
        // the menu creator, though the menu click listener is still attached.
        if (!"100".equals(mBizType)) {
            mCarListView.setMenuCreator(null);
        } else {
            mCarListView.setMenuCreator(mSwipeMenuCreator);
        }
        CarMenuItemClickListener carMenuItemClickListener = new CarMenuItemClickListener(this);
        mCarListView.setOnMenuItemClickListener(carMenuItemClickListener);
        //item click listener
        mCarListView.setOnItemClickListener(new CarItemClickListener(this));
        View addCarBtn = findViewById(R.id.page_car_list_bottom_btn);
        addCarBtn.setOnClickListener(new CarListBottomClickListener(this));
        //no data tip
        mNoDataTipLayout = (LinearLayout) findViewById(R.id.page_car_list_no_data_ly);

        mTitleRightBtn = (TextView) findViewById(R.id.common_activity_title_right_tv);
        mTitleRightBtn.setTextColor(getResources().getColor(R.color.text_blue));
        mTitleRightLy = (LinearLayout) findViewById(R.id.common_activity_title_Right_linLayout);

        // Loading comes last so that every view notifyDataChanged touches has already been found.
        getCars();
    }

    /**
     * Records the click, then asks the repository to make this car the default;
     * SetDefaultCarCallback receives the chosen car so it can act on the reply.
     */
    final void clickOnListItem(CarInfo carInfo) {
        clickCarItem();
        showProgress();
        CarRepository.getInstance().requestSetDefaultCar(carInfo, new SetDefaultCarCallback(this, carInfo));
    }

    @Override
    public void initViewport(HashMap<String, ?> params, BaseViewModel viewModel) {
        super.initViewport(params, viewModel);
        if (params != null) {
            mBizType = (String) params.get("intent_extra_key_biz_type");
        }
        // Replaced on each initViewport call, which clears any car chosen for deletion before.
        mDeleteCar = new CarInfo();
    }

    //获取车辆列表
    final void getCars() {
        showProgress();
        CarRepository.getInstance().requestCarList(new CarListCallback(this));
    }

    /**
     * A null or empty list hides the title right button, its layout and the list, and shows the
     * no-data tip; the adapter is left unchanged. A non-empty list is handed to the adapter and
     * redrawn.
     */
    final void notifyDataChanged(List<CarInfo> carDatas) {
        if (carDatas == null || carDatas.isEmpty()) {
            mTitleRightBtn.setVisibility(View.GONE);
            mTitleRightLy.setVisibility(View.INVISIBLE);
            mNoDataTipLayout.setVisibility(View.VISIBLE);
            mCarListView.setVisibility(View.GONE);
        } else {
            mTitleRightBtn.setVisibility(View.VISIBLE);
            mTitleRightLy.setVisibility(View.VISIBLE);
            mNoDataTipLayout.setVisibility(View.GONE);
            mCarListView.setVisibility(View.VISIBLE);
            mCarListAdapter.setmCarDatas(carDatas);
            mCarListAdapter.notifyDataSetChanged();
        }
    }

    @PageTrack(method = "addCar", page = "CarListActivity")
    final void addCar() {
        // Starts the add flow with a blank CarInfo and the "action_add_car" action; the filled car
        // comes back under REQUEST_ADD_CAR_CODE.
        HashMap<String, Object> params = new HashMap<String, Object>();
        CarInfo carInfo = new CarInfo();
        params.put("intent_extra_key_car_info", carInfo);
        params.put("intent_extra_key_action", "action_add_car");
        ActivityUtil.xNext(this, CarSelectBrandSeriesActivity.class, params, REQUEST_ADD_CAR_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ADD_CAR_CODE:
                // -1 is RESULT_OK; a cancelled picker or missing data sends no request.
                if (resultCode == -1 && data != null) {
                    CarInfo carInfo = (CarInfo) data.getSerializableExtra("intent_extra_key_car_info");
                    showProgress();
                    // The false flag is passed to requestAddCar here, while the dispatch screen
                    // passes true for the same call.
                    CarRepository.getInstance().requestAddCar(carInfo, false, new AddCarCallback(this));
                }
                break;
            case REQUEST_COMPLETE_CAR_INFO_CODE:
                if (resultCode == -1 && data != null) {
                    CarInfo carInfo = (CarInfo) data.getSerializableExtra("intent_extra_key_car_info");
                    // indexOf matches through CarInfo.equals, so the modify request goes out only
                    // if the returned car equals an entry in mCarArrayLists; otherwise nothing is
                    // sent.
                    if (mCarArrayLists.indexOf(carInfo) != -1) {
                        showProgress();
                        CarRepository.getInstance().modifyCarRequest(carInfo, new ModifyCarCallback(this, carInfo));
                    }
                }
                break;
        }
    }

    /**
     * Checks run in order and the first match stops with a toast: default cars (isDefault 1) and
     * cars in state "2" are refused. In state "3" only member level "2" may delete, and only if
     * mCarArrayLists holds at least two cars in state "3". That count includes the target, so with
     * two such cars count is 2 and deletion proceeds, but with one it is 1 and the toast asks the
     * user to keep one. All other states go straight to the request.
     */
    final void deleteCar() {
        if (mDeleteCar.isDefault == 1) {
            showToast("默认车辆不能删除");
            return;
        } else if (mDeleteCar.velCertificationState.equals("2")) {
            showToast("此车辆正在认证中，不可删除");
            return;
        } else if (mDeleteCar.velCertificationState.equals("3")) {
            String level = AccountManager.getInstance().getUser().memberLevel;
            if (!level.equals("2")) {
                showToast("此车辆已认证，不可删除");
                return;
            }
            int count = 0;
            for (CarInfo car : mCarArrayLists) {
                if (car.velCertificationState.equals("3")) {
                    count++;
                }
            }
            if (count < 2 && level.equals("2")) {
                showToast("认证会员请保留一辆认证爱车");
                return;
            }

        }
        deleteCarRequest();

    }

    private void showNoWarnDelCarDialog() {
        // The activity passes itself as the dialog listener, and all four of its listener methods
        // below are empty.
        mDialog = new CommonDialog(this, this, 14);
        int type = 0;
        int id = 0;
        mDialog.showDialog(type, id);
    }

    @Override
    public void onPositiveClick(int type) {

    }

    @Override
    public void onNegativeClick(int type) {

    }

    @Override
    public void onNeutralClick(int type) {

    }

    @Override
    public void onInitDown(int type) {

    }

    /**
     * Sends mDeleteCar as it stands; DeleteCarCallback handles the reply.
     */
    private void deleteCarRequest() {
        showProgress();
        CarRepository.getInstance().requestDeleteCar(mDeleteCar, new DeleteCarCallback(this));
    }

    @PageTrack(method = "clickCarItem", page = "CarListActivity")
    private void clickCarItem() {

    }

    @PageTrack(method = "addCarBtnClick", page = "CarListActivity")
    final void addCarBtnClick() {

    }

    @PageTrack(method = "delCarBtnClick", page = "CarListActivity")
    final void delCarBtnClick() {

    }

}
