/*
 * Lists the logged-in user's cars and lets the user set the default one, then closes with
 * RESULT_OK. Each onResume reloads the list with "getUserVelModelInfo", and jetDataOnUiThread
 * handles each server answer by its callback name. Setting a default ("setUserDefaultVel") starts
 * a reload that, with flgToFinish set, caches the default car in GicCenter and finishes. Cars with
 * no usable model, and new cars, go through SelectCarModelActivity; its result is sent as
 * "modifyUserVelModel" and then made the default. The application-wide grapeAddCarStatus and the
 * isSelectVelModel and isNeedFindNewVel flags tie these round trips to onResume.
 */
package com.dravotix.android.mongo.module.grape;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.spruce.util.LogUtil;
import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mongo.service.models.VelModels;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.module.addcar.SelectCarModelActivity;
import com.dravotix.android.mongo.controller.grape.adapter.MyCarsListViewAdapter;
import com.dravotix.android.mongo.controller.grape.base.cache.GicCenter;
import com.dravotix.android.mongo.module.grape.c.GicMyCarsModel;
import com.dravotix.android.spruce.a.PageNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GicMainMyCarsActivity extends PanelActivity<GicMyCarsModel> implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private static final String TAG = "CXB_GicMainMyCarsActivity";
	private TextView mTVAddCar;// 已有5辆车的时候，还需要隐藏
	private ListView mLVMycars;
	private List<UserVelModelInfo> mCars;// 登录用户所有车型
	private MyCarsListViewAdapter mAdapter;
	private LinearLayout mLLAddCar;
	private UserVelModelInfo mSelectedCar;
	/**
	 * A single request code serves both the add-car and the change-model launches, so
	 * onActivityResult handles both in one case.
	 */
	public static final int REQUEST_CAR = 0x1001;

	/**
	 * Asset id of the car to mark as checked, read as a string in initViewport. refreshUserVel
	 * parses it with Integer.valueOf, which throws on non-numeric text.
	 */
	private String velAssetId = ""; // 已选择爱车 唯一标识

	private int checkedPos = -1; // 初始化为-1

	private boolean flgToFinish = false; // 用于数据请求完要不要关闭当前页面

	/** 是否是添加车型到修改车型返回 */
	private boolean isSelectVelModel = false;

	/** 是否是拍照添车型到设置默认车型 */
	private boolean isNeedFindNewVel = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MongoApplication.getInstance().grapeAddCarStatus = 1; // 重置状态
		setContentView(R.layout.activity_gic_mycars);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Status 3 clears isSelectVelModel so loadData reloads, and sets isNeedFindNewVel so the
		// last car in the new list is made the default. Status 2, set by goToAddMyCar, is only
		// reset to 1.
		if (MongoApplication.getInstance().grapeAddCarStatus == 3) {
			isSelectVelModel = false;
			isNeedFindNewVel = true;
			MongoApplication.getInstance().grapeAddCarStatus = 1; // 重置状态
		} else if (MongoApplication.getInstance().grapeAddCarStatus == 2) {
			MongoApplication.getInstance().grapeAddCarStatus = 1; // 重置状态
		}
		loadData();

	}

	private void initView() {
		initTitleBar("选择爱车", R.drawable.g_icon_back, true, true, defaultLeftClickListener,
				genRightViewOfTitleBar(), null);
		mLVMycars = (ListView) this.findViewById(R.id.lv_my_car_list);
		mLVMycars.setOnItemClickListener(this);
		if (mCars == null) {
			mCars = new ArrayList<UserVelModelInfo>();
		}
		mAdapter = new MyCarsListViewAdapter(this, mCars, R.layout.gic_item_mycar);
		mLVMycars.setAdapter(mAdapter);

	}

	/** 加载数据 */
	private void loadData() {
		// Skipped while a model-chooser round trip is pending, because the modifyUserVelModel then
		// setUserDefaultVel chain reloads the list itself. If the chooser gives no result, the
		// flag stays true and later resumes also skip the reload until a modify succeeds or status
		// 3 is seen.
		if (!isSelectVelModel) {
			queryUserVelmodelInfo();
			showProgress();
		}
	}

	/** 获取顶部控件 */
	private View genRightViewOfTitleBar() {
		// The container, not the text view, carries the id that onClick matches. It starts hidden,
		// and refreshUserVel shows it while the list has fewer than five cars.
		mLLAddCar = new LinearLayout(this);
		mLLAddCar.setId(R.id.gic_select_car_top_bar_right_tv);
		mLLAddCar.setGravity(Gravity.CENTER);
		mLLAddCar.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		mTVAddCar = new TextView(this);
		mTVAddCar.setId(R.id.main_bar_right_tv);
		mTVAddCar.setText("添加爱车");
		mTVAddCar.setLayoutParams(lp);
		mTVAddCar.setGravity(Gravity.CENTER);
		mTVAddCar.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				getResources().getDimensionPixelSize(R.dimen.grape_font_size_20_px));
		mTVAddCar.setTextColor(Color.BLACK);

		mLLAddCar.addView(mTVAddCar);
		mLLAddCar.setOnClickListener(this);

		mLLAddCar.setVisibility(View.GONE);
		return mLLAddCar;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserVelModelInfo car = mCars.get(position);
		// Model ids 999999 and 0 send the tap to the model chooser instead of setting the car as
		// the default.
		if (car.velModels.velModelId != 999999 && car.velModels.velModelId != 0) {
			updateDefaultCar(position);
		} else {
			isSelectVelModel = true;
			gotoSelectCarModel(position);
		}
	}

	private void updateDefaultCar(int pos) {
		UserVelModelInfo car = mCars.get(pos);
		submitDefaultCar(car);
	}

	@Override
	public void jetDataOnUiThread(GicMyCarsModel responseModel, String callBackMethod) {
		// Branches by callback name. The progress is dismissed only in the list branch, and each
		// of the other two branches leads to a further request.
		if (callBackMethod.equals("setUserDefaultVel")) {
			LogUtil.d(TAG, "默认车型更新成功");
			// Marks that the reload requested next should close the screen.
			flgToFinish = true;
			queryUserVelmodelInfo();
		} else if (callBackMethod.equals("getUserVelModelInfo")) {
			dismissProgress();
			List<UserVelModelInfo> cars = responseModel.userVelModelInfoList;
			refreshUserVel(cars);
			// The last car in the returned list is taken as the new one and made the default; that
			// request's success then reloads with flgToFinish set.
			if (isNeedFindNewVel) {
				isNeedFindNewVel = false;
				submitDefaultCar(cars.get(cars.size() - 1));
			}
			if (flgToFinish) {
				// Every car whose isDefault is "1" is passed to GicCenter in list order, so if
				// several are flagged, the last call is for the last of them.
				for (UserVelModelInfo car : cars) {
					if (car.isDefault.equals("1")) {
						GicCenter.getInstance().setCXBDefaultMyCar(car, CXBUserCenter.getInstance().getUserCode());
					}
				}
				setResult(RESULT_OK);
				// 关闭当前页面
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				finish();
			}
		} else if (callBackMethod.equals("modifyUserVelModel")) {
			// Cleared so that later resumes reload again; mSelectedCar, whose model was just
			// changed, is then made the default.
			isSelectVelModel = false;
			LogUtil.d(TAG, "车型更新成功");
			submitDefaultCar(mSelectedCar);
		}
		super.jetDataOnUiThread(responseModel, callBackMethod);
	}

	@Override
	public void handleAbnormalOnUiThread(String callBackMethod, int status, String info) {
		// A failed reload clears flgToFinish, so the screen stays open.
		if (callBackMethod.equals("getUserVelModelInfo")) {
			flgToFinish = false;
		}
		super.handleAbnormalOnUiThread(callBackMethod, status, info);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CAR:
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Bundle b = data.getExtras();
					// In the change-model flow mSelectedCar already holds the tapped car, so its
					// other fields are sent again. In the add-car flow it is a new UserVelModelInfo with
					// only velModels set.
					if (mSelectedCar == null) {
						mSelectedCar = new UserVelModelInfo();
					}
					// If "VEL_MODEL" is absent, velModels becomes null and submitCarInfo sends
					// nothing; any other type in that extra makes the cast throw.
					mSelectedCar.velModels = (VelModels) b.get("VEL_MODEL");
					submitCarInfo();
				}
			}
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.gic_select_car_top_bar_right_tv:
			isSelectVelModel = true;
			goToAddMyCar();
			break;

		}
	}

	private void goToAddMyCar() {
		// Status 2 marks an add-car trip; onResume resets it to 1.
		MongoApplication.getInstance().grapeAddCarStatus = 2;
		HashMap<String, Object> extras = new HashMap<String, Object>();
		extras.put("from", "addcar");
		PageNavigator.xNext(this, SelectCarModelActivity.class, extras, REQUEST_CAR);
	}

	/**
	 * Sends the tapped car and show_code 2 as extras under the shared REQUEST_CAR code.
	 */
	private void gotoSelectCarModel(int pos) {
		mSelectedCar = mCars.get(pos);
		if (mSelectedCar != null) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("velModels", mSelectedCar);
			map.put("show_code", 2);
			PageNavigator.xNext(this, SelectCarModelActivity.class, map, REQUEST_CAR);
		}
	}

	/**
	 * 请求用户车型信息
	 */
	private void queryUserVelmodelInfo() {
		// parseInt throws NumberFormatException if the user code is not numeric; the two submit
		// methods parse it the same way.
		HashMap<String, Object> mapQueryCars = new HashMap<String, Object>();
		mapQueryCars.put("userId",
				Integer.parseInt(CXBUserCenter.getInstance().getUserCode()));
		Panel.request(myModel(), mapQueryCars, "getUserVelModelInfo");
	}

	private void refreshUserVel(List<UserVelModelInfo> cars) {

		mCars.clear();
		mCars.addAll(cars);

		// Example: with 4 cars the add button shows; at 5 or more it is hidden.
		if (mCars.size() >= 5) {
			mLLAddCar.setVisibility(View.GONE);
		} else {
			mLLAddCar.setVisibility(View.VISIBLE);
		}

		// Finds the first car whose asset id equals velAssetId and marks it checked. With no
		// match, checkedPos keeps its previous value, which is -1 at first.
		if (velAssetId != null && !"".equals(velAssetId)) {
			for (int i = 0; i < mCars.size(); i++) {
				// 通过assetId顺序查找车型对象，更新选中位置
				if (mCars.get(i).velModels.velAssetId == Integer.valueOf(velAssetId)) {
					checkedPos = i;
					mAdapter.setCheckedPos(checkedPos);
					break;
				}
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	private void submitCarInfo() {
		LogUtil.d(TAG, "更新车型:" + mSelectedCar.toString());
		// Returns without a request when no model is set. Otherwise it sends every field of
		// mSelectedCar, using "" for the engine and frame numbers when vehicleInfo is null.
		if (mSelectedCar == null || mSelectedCar.velModels == null) {
			return;
		}
		HashMap<String, Object> mapQueryCars = new HashMap<String, Object>();
		mapQueryCars.put("userId",
				Integer.parseInt(CXBUserCenter.getInstance().getUserCode()));
		mapQueryCars.put("velBrandId", mSelectedCar.velModels.velBrandId);
		mapQueryCars.put("velSeriesId", mSelectedCar.velModels.velSeriesId);
		mapQueryCars.put("velModelId", mSelectedCar.velModels.velModelId);
		mapQueryCars.put("velAssetId", mSelectedCar.velModels.velAssetId);
		mapQueryCars.put("velBuyDate", mSelectedCar.velBuyDate);
		mapQueryCars.put("carNo",
				(mSelectedCar.velModels == null) ? "" : mSelectedCar.velModels.licensePlate);
		mapQueryCars.put("color", mSelectedCar.color);
		mapQueryCars.put("totalMileage", mSelectedCar.totalMileage);
		mapQueryCars
				.put("engineNo", (mSelectedCar.vehicleInfo == null) ? ""
						: mSelectedCar.vehicleInfo.engineNo);
		mapQueryCars.put("frameNo",
				(mSelectedCar.vehicleInfo == null) ? "" : mSelectedCar.vehicleInfo.frameNo);
		Panel.request(myModel(), mapQueryCars, "modifyUserVelModel");
		showProgress();
	}

	/**
	 * Sends only the user id and the car's asset id; success arrives as "setUserDefaultVel" in
	 * jetDataOnUiThread.
	 */
	private void submitDefaultCar(UserVelModelInfo item) {
		LogUtil.d(TAG, "更新默认车型:" + item.toString());
		if (item == null || item.velModels == null) {
			return;
		}
		HashMap<String, Object> mapQueryCars = new HashMap<String, Object>();
		mapQueryCars.put("userId",
				Integer.parseInt(CXBUserCenter.getInstance().getUserCode()));
		mapQueryCars.put("velAssetId", item.velModels.velAssetId);
		Panel.request(myModel(), mapQueryCars, "setUserDefaultVel");
		showProgress();
	}

	@Override
	public void initViewport(HashMap<String, ?> params, GicMyCarsModel responseModel) {
		// Reads the previously selected car's asset id from the navigation params. The value is
		// cast to String, so any other type throws ClassCastException.
		if (params != null && !params.isEmpty()) {
			if (params.containsKey("GIC_SELECTED_CAR_OLD")) {
				velAssetId = ((String) params.get("GIC_SELECTED_CAR_OLD"));
			}
		}
		super.initViewport(params,responseModel);
	}
}
