/*
 * Shows the user's cars as a swipeable list and lets the user open a car, add one (up to five),
 * delete one, or set or cancel the violation reminder. The rows are built from the vehicle list
 * cached in CXBUserCenter: onResume rebuilds mList from that cache, and the adapter draws mList.
 * The swipe callbacks onDelete and onSetting open confirmation dialogs whose positive buttons
 * start tasks with doTask. refreshData then receives each task's result by method name and updates
 * the rows and the cache. Only one car may hold the reminder, and the first row with a non-empty
 * carNo is treated as that car.
 */
package com.dravotix.android.mongo.controller.mycenter;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.UserCenter;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.model.MyCarListViewModel;
import com.dravotix.android.mongo.controller.velinfo.velsetting.VelSettingActivity;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.android.mongo.widget.slidelistview.SlideItemView;
import com.dravotix.android.mongo.widget.slidelistview.SlideListAdapter;
import com.dravotix.android.mongo.widget.slidelistview.SlideListModel;
import com.dravotix.android.mongo.widget.slidelistview.SlideListView;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Describe 我的爱车-我的车辆列表界面
 */
public class MyCarListActivity extends CommonBaseActivity implements View.OnClickListener,
        SlideItemView.onSlideListViewListener, AdapterView.OnItemClickListener, CustomizeDialog.CustomizeDialogListener {

    private SlideListView lv_my_car_list;
    private SlideListAdapter mAdapter;
    private ArrayList<SlideListModel> mList;
    /**
     * Cached vehicle list that canBeDelete counts. It is re-read from CXBUserCenter in onResume,
     * onClick, alreadyBindBaseViewModel and after a delete.
     */
    private List<UserVelModelInfo> listsUserVelModelInfo;// 用户车辆列表信息
    private MyCarListViewModel myCarListViewModel;
    private boolean isSuccess;
    private SlideListModel slideListModel;

    /**
     * Row index waiting for a deleteVelModel result; -1 means no delete is pending. It is set in
     * the delete dialog's positive click and consumed in refreshData.
     */
    private int positionByDelete = -1;
    private RelativeLayout vel_setting_add;
    private CustomizeDialog noticeDialog;
    /**
     * Index of the first row with a non-empty carNo. Only onSetting updates it, and only when such
     * a row exists; otherwise it keeps its previous value.
     */
    private int settedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car_list);
        initTitleBar(R.string.title_lovecar, defaultLeftClickListener);
        initViews();
    }

    private void initViews() {
        vel_setting_add = (RelativeLayout) findViewById(R.id.vel_setting_add);
        vel_setting_add.setOnClickListener(this);
        lv_my_car_list = (SlideListView) findViewById(R.id.lv_my_car_list);
        mList = new ArrayList<SlideListModel>();
        // The adapter shares mList, so changing mList and then calling notifyDataSetChanged is
        // enough to redraw the list.
        mAdapter = new SlideListAdapter(this, mList, lv_my_car_list, this);
        lv_my_car_list.setAdapter(mAdapter);
        lv_my_car_list.setOnItemClickListener(this);

        // The guide shows at most once: only when it hasn't been shown and the user has the
        // violation right. The flag is saved as soon as the guide appears, so it won't come back
        // on a later create even if it was never tapped.
        if (!CXBUserCenter.getInstance().isPeccancyGuideHaveShown() && CXBUserCenter.getInstance().havePeccancyRight()) {
            findViewById(R.id.vel_setting_guide).setVisibility(View.VISIBLE);
            findViewById(R.id.vel_setting_guide).setOnClickListener(this);
            CXBUserCenter.getInstance().setPeccancyGuideHaveShow();
        } else
            findViewById(R.id.vel_setting_guide).setVisibility(View.GONE);
    }

    @Override
    public void refreshData(TaskToken token) {
        super.refreshData(token);
        // Task results arrive here, told apart by token.method.
        if (token.method.equals("deleteVelModel")) {
            isSuccess = myCarListViewModel.isSuccess;
            // The same index is removed from mList and from the cached list. This relies on
            // translateModel building mList in cache order. For example, deleting row 2 of 3
            // removes index 2 from both lists and leaves two cars.
            if (isSuccess && positionByDelete != -1) {
                mList.remove(positionByDelete);
                List<UserVelModelInfo> userVelModelInfoLists = CXBUserCenter.getInstance().getUserVelModelInfoLists();
                userVelModelInfoLists.remove(positionByDelete);
                CXBUserCenter.getInstance().setUserVelModelInfoLists(userVelModelInfoLists);
                listsUserVelModelInfo = CXBUserCenter.getInstance().getUserVelModelInfoLists();
                mAdapter.notifyDataSetChanged();
                ToastUtils.show(this, "删除成功");
                // Resetting to -1 means a later deleteVelModel result with no pending row changes
                // nothing.
                positionByDelete = -1;
                refreshAddBtn();
                // With no cars left, the screen closes.
                if (mList == null || mList.size() == 0) {
                    finish();
                }
            }
        } else if (token.method.equals("cancelPeccancyMonitorVehicle")) {
            // After the reminder is cancelled, the vehicle info is requested again. Its result
            // comes back as getUserVelModelInfo and rebuilds the rows from the cache.
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("userId", UserCenter.getInstance().getUser().userId);
            doTask("getUserVelModelInfo", params);
        } else if (token.method.equals("getUserVelModelInfo")) {
            setDataToList(CXBUserCenter.getInstance().getUserVelModelInfoLists());
        }
    }

    /**
     * Five rows is the limit: with 4 rows the add button is enabled, with 5 it is disabled.
     */
    private void refreshAddBtn() {
        if (mList.size() >= 5) {
            vel_setting_add.setEnabled(false);
        } else {
            vel_setting_add.setEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rows are rebuilt every time the screen returns to the foreground, which picks up any
        // change in the cache. If the cache is null, the current rows are left as they are.
        if (CXBUserCenter.getInstance().getUserVelModelInfoLists() != null) {
            listsUserVelModelInfo = CXBUserCenter.getInstance().getUserVelModelInfoLists();
            setDataToList(listsUserVelModelInfo);
        }
    }

    @Override
    public void alreadyBindBaseViewModel() {
        super.alreadyBindBaseViewModel();
        // refreshData's delete branch reads myCarListViewModel.isSuccess, so this cast must have
        // happened before any deleteVelModel result arrives.
        myCarListViewModel = (MyCarListViewModel) baseViewModel;
        listsUserVelModelInfo = CXBUserCenter.getInstance().getUserVelModelInfoLists();// 获取用户车辆列表信息
    }

    /**
     * 填充我的车列表数据
     *
     * @param listsUserVelModelInfo
     */
    private void setDataToList(List<UserVelModelInfo> listsUserVelModelInfo) {
        translateModel(listsUserVelModelInfo);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The list is cleared and then gets one SlideListModel per vehicle, in the same order as the
     * source list. The add button is updated to match the new count.
     */
    private void translateModel(List<UserVelModelInfo> listsUserVelModelInfo) {
        mList.clear();
        for (int i = 0; i < listsUserVelModelInfo.size(); i++) {
            SlideListModel temp = new SlideListModel(listsUserVelModelInfo.get(i));
            mList.add(temp);
        }
        refreshAddBtn();
    }

    @Override
    public void onClick(View v) {
        listsUserVelModelInfo = CXBUserCenter.getInstance().getUserVelModelInfoLists();// 获取用户车辆列表信息
        switch (v.getId()) {
            case R.id.vel_setting_add:
                // A size of 4 or less means the new car would be at most the fifth, so adding is
                // allowed; otherwise a toast explains the limit.
                if ((listsUserVelModelInfo != null && listsUserVelModelInfo.size() <= 4)) {
                    Route.route().nextController(this, VelSettingActivity.class.getName(),
                            Route.WITHOUT_RESULTCODE);
                } else {
                    Toast.makeText(this, "您的个人车辆设置不能超过5辆", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.vel_setting_guide:
                findViewById(R.id.vel_setting_guide).setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDelete(View view, final int position) {
        // Finds the first row with a non-empty carNo, the car holding the reminder; it stays -1
        // when there is none.
        int isettedIndex = -1;
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).vehicleInfo.carNo.equals("")) {
                isettedIndex = i;
                break;
            }
        }
        if (canBeDelete(mList.get(position))) {
            // Deleting the reminder car shows a warning that reminders will stop (dialog code 17);
            // any other car gets a plain confirmation (code 14). Both positive clicks record the
            // position and send velAssetId with userId.
            if (position == isettedIndex) {
                noticeDialog = new CustomizeDialog(this, new CustomizeDialog.CustomizeDialogListener() {
                    @Override
                    public void onPositiveClick(int func) {
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("velAssetId", mList.get(position).velModels.velAssetId);
                        params.put("userId", UserCenter.getInstance().getUser().userId);
                        positionByDelete = position;
                        doTask("deleteVelModel", params);
                    }

                    @Override
                    public void onNeutralClick(int func) {

                    }

                    @Override
                    public void onNegativeClick(int func) {

                    }

                    @Override
                    public void onInitDown(int func) {
                        noticeDialog.setNoticeContent("提示", "这辆爱车设置了违章提醒，删除后将不再提醒，确定删除吗？", Gravity.CENTER);
                    }
                }, 17);
                noticeDialog.showDialog(0, 0);
            } else {
                noticeDialog = new CustomizeDialog(this, new CustomizeDialog.CustomizeDialogListener() {
                    @Override
                    public void onPositiveClick(int func) {
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("velAssetId", mList.get(position).velModels.velAssetId);
                        params.put("userId", UserCenter.getInstance().getUser().userId);
                        positionByDelete = position;
                        doTask("deleteVelModel", params);
                    }

                    @Override
                    public void onNeutralClick(int func) {

                    }

                    @Override
                    public void onNegativeClick(int func) {

                    }

                    @Override
                    public void onInitDown(int func) {
                        noticeDialog.setNoticeContent("提示", "确定删除这辆爱车吗？", Gravity.CENTER);
                    }
                }, 14);
                noticeDialog.showDialog(0, 0);
            }
        }
    }

    /**
     * Checks run in order and each refusal shows its own toast. First, memberLevel "2" with at
     * most one car in listsUserVelModelInfo is refused. Then certification state "2" is refused,
     * then state "3". Anything else may be deleted.
     */
    private boolean canBeDelete(SlideListModel slideListModel) {
        boolean canDelete = false;
        String userAuthentication = CXBUserCenter.getInstance().getUser().memberLevel;
        if (listsUserVelModelInfo.size() <= 1 && userAuthentication.equals("2")) {
            ToastUtils.show(this, "认证会员至少要保留一辆爱车");
        } else if (slideListModel.velCertificationState.equals("2")) {
            ToastUtils.show(this, "此车辆正在验证中，不可删除");
        } else if (slideListModel.velCertificationState.equals("3")) {
            ToastUtils.show(this, "此车辆已验证，不可删除");
        } else {
            canDelete = true;
        }
        return canDelete;
    }

    /**
     * If another row already holds the reminder, dialog 12 tells the user to cancel that one
     * first. If this row holds it, the user confirms cancelling it. If no row holds it,
     * MyCarActivity opens to set it up.
     */
    @Override
    public void onSetting(View view, int position) {
        boolean isSeted = false;
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).vehicleInfo.carNo.equals("")) {
                isSeted = true;
                settedIndex = i;
                break;
            }
        }
        if (isSeted) {
            if (settedIndex != position) {
                // The activity itself is this dialog's listener, so its text comes from onInitDown
                // case 12 and OK only dismisses it.
                noticeDialog = new CustomizeDialog(this, this, 12);
                noticeDialog.showDialog(0, 0);
            } else {
                // Captured when the dialog opens, so the positive click sends this row's values
                // even if mList is rebuilt while the dialog is showing.
                final SlideListModel data = mList.get(position);
                noticeDialog = new CustomizeDialog(this, new CustomizeDialog.CustomizeDialogListener() {
                    @Override
                    public void onPositiveClick(int func) {
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("userId", CXBUserCenter.getInstance().getUser().userId);
                        params.put("velAssetId", data.velModels.velAssetId);
                        params.put("cityCode", data.vehicleInfo.cityCode);
                        params.put("carNo", data.vehicleInfo.carNo);
                        doTask("cancelPeccancyMonitorVehicle", params);
                    }

                    @Override
                    public void onNeutralClick(int func) {

                    }

                    @Override
                    public void onNegativeClick(int func) {

                    }

                    @Override
                    public void onInitDown(int func) {
                        noticeDialog.setNoticeContent("提示", "确定取消这辆爱车的违章提醒吗？", Gravity.CENTER);
                    }
                }, 13);
                noticeDialog.showDialog(0, 0);
            }
        } else {
            slideListModel = mList.get(position);
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("myCar", slideListModel);
            // true opens MyCarActivity in setting mode; onItemClick passes false for plain
            // viewing.
            params.put("isToSet", true);//是否是去设置违章查询
            Route.route().nextController(MyCarListActivity.this,  MyCarActivity.class.getName(), params, Route.WITHOUT_RESULTCODE, null);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row model goes to MyCarActivity under the key "myCar".
        slideListModel = mList.get(position);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("myCar", slideListModel);
        params.put("isToSet", false);//是否是去设置违章查询
        Route.route().nextController(MyCarListActivity.this, MyCarActivity.class.getName(), params, Route.WITHOUT_RESULTCODE, null);
    }

    @Override
    public void onPositiveClick(int func) {
        // Only dialogs built with this activity as listener reach here, and their OK button just
        // closes the dialog.
        noticeDialog.dismiss();
    }

    @Override
    public void onNeutralClick(int func) {
    }

    @Override
    public void onNegativeClick(int func) {
    }

    @Override
    public void onInitDown(int func) {
        // Fills in the dialog text according to the func code that was passed to the
        // CustomizeDialog constructor; onSetting passes 12.
        switch (func) {
            case 4:
                noticeDialog.setNoticeContent("提示", "您已经设置过了违章通知提醒，请先取消", Gravity.CENTER);
                break;
            case 12:
                noticeDialog.setNoticeContent("提示", "违章提醒只能设置一辆爱车，请先取消已设置车辆的提醒", Gravity.CENTER);
                break;

            default:
                break;
        }
    }
}
