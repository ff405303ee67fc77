package com.dravotix.android.mongo.controller.peccancy;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.service.models.HistorySelectCar;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 违章查询 from the result screen's title button: the plates queried before ("historyLists"); picking one
 * queries it again in the current city, "change city" / "change plate" open the full form
 * (PeccancyActivity).
 */
public class NewPeccancyActivity extends CommonBaseActivity implements AdapterView.OnItemClickListener {
	private List<HistorySelectCar> historyLists = new ArrayList<HistorySelectCar>();
	private HashMap<String, Object> queryParams;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_peccancy);
		initTitleBar(R.string.menu_item_name_06, defaultLeftClickListener);
		findViewById(R.id.new_peccancy_change_city_tv).setOnClickListener(this);
		findViewById(R.id.new_peccancy_change_plate_tv).setOnClickListener(this);
	}

	/** The caller's "historyLists" arrive with the view model, bound once the screen starts. */
	@SuppressWarnings("unchecked")
	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		if (baseViewModel.parameters.get("historyLists") != null) {
			historyLists = (List<HistorySelectCar>) baseViewModel.parameters.get("historyLists");
		}
		List<String> plates = new ArrayList<String>();
		for (HistorySelectCar car : historyLists) {
			plates.add(car.carNo);
		}
		ListView list = (ListView) findViewById(R.id.new_peccancy_history_lv);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, plates));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.new_peccancy_change_city_tv) {
			changeCity();
		} else {
			changeCarPlate();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectResult(historyLists.get(position));
	}

	private void changeCity() {
		openForm();
	}

	private void changeCarPlate() {
		openForm();
	}

	private void openForm() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("from", "newPeccancyActivity");
		Route.route().nextController(this, PeccancyActivity.class.getName(), params, Route.WITHOUT_RESULTCODE, null);
		finish();
	}

	/** The stored plate "XA12345" is the province abbreviation and the number. */
	private void selectResult(HistorySelectCar car) {
		SelectModel last = CXBUserCenter.getInstance().getSelectModel();
		if (last == null || last.peccancyCity == null) {
			openForm();
			return;
		}
		SelectModel model = new SelectModel();
		model.peccancyCity = last.peccancyCity;
		model.carBrand = car.carNo.length() > 0 ? car.carNo.substring(0, 1) : "";
		model.carNo = car.carNo.length() > 0 ? car.carNo.substring(1) : "";
		model.engineNo = car.engineNo;
		model.frameNo = car.driveNo;
		CXBUserCenter.getInstance().setSelectModel(model);
		queryParams = PeccancyActivity.queryParams(model);
		doTask("queryPeccancyInfo", queryParams);
		showProgress();
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		if (token.method.equals("queryPeccancyInfo")) {
			dismissProgress();
			queryParams.put("peccancyInfo", baseViewModel.getResponse().getResponse());
			Route.route().nextController(this, NewSelectionResultForPeccancyActivity.class.getName(), queryParams, Route.WITHOUT_RESULTCODE);
			finish();
		}
	}
}
