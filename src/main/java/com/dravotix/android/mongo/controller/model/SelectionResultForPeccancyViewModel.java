/*
 * Holds violation records for the result screen, filled from getPeccancyInfo; the query fields are
 * not assigned in this class.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.Peccancy;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.service.ServiceResponse;

import java.util.List;

public class SelectionResultForPeccancyViewModel extends MongoViewModel {

	public List<Peccancy> lists;

	public int userId;

	public String cityName;

	public String cityChangeString;

	public String cityCode;

	public String frameNo;

	public String engineNo;

	public String carNo;

	@Override
	public void paddingResult(TaskToken taskToken) {
		// super.paddingResult is not called in this override.
		ServiceResponse response = getResponse();
		if (taskToken.method.equals("getPeccancyInfo")) {
			lists = (List<Peccancy>) response.getResponse();
			// Logs the count to standard output, so the payload must be a non-null list.
			System.out.println(lists.size() + ">>>>>>");
		}
	}
}
