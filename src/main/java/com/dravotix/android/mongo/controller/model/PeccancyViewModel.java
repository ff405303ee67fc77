/*
 * Holds state for the traffic-violation query screen: paddingResult fills province abbreviations,
 * violation records or banners by method name, while the public query fields, city text and origin
 * marker are set from outside.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.Banner;
import com.dravotix.android.mongo.service.models.Peccancy;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.service.ServiceResponse;

import java.util.List;

public class PeccancyViewModel extends MongoViewModel {

	public List<Peccancy> listsPeccancy;

	public List<String> lists;

	public List<Banner> listsBanner;

	public String cityName;

	public String cityChangeString;

	public boolean isClick = false;

	public final static String FROM_RESULT = "from_result";
	public final static String FROM_MINE = "from_mine";
	public final static String FROM_CITY = "from_city";
	
	/**
	 * 记录该activity是被哪个activity 启动的
	 */
	public String intentFrom = "";

	/**
	 * The query fields below are not assigned anywhere in this class.
	 */
	public int userId;

	public String cityCode;

	public String frameNo;

	public String engineNo;

	public String carNo;

	@Override
	public void paddingResult(TaskToken taskToken) {
		// This override skips super.paddingResult and reads getResponse() directly, so only the
		// three fields below can change here.
		ServiceResponse response = getResponse();
		if (taskToken.method.equals("getProvinceAbbrs")) {
			lists = (List<String>) response.getResponse();
		}
		if (taskToken.method.equals("getPeccancyInfo")) {
			listsPeccancy = (List<Peccancy>) response.getResponse();
		}
		if (taskToken.method.equals("getBannerList")) {
			listsBanner = (List<Banner>) response.getResponse();
		}
	}
}
