/*
 * Holds results for the vehicle form: paddingResult fills province abbreviations, the violation
 * city data or a success flag, depending on which service method the finished task ran.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.PeccancyCity;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.service.ServiceResponse;

import java.util.List;

public class MyCarViewModel extends MongoViewModel{

	public List<String> lists;
	
	public PeccancyCity peccancyCity;
	
	public boolean isSuccess;
	
	@Override
	public void paddingResult(TaskToken taskToken) {
		super.paddingResult(taskToken);
		String method = taskToken.method;
		ServiceResponse response = getResponse();
		if (taskToken.method.equals("getProvinceAbbrs")) {
			lists = (List<String>) response.getResponse();
		}
		
		if (taskToken.method.equals("getPeccancyCity")) {
			peccancyCity = (PeccancyCity) response.getResponse();
		}
		if (taskToken.method.equals("addPeccancyMonitorVehicle")) {
			// Add and modify share isSuccess, so the flag reflects whichever of the two finished
			// last; the payload must be a non-null Boolean.
			isSuccess = (Boolean) response.getResponse();
		}
		if (taskToken.method.equals("modifyPeccancyMonitorVehicle")) {
			isSuccess = (Boolean) response.getResponse();
		}
	}
	
}
