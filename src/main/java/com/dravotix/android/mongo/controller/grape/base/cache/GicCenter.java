package com.dravotix.android.mongo.controller.grape.base.cache;

import android.net.Uri;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.service.models.City;
import com.dravotix.android.mongo.service.models.UpdateVelInfo;

/**
 * The maintenance booking's shared state: the city the dealers are looked up in, the car being booked
 * for, and the reading of the links that open the app from an SMS ("cxb://...?status=1" my coupons,
 * "status=2" my orders).
 */
public class GicCenter {
	private static GicCenter instance;
	private City locationCity;
	private UpdateVelInfo myCar;

	public static synchronized GicCenter getInstance() {
		if (instance == null) {
			instance = new GicCenter();
		}
		return instance;
	}

	/** The link's "status" parameter, null when it has none or is no link. */
	public static String getSpecParmValFrmCXBUri(String uri) {
		if (uri == null) {
			return null;
		}
		Uri parsed = Uri.parse(uri);
		return parsed.isHierarchical() ? parsed.getQueryParameter("status") : null;
	}

	/** Starts the booking's city from where the app last located the phone (its code is not known yet). */
	public void initGicData() {
		City city = new City();
		String name = MongoApplication.getInstance().getCityName();
		city.cityName = name == null ? "" : name;
		locationCity = city;
	}

	public City getLocationCity() {
		return locationCity;
	}

	public void setLocationCity(City city) {
		locationCity = city;
	}

	public UpdateVelInfo getMyCar() {
		return myCar;
	}

	public void setMyCar(UpdateVelInfo car) {
		myCar = car;
	}
}
