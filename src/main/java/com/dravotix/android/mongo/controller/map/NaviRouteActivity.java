package com.dravotix.android.mongo.controller.map;

import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.MongoBaseActivity;
import com.dravotix.android.mongo.service.models.OilList;

/**
 * The way to one petrol station (OilDetailActivity's map button; "show_code" 2, "oilListItem"): the
 * user's place and the station on the map, joined by a line, and the station's name and address.
 */
public class NaviRouteActivity extends MongoBaseActivity {
	private TextureMapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navi_route);
		initTitleBar(R.string.oil_detail_title, defaultLeftClickListener);
		mapView = (TextureMapView) findViewById(R.id.navi_route_map);
		mapView.onCreate(savedInstanceState);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		OilList oil = (OilList) baseViewModel.parameters.get("oilListItem");
		if (oil == null) {
			return;
		}
		((TextView) findViewById(R.id.navi_route_name)).setText(oil.name);
		((TextView) findViewById(R.id.navi_route_address)).setText(oil.address);
		LatLng from = new LatLng(MongoApplication.getInstance().weiDu, MongoApplication.getInstance().jingDu);
		LatLng to = CXBMapActivity.OilMapPoint.of(oil);
		AMap map = mapView.getMap();
		map.addMarker(new MarkerOptions().position(from));
		map.addMarker(new MarkerOptions().position(to).title(oil.name).snippet(oil.address));
		map.addPolyline(new PolylineOptions().add(from).add(to));
		map.moveCamera(CameraUpdateFactory.newLatLng(to));
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}
}
