package com.dravotix.android.mongo.controller.grape.base.cache;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.service.models.City;
import com.dravotix.android.mongo.service.models.UpdateVelInfo;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The maintenance booking's shared state: the city the dealers are looked up in, the car being booked
 * for, and the reading of the links that open the app from an SMS ("cxb://...?status=1" my coupons,
 * "status=2" my orders); per user, the default car, the car list position booked for, and the red dots of the
 * booking home (65537 orders, 65538 coupons).
 */
public class GicCenter {
	private static GicCenter instance;
	private City locationCity;
	private UpdateVelInfo myCar;
	private String userVlp;
	private final HashMap<String, UserVelModelInfo> defaultCars = new HashMap<String, UserVelModelInfo>();
	private final HashMap<String, Integer> velModelPositions = new HashMap<String, Integer>();
	private final HashSet<String> redDots = new HashSet<String>();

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

	public void setCXBDefaultMyCar(UserVelModelInfo car, String userCode) {
		defaultCars.put(userCode, car);
	}

	public UserVelModelInfo getCXBDefaultMyCar(String userCode) {
		return defaultCars.get(userCode);
	}

	/** Whether the booking has not started for the user yet: its start (GicStartActivity) keeps the user's default car here. */
	public boolean isFirstAccessGIC(String userCode) {
		return !defaultCars.containsKey(userCode);
	}

	/** -1: the booking takes the default car; else the position in the user's car list. */
	public void setVelModelPosition(int position, String userCode) {
		velModelPositions.put(userCode, position);
	}

	public int getVelModelPosition(String userCode) {
		Integer position = velModelPositions.get(userCode);
		return position == null ? -1 : position;
	}

	public void setSpecPositionRedDotOn(String userCode, int position) {
		redDots.add(userCode + "#" + position);
	}

	public void setSpecPositionRedDotOff(String userCode, int position) {
		redDots.remove(userCode + "#" + position);
	}

	public boolean isSpecPositionRedDotOn(String userCode, int position) {
		return redDots.contains(userCode + "#" + position);
	}

	/** Tells the booking home to redraw the user's red dots. */
	public void sendBrdCstToRefreshGicRedDot(Context context, String userCode) {
		context.sendBroadcast(new Intent("GIC_RED_DOT_BROADCAST_ACTION_TO_REFRESH").putExtra("userId", userCode));
	}

	/** The city as the title bar shows it: without its trailing "市". */
	public String formatCityDisplay(String cityName) {
		return cityName != null && cityName.endsWith("市") ? cityName.substring(0, cityName.length() - 1) : cityName;
	}

	/** The plate the user last booked with. */
	public void setUserVlp(String vlp) {
		userVlp = vlp;
	}
}
