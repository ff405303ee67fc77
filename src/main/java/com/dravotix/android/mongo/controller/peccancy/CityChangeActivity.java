package com.dravotix.android.mongo.controller.peccancy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.service.models.PeccancyCity;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The city of a violation query: the cities the query covers, loaded by the caller's init method
 * "getPeccancyCitys"; the picked one goes back as the extra "peccancyCity" with result code 888.
 */
public class CityChangeActivity extends CommonBaseActivity implements AdapterView.OnItemClickListener {
	public static final int RESULT_OK_HOT = 888;
	private List<PeccancyCity> cities = new ArrayList<PeccancyCity>();
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_change);
		initTitleBar(R.string.menu_item_name_06, defaultLeftClickListener);
		listView = (ListView) findViewById(R.id.city_change_lv);
		listView.setOnItemClickListener(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		if (token.method.equals("getPeccancyCitys")) {
			cities = (List<PeccancyCity>) baseViewModel.getResponse().getResponse();
			List<String> names = new ArrayList<String>();
			for (PeccancyCity city : cities) {
				names.add(city.cityName);
			}
			listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setResult(RESULT_OK_HOT, new Intent().putExtra("peccancyCity", cities.get(position)));
		finish();
	}
}
