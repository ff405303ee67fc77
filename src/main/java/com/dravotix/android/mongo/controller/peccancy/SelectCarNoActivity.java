package com.dravotix.android.mongo.controller.peccancy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.controller.model.SelectCarNoViewModel;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;

import java.util.HashMap;

/**
 * The plate's province abbreviation for a violation query: the server's list (getProvinceAbbrs); the
 * picked one goes back to the caller as the result extra "carBrand".
 */
public class SelectCarNoActivity extends CommonBaseActivity implements AdapterView.OnItemClickListener {
	private GridView grid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_car_no);
		initTitleBar(R.string.menu_item_name_06, defaultLeftClickListener);
		grid = (GridView) findViewById(R.id.select_car_no_gv);
		grid.setOnItemClickListener(this);
		doTask("getProvinceAbbrs", new HashMap<String, Object>());
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		if (token.method.equals("getProvinceAbbrs")) {
			grid.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ((SelectCarNoViewModel) baseViewModel).lists));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		addCarPlate((String) parent.getItemAtPosition(position));
	}

	private void addCarPlate(String carBrand) {
		setResult(RESULT_OK, new Intent().putExtra("carBrand", carBrand));
		finish();
	}
}
