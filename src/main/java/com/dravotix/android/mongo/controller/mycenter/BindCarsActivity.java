package com.dravotix.android.mongo.controller.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;

import com.dravotix.torque.database.OBDCar;
import com.dravotix.torque.database.OBDDevice;
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;
import com.dravotix.torque.torque.torquedevice.TorqueDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 绑定爱车: after AddBoxesActivity has connected a box, the user picks which of the cars the box is
 * bound to (registerBindOBD); once bound, the box page opens.
 */
public class BindCarsActivity extends CommonBaseActivity implements AdapterView.OnItemClickListener {
	private List<UserVelModelInfo> cars = new ArrayList<UserVelModelInfo>();
	private UserVelModelInfo picked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_cars);
		initTitleBar(R.string.title_add_boxes, defaultLeftClickListener);
		if (CXBUserCenter.getInstance().getUserVelModelInfoLists() != null) {
			cars = CXBUserCenter.getInstance().getUserVelModelInfoLists();
		}
		List<String> names = new ArrayList<String>();
		for (UserVelModelInfo car : cars) {
			names.add(car.velModels.velModelName + " " + car.vehicleInfo.carNo);
		}
		ListView list = (ListView) findViewById(R.id.bind_cars_lv);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserVelModelInfo car = cars.get(position);
		picked = car;
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", CXBUserCenter.getInstance().getUser().userId);
		params.put("velModelId", car.velModels.velModelId);
		params.put("vinCode", car.vehicleInfo.frameNo);
		params.put("velAssetId", car.velModels.velAssetId);
		doTask("registerBindOBD", params);
		showProgress();
	}

	/** The box's SDK learns the car too (torque server and box), so its trips sync under the car's VIN; then the box page. */
	private void bindCarSuccess() {
		OBDDevice box = CXBUserCenter.getInstance().getOBDDevice();
		OBDCar car = new OBDCar();
		car.setUser_id(String.valueOf(CXBUserCenter.getInstance().getUser().userId));
		car.setSn(box == null ? null : box.getSn());
		car.setVin(picked.vehicleInfo.frameNo);
		car.setVin_code(picked.vehicleInfo.frameNo);
		TorqueDevice.getInstance().setCarInfo(this, car, new Completion() {
			@Override
			public void onResult(TorqueResponse response) {
				openBox();
			}

			@Override
			public void onError(TorqueError error) {
				openBox();
			}
		});
	}

	private void openBox() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Route.route().nextController(BindCarsActivity.this, OBDBoxActivity.class.getName(), Route.WITHOUT_RESULTCODE);
				finish();
			}
		});
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		if (token.method.equals("registerBindOBD")) {
			dismissProgress();
			if (Boolean.TRUE.equals(baseViewModel.getResponse().getResponse())) {
				bindCarSuccess();
			} else {
				showToast("绑定失败");
			}
		}
	}
}
