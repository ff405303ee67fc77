/*
 * Lets the user pick one of their vehicles as the car for a membership application. Loading starts
 * in initViewport, which sends the bundle's method name and userId through Panel.request. Then
 * jetDataOnUiThread or handleAbnormalOnUiThread either fills the list or shows the add-a-vehicle
 * hint. userVelModelInfoList is shared state: the adapter shows it, and nextStep indexes into it
 * by the adapter's chosen position. Choosing a car writes it into the BecomeMemberInfo held by
 * CXBUserCenter and opens the certificate step, whose result is passed back to the caller before
 * this screen finishes.
 */
package com.dravotix.android.mongo.module.rights;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.messagecollector.annotation.DataCollector;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.module.rights.a.VehicleSelectModel;
import com.dravotix.android.spruce.a.ActivityRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VehicleSelectActivity extends PanelActivity<VehicleSelectModel> implements OnClickListener{

	private ListView lv_car_for_member;
	private TextView tv_show_info;
	private ImageView iv_show_info;
	/**
	 * Same list handed to the adapter in setData, so a position chosen in the adapter indexes
	 * straight into it; it is replaced on each load and on an OK return from the add-car screen.
	 */
	private List<UserVelModelInfo> userVelModelInfoList;
	private View vel_setting_add;
	private com.dravotix.android.mongo.controller.adapter.CarForMemberAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_for_member);
		// The progress indicator stays up until the load's success or error callback dismisses it.
		showProgress();
		initView();
		initTitleBar(R.string.title_become_member,
				defaultLeftClickListener, rightButtonClickListener, R.string.add);
	}
	
	@DataCollector(method = "onResume", page = "VehicleSelectActivity")
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	private void initView() {
		lv_car_for_member = (ListView) findViewById(R.id.lv_car_for_member);

		vel_setting_add = findViewById(R.id.vel_setting_add);
		vel_setting_add.setOnClickListener(this);

		tv_show_info = (TextView) findViewById(R.id.tv_show_info);
		iv_show_info = (ImageView) findViewById(R.id.iv_show_info);

		userVelModelInfoList = new ArrayList<UserVelModelInfo>();
	}

	private OnClickListener rightButtonClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			addCar();
		}
	};

	final void addCar() {
		// Started for a result so that returning from the add-car screen can refresh the list in
		// onActivityResult.
		ActivityRouter.xNext(this, CarSettingActivity.class, null, 291);

	}

	private void setData(List<UserVelModelInfo> userVelModelInfoList2) {

		// A new adapter is built on every call rather than updating the old one, and the hint
		// image is hidden because there is data to show.
		iv_show_info.setVisibility(View.GONE);
		adapter = new com.dravotix.android.mongo.controller.adapter.CarForMemberAdapter(this, userVelModelInfoList2);
		lv_car_for_member.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// An OK from the rights flow is passed up and ends this screen. Any other OK reloads the
		// list from CXBUserCenter, and a null list leaves the current one in place.
		if (resultCode == Activity.RESULT_OK) {

			// 申请权益成功返回成功
			if (requestCode == MembershipApplyActivity.RightsReQuestCode) {
				setResult(Activity.RESULT_OK);
				finish();
			} else {

				userVelModelInfoList = CXBUserCenter.getInstance()
						.getUserVelModelInfoLists();

				if (this.userVelModelInfoList != null) {
					setData(userVelModelInfoList);
				}
			}

		} else if (resultCode == MembershipApplyActivity.RecognizeFailedResultCode) {
			// The recognition failure code is passed back unchanged so the caller sees the same
			// code, then this screen closes.
			setResult(MembershipApplyActivity.RecognizeFailedResultCode);
			finish();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.vel_setting_add:
			nextStep();
			break;

		}
	}

	private void nextStep() {

		// No adapter means the list has not loaded yet, so there is nothing to choose from.
		if (lv_car_for_member.getAdapter() == null) {
			return;
		}

		int myChoose = ((com.dravotix.android.mongo.controller.adapter.CarForMemberAdapter) lv_car_for_member
				.getAdapter()).myChoose;

		// A myChoose of -1 means no row is selected, so the click does nothing.
		if (-1 != myChoose) {
			// Reuses the member info already held by CXBUserCenter when present, so only the car fields are
			// overwritten.
			com.dravotix.android.mongo.service.models.BecomeMemberInfo becomeMemberInfo=CXBUserCenter.getInstance().getBecomeMemberInfo();
			
			if(becomeMemberInfo==null){
				becomeMemberInfo=new com.dravotix.android.mongo.service.models.BecomeMemberInfo();
			}
			
			// carName joins brand and series with a space, so brand "A" and series "B" give "A B";
			// the ids are turned into strings by concatenating an empty string.
			becomeMemberInfo.carName = userVelModelInfoList.get(myChoose).velModels.velBrandName + " " + userVelModelInfoList.get(myChoose).velModels.velSeriesName;
			becomeMemberInfo.carBrandId = userVelModelInfoList.get(myChoose).velModels.velBrandId + "";
			becomeMemberInfo.carSeriesId = userVelModelInfoList.get(myChoose).velModels.velSeriesId + "";
			becomeMemberInfo.carAssetId = userVelModelInfoList.get(myChoose).velModels.velAssetId + "";
			CXBUserCenter.getInstance().setBecomeMemberInfo(becomeMemberInfo);
			// Started with RightsReQuestCode so that its OK result is recognised in
			// onActivityResult and passed up to this screen's caller.
			ActivityRouter.xNext(this, AnalyzeCertificateActivity.class, null, MembershipApplyActivity.RightsReQuestCode);
		}

	}

	@Override
	public void initViewport(HashMap<String, ?> bundle, VehicleSelectModel model) {
		super.initViewport(bundle, model);

		// Both the request method name and userId come from the launching bundle, and the method
		// name reported back later decides which callback branch runs.
		String method = (String) bundle.get("method");
		HashMap<String, Object> parms = new HashMap<String, Object>();

		parms.put("userId", bundle.get("userId"));
		Panel.request(myModel(), parms, method);

	}

	@Override
	public void jetDataOnUiThread(VehicleSelectModel model, String method) {
		super.jetDataOnUiThread(model, method);

		if (method.equals("getUserVelModelInfo")) {
			dismissProgress();

			// A null or empty result is handled the same way: the hint text and image are shown
			// instead of the list.
			userVelModelInfoList = model.userVelModelInfoList;

			// 判断数据是否为null，空则显示提示图片
			if (userVelModelInfoList != null
					&& userVelModelInfoList.size() > 0) {

				setData(userVelModelInfoList);

			} else {

				tv_show_info.setText("请点击右上角添加认证车辆");
				iv_show_info.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void handleAbnormalOnUiThread(String method, int errorCode,
			String errorMessage) {
		super.handleAbnormalOnUiThread(method, errorCode, errorMessage);
		dismissProgress();

		// Only this exact error message for the load gets the empty-list hint; any other error
		// only hides the progress indicator.
		if (method.equals("getUserVelModelInfo")
				&& errorMessage.equals("暂无数据")) {
			tv_show_info.setText("请点击右上角添加认证车辆");
			iv_show_info.setVisibility(View.VISIBLE);
		}
	}
}
