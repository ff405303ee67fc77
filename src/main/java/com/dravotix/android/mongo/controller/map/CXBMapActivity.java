package com.dravotix.android.mongo.controller.map;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.MongoBaseActivity;
import com.dravotix.android.mongo.controller.oil.OilDetailActivity;
import com.dravotix.android.mongo.service.models.OilList;

import java.util.HashMap;
import java.util.List;

/**
 * The petrol stations on the map (OilListActivity's title button; "show_code" 1, "list_oils", "oilType"):
 * a marker a station, and a marker's tap opens that station's details.
 */
public class CXBMapActivity extends MongoBaseActivity {
	private TextureMapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cxb_map);
		initTitleBar(R.string.oil_list_title, defaultLeftClickListener);
		mapView = (TextureMapView) findViewById(R.id.cxb_map);
		mapView.onCreate(savedInstanceState);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		AMap map = mapView.getMap();
		List<OilList> oils = (List<OilList>) baseViewModel.parameters.get("list_oils");
		if (oils != null) {
			for (OilList oil : oils) {
				map.addMarker(new MarkerOptions().position(OilMapPoint.of(oil)).title(oil.name).snippet(oil.address)).setObject(oil);
			}
		}
		map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("oildetail", marker.getObject());
				Route.route().nextController(CXBMapActivity.this, OilDetailActivity.class.getName(), params, Route.WITHOUT_RESULTCODE, null);
				return true;
			}
		});
	}

	@Override
	protected void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}

	/** A station's place from its map coordinates ("" reads as 0). */
	static class OilMapPoint {
		static LatLng of(OilList oil) {
			return new LatLng(parse(oil.googleLat), parse(oil.googleLon));
		}

		private static double parse(String value) {
			return value == null || value.length() == 0 ? 0 : Double.parseDouble(value);
		}
	}
}
