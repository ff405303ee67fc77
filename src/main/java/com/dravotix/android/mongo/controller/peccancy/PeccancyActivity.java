package com.dravotix.android.mongo.controller.peccancy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.module.peccancy.PeccancyCityActivity;
import com.dravotix.android.mongo.module.vehicle.editor.PlateProvinceActivity;
import com.dravotix.android.mongo.service.models.PeccancyCity;
import com.dravotix.android.mongo.service.models.PeccancyInfo;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.a.ActivityRouter;

import java.util.HashMap;

/**
 * 查询违章: the plate (province abbreviation and number), engine and frame numbers and the city of a
 * violation query. The query is kept as the user's selection and its result opens
 * NewSelectionResultForPeccancyActivity. Callers pass "from" / "from_witch_activity" (who opened it) and
 * may pass "peccancyCity"; the city and province rows open their pickers.
 */
public class PeccancyActivity extends CommonBaseActivity {
	private TextView carBrandTv;
	private EditText carNoEt;
	private EditText engineNoEt;
	private EditText frameNoEt;
	private TextView cityTv;
	private PeccancyCity peccancyCity;
	private HashMap<String, Object> queryParams;
	private static final int REQUEST_CITY = 18;
	private static final int REQUEST_PROVINCE = 19;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peccancy_query);
		initTitleBar(R.string.menu_item_name_06, defaultLeftClickListener);
		carBrandTv = (TextView) findViewById(R.id.peccancy_car_brand_tv);
		carNoEt = (EditText) findViewById(R.id.peccancy_car_no_et);
		engineNoEt = (EditText) findViewById(R.id.peccancy_engine_no_et);
		frameNoEt = (EditText) findViewById(R.id.peccancy_frame_no_et);
		cityTv = (TextView) findViewById(R.id.peccancy_city_tv);
		findViewById(R.id.peccancy_query_btn).setOnClickListener(this);
		cityTv.setOnClickListener(this);
		carBrandTv.setOnClickListener(this);
	}

	/** The view model (and so the caller's "peccancyCity") is bound once the screen starts. */
	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		SelectModel last = CXBUserCenter.getInstance().getSelectModel();
		peccancyCity = baseViewModel.parameters != null && baseViewModel.parameters.get("peccancyCity") instanceof PeccancyCity
				? (PeccancyCity) baseViewModel.parameters.get("peccancyCity") : last != null ? last.peccancyCity : null;
		if (last != null) {
			carBrandTv.setText(last.carBrand);
			carNoEt.setText(last.carNo);
			engineNoEt.setText(last.engineNo);
			frameNoEt.setText(last.frameNo);
		}
		cityTv.setText(peccancyCity == null ? "" : peccancyCity.cityName);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.peccancy_city_tv) {
			// the violation city picker answers with result 18 and the city
			ActivityRouter.xNext(this, PeccancyCityActivity.class, new HashMap<String, Object>(), REQUEST_CITY);
			return;
		}
		if (v.getId() == R.id.peccancy_car_brand_tv) {
			// the plate's province abbreviation from the province picker
			startActivityForResult(new Intent(this, PlateProvinceActivity.class), REQUEST_PROVINCE);
			return;
		}
		selectResult();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CITY && resultCode == REQUEST_CITY && data != null) {
			peccancyCity = (PeccancyCity) data.getSerializableExtra("city");
			cityTv.setText(peccancyCity.cityName);
		} else if (requestCode == REQUEST_PROVINCE && resultCode == RESULT_OK && data != null) {
			carBrandTv.setText(data.getStringExtra(PlateProvinceActivity.INTENT_EXTRA_KEY_PROVINCE));
		}
	}

	private void selectResult() {
		SelectModel model = new SelectModel();
		model.carBrand = carBrandTv.getText().toString();
		model.carNo = carNoEt.getText().toString().trim();
		model.engineNo = engineNoEt.getText().toString().trim();
		model.frameNo = frameNoEt.getText().toString().trim();
		model.peccancyCity = peccancyCity;
		if (model.peccancyCity == null || model.carNo.length() == 0) {
			showToast("请填写车牌号并选择城市");
			return;
		}
		query(model);
	}

	/** Keeps the selection and asks the server for its violations; refreshData opens the result. */
	protected void query(SelectModel model) {
		CXBUserCenter.getInstance().setSelectModel(model);
		queryParams = queryParams(model);
		doTask("queryPeccancyInfo", queryParams);
		showProgress();
	}

	/** The parameters of queryPeccancyInfo for a selection, as the result screen sends them too. */
	static HashMap<String, Object> queryParams(SelectModel info) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("peccancyCity", info.peccancyCity);
		params.put("carBrand", info.carBrand);
		params.put("cityChangeString", (info.carBrand + info.carNo).toUpperCase());
		params.put("cityCode", info.peccancyCity.cityCode);
		params.put("carNo", info.carBrand + info.carNo.toUpperCase());
		params.put("engineNo", info.engineNo);
		params.put("frameNo", info.frameNo);
		params.put("userId", CXBUserCenter.getInstance().isLogin() ? CXBUserCenter.getInstance().getUser().userId : 0);
		return params;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		if (token.method.equals("queryPeccancyInfo")) {
			dismissProgress();
			queryParams.put("peccancyInfo", (PeccancyInfo) baseViewModel.getResponse().getResponse());
			Route.route().nextController(this, NewSelectionResultForPeccancyActivity.class.getName(), queryParams, Route.WITHOUT_RESULTCODE);
			finish();
		}
	}
}
