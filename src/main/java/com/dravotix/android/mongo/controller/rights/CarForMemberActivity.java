/*
 * Lets the user pick one of their vehicles and submit it for member certification. onResume fills
 * the list from the vehicle list cached in CXBUserCenter. The add button opens vehicle settings,
 * and the confirm view sends "certificationVehicleInfo" for the selected row. When that succeeds,
 * the screen marks certification as "2" and fetches "getUserVelModelInfo" again. Only a fetch that
 * follows a submit, tracked by isClick, caches the new list, shows the thank-you toast and closes
 * the screen.
 */
package com.dravotix.android.mongo.controller.rights;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.UserCenter;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.adapter.CarForMemberAdapter;
import com.dravotix.android.mongo.controller.model.CarForMemberViewModel;
import com.dravotix.android.mongo.controller.velinfo.velsetting.VelSettingActivity;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 成为会员-车辆选择
 * 
 */
public class CarForMemberActivity extends CommonBaseActivity implements
		View.OnClickListener {
	private CarForMemberViewModel carForMemberViewModel;
	private ListView lv_car_for_member;
	private RelativeLayout vel_setting_add;
	private TextView tv_show_info;
	private ImageView iv_show_info;
	/**
	 * Result of the last certificationVehicleInfo request.
	 */
	private boolean isSueccess;
	/**
	 * Set when a submit starts. It tells refreshData that the next getUserVelModelInfo reply
	 * should end the flow.
	 */
	private boolean isClick;
    private List<UserVelModelInfo> userVelModelInfoList;
	private CarForMemberAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_for_member);
		// Dismissed in refreshData for getUserVelModelInfo and in requestFailedHandle for any
		// failure.
		showProgress();
		initView();
		initTitleBar(R.string.title_become_member, defaultLeftClickListener,
				rightButtonClickListener, R.string.add);
	}

	private View.OnClickListener rightButtonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
            userVelModelInfoList = CXBUserCenter.getInstance()
					.getUserVelModelInfoLists();
            // The toast appears only when a cached list exists with 5 or more vehicles. A null
            // list or up to 4 vehicles opens vehicle settings, passing a "from" marker.
            if (userVelModelInfoList != null && (userVelModelInfoList == null || userVelModelInfoList.size() > 4)) {
				ToastUtils.show(CarForMemberActivity.this, "您的个人车辆设置不能超过5辆");
			} else {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("from", "carForMemberActivity");
				Route.route().nextController(CarForMemberActivity.this,
						VelSettingActivity.class.getName(), params,
						Route.WITHOUT_RESULTCODE, null);
			}
		}
	};

	private void initView() {
		lv_car_for_member = (ListView) findViewById(R.id.lv_car_for_member);
		vel_setting_add = (RelativeLayout) findViewById(R.id.vel_setting_add);
		vel_setting_add.setOnClickListener(this);
		tv_show_info = (TextView) findViewById(R.id.tv_show_info);
		iv_show_info = (ImageView) findViewById(R.id.iv_show_info);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		this.carForMemberViewModel = (CarForMemberViewModel) this.baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		// Without isClick, this reply only dismisses the progress indicator. The list shown then
		// comes from the cache in onResume.
		if (token.method.equals("getUserVelModelInfo")) {
			dismissProgress();
			if (isClick) {//点击完成执行的操作
				isClick = false;
				userVelModelInfoList = carForMemberViewModel.userVelModelInfoList;
				CXBUserCenter.getInstance().setUserVelModelInfoLists(userVelModelInfoList);
				if (userVelModelInfoList != null) {//请求成功修改车辆信息
					setData(userVelModelInfoList);
				}
				ToastUtils.show(this, "感谢申请会员认证，我们将尽快审核。查看“我的权益”了解您获取的权益。");
				this.finish();
			}
		}else if (token.method.equals("certificationVehicleInfo")) {
			isSueccess = carForMemberViewModel.isSuccess;
			if (isSueccess) //判断是否请求成功
			{
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("userId", UserCenter.getInstance().getUser().userId);
				// Refetches the vehicle list so that the cache reflects the newly certified
				// vehicle.
				doTask("getUserVelModelInfo", params);
				CXBUserCenter.getInstance().setIsCertification("2");
			}

		}
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
		// Does not call super. An empty hint is shown only when the list request fails with the
		// no-data message; other failures just dismiss the progress indicator.
		dismissProgress();
		if (token.method.equals("getUserVelModelInfo")) {
			if (errorMsg.equals("暂无数据")) {
				tv_show_info.setText("请点击右上角添加认证车辆");
				iv_show_info.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs again when returning from vehicle settings, so newly added vehicles appear.
		if (CXBUserCenter.getInstance().getUserVelModelInfoLists() != null) {
		    userVelModelInfoList = CXBUserCenter.getInstance().getUserVelModelInfoLists();
			setData(userVelModelInfoList);
		}
	}

	/**
	 * Creates a new adapter on every call, with this list as its data.
	 */
	private void setData(List<UserVelModelInfo> userVelModelInfoList) {
		iv_show_info.setVisibility(View.GONE);
		tv_show_info.setText("请选择认证车辆，完成车辆认证");
		adapter = new CarForMemberAdapter(this, userVelModelInfoList);
		lv_car_for_member.setAdapter(adapter);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vel_setting_add:
			if (adapter != null) {
				// myChoose is used as an index into userVelModelInfoList, so it relies on that
				// field holding the list the adapter was built from.
				if (adapter.myChoose != -1) {//判断是否有选择车型
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("userId", CXBUserCenter.getInstance()
							.getUser().userId);
					params.put("velAssetId",
							userVelModelInfoList.get(adapter.myChoose).velModels.velAssetId);
					isClick = true;
					doTask("certificationVehicleInfo", params);
				} else {
					userVelModelInfoList = CXBUserCenter.getInstance()
							.getUserVelModelInfoLists();
					if (userVelModelInfoList == null || userVelModelInfoList.size() == 0) {//判断是否有车辆数据
						ToastUtils.show(CarForMemberActivity.this, "请点击右上角添加认证车辆");
					} else {
						ToastUtils.show(CarForMemberActivity.this, "请选择您要认证的车辆");
					}
				}
			} else {
				ToastUtils.show(CarForMemberActivity.this, "请点击右上角添加认证车辆");
			}
			break; 
		default:
			break;
		}	
	}
}
