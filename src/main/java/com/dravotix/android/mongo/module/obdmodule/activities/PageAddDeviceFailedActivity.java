package com.dravotix.android.mongo.module.obdmodule.activities;

import android.app.Activity;
import android.os.Bundle;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.base.PanelActivity;

/** The box could not be added (not a box's code, or the server knows no such box): "done" closes the add screen too; back returns to scan again. */
public class PageAddDeviceFailedActivity extends PanelActivity<PanelViewModel> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_page_add_device_failed);
		initTitleBar(R.string.str_page_add_device_title, defaultLeftClickListener);
		findViewById(R.id.page_add_device_failed_bottom_btn).setOnClickListener(v -> {
			setResult(Activity.RESULT_OK);
			finish();
		});
	}
}
