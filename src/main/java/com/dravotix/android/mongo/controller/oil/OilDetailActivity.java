/*
 * Shows one fuel station's details: name, address, a service text, a brand icon and up to four
 * prices. onCreate inflates the layout, caches the views and records from the app's current city
 * which price fields to read. alreadyBindBaseViewModel later takes the station stored under
 * "oildetail" in the view model's parameters and fills those cached views, so it depends on
 * initViews having run first. Tapping the navigation row passes the same station on to
 * NaviRouteActivity, but only while the network is connected.
 */
package com.dravotix.android.mongo.controller.oil;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.base.MongoBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.map.NaviRouteActivity;
import com.dravotix.android.mongo.controller.model.OilDetailViewModel;
import com.dravotix.android.mongo.service.models.OilList;

import java.util.HashMap;
import java.util.Map;

public class OilDetailActivity extends MongoBaseActivity implements View.OnClickListener {
	private TextView			oilNameTv;
	private TextView			oilAddressTv;
	private TextView			provideServiceTv;
	private TextView			oilFirstPrice, oilSecondPrice, oilThirdPrice, oilFourthPrice;
	private RelativeLayout		mapLayout;
	private ImageView			oilIconImg;
	private LinearLayout		go_to_map_layout;
	private OilDetailViewModel	oilDetailViewModel;
	private OilList				oilListItem;
	/**
	 * Chooses which set of price fields fills the four price rows; it starts true and is reset in
	 * initViews from the city name.
	 */
	private boolean				isJingHu	= true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oil_detail);
		initViews();
	}

	private void initViews() {
		initTitleBar(R.string.oil_detail_title, defaultLeftClickListener);
		oilNameTv = (TextView) findViewById(R.id.oil_name);
		oilAddressTv = (TextView) findViewById(R.id.oil_address);
		provideServiceTv = (TextView) findViewById(R.id.oil_provide_service);
		oilFirstPrice = (TextView) findViewById(R.id.oil_first_tv);
		oilSecondPrice = (TextView) findViewById(R.id.oil_second_tv);
		oilThirdPrice = (TextView) findViewById(R.id.oil_third_tv);
		oilFourthPrice = (TextView) findViewById(R.id.oil_fourth_tv);
		oilIconImg = (ImageView) findViewById(R.id.oil_detail_icon);
		mapLayout = (RelativeLayout) findViewById(R.id.map_layout);
		go_to_map_layout = (LinearLayout) findViewById(R.id.go_to_map_layout);
		// Both layouts are registered with this listener, but onClick acts only on the go-to-map
		// row.
		go_to_map_layout.setOnClickListener(this);
		mapLayout.setOnClickListener(this);
		// Shanghai and Beijing use a different set of fuel grades than other cities
		isJingHu = MongoApplication.getInstance().getCityName().contains("上海") || MongoApplication.getInstance().getCityName().contains("北京")
				? true : false;
	}

	@SuppressLint("NewApi")
	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		oilDetailViewModel = (OilDetailViewModel) baseViewModel;
		// The station is cast from the view model's parameter map; the key must match whatever the
		// calling screen put there.
		oilListItem = (OilList) oilDetailViewModel.parameters.get("oildetail");
		oilNameTv.setText(oilListItem.name);
		oilAddressTv.setText(oilListItem.address);
		provideServiceTv.setText(oilListItem.fwlsmc);
		String brandName = oilListItem.brandname;
		// Brand matching uses contains, so any name with one of these substrings gets that icon;
		// the checks run in order, the first match wins, and an unmatched brand falls back to the
		// generic icon.
		if (brandName.contains("中石油")) {
			oilIconImg.setBackground(getResources().getDrawable(R.drawable.oil_zhongyou_icon));
		} else if (brandName.contains("中石化")) {
			oilIconImg.setBackground(getResources().getDrawable(R.drawable.oil_zhongshihua_icon));
		} else if (brandName.contains("壳牌")) {
			oilIconImg.setBackground(getResources().getDrawable(R.drawable.oil_kepai_icon));
		} else {
			oilIconImg.setBackground(getResources().getDrawable(R.drawable.oil_other_icon));
		}
		// The same four price rows show different grade fields depending on the city flag: the
		// first three rows read different fields in each branch, and the fourth reads b0 in both.
		if (isJingHu) {
			// An empty price string leaves whatever text the layout already shows in that row.
			if (!oilListItem.gasstationprice.b89.equals("")) {
				oilFirstPrice.setText(oilListItem.gasstationprice.b89);
			}
			if (!oilListItem.gasstationprice.b92.equals("")) {
				oilSecondPrice.setText(oilListItem.gasstationprice.b92);
			}
			if (!oilListItem.gasstationprice.b95.equals("")) {
				oilThirdPrice.setText(oilListItem.gasstationprice.b95);
			}
			if (!oilListItem.gasstationprice.b0.equals("")) {
				oilFourthPrice.setText(oilListItem.gasstationprice.b0);
			}
		} else {
			if (!oilListItem.gasstationprice.b90.equals("")) {
				oilFirstPrice.setText(oilListItem.gasstationprice.b90);
			}
			if (!oilListItem.gasstationprice.b93.equals("")) {
				oilSecondPrice.setText(oilListItem.gasstationprice.b93);
			}
			if (!oilListItem.gasstationprice.b97.equals("")) {
				oilThirdPrice.setText(oilListItem.gasstationprice.b97);
			}
			if (!oilListItem.gasstationprice.b0.equals("")) {
				oilFourthPrice.setText(oilListItem.gasstationprice.b0);
			}
		}
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		// Hides the progress indicator once the base class has handled the refreshed data.
		dismissProgress();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_to_map_layout:
			enterMap();
			break;
		}
	}

	private void enterMap() {
		// Navigation is blocked when offline, and the user gets a toast instead.
		if (!CXBUserCenter.getInstance().isNetworkConnected(getApplicationContext())) {
			showToast("网络不给力");
		} else {
			HashMap<String, Object> params = new HashMap<String, Object>();
			// The destination screen reads these two keys, a fixed show code and the station
			// object that was bound into this screen.
			params.put("show_code", 2);
			params.put("oilListItem", oilListItem);
			// Opens the route screen without expecting a result back.
			Route.route().nextController(this, NaviRouteActivity.class.getName(), params, Route.WITHOUT_RESULTCODE, null);
		}
	}
}
