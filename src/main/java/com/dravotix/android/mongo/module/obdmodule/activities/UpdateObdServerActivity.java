package com.dravotix.android.mongo.module.obdmodule.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel;
import com.dravotix.android.spruce.a.ActivityRouter;

import java.util.HashMap;

/**
 * The box's server settings, opened when the box did not come online (ConnectingGprsDeviceActivity,
 * with the box as "obd_info_model"): names the box, and connects to it again once its settings are
 * checked.
 */
public class UpdateObdServerActivity extends PanelActivity<PanelViewModel> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_obd_server);
		initTitleBar(R.string.str_update_obd_server_title, defaultLeftClickListener);
		final ObdInfoModel obdInfoModel = (ObdInfoModel) myModel().parameters.get("obd_info_model");
		((TextView) findViewById(R.id.update_obd_server_sn)).setText(getString(R.string.str_page_add_device_sn_code, obdInfoModel.getSn()));
		findViewById(R.id.update_obd_server_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HashMap<String, ObdInfoModel> maps = new HashMap<String, ObdInfoModel>();
				maps.put("obd_info_model", obdInfoModel);
				ActivityRouter.xNext(UpdateObdServerActivity.this, ConnectingGprsDeviceActivity.class, maps, Integer.MIN_VALUE);
				finish();
			}
		});
	}
}
