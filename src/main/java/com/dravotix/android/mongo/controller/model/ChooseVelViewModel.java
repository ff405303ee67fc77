/*
 * Holds the full car list returned by getAllCarInfo, read after the base class handles the result.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.AllCar;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.service.ServiceResponse;

import java.util.List;

public class ChooseVelViewModel extends MongoViewModel {

	public List<AllCar> allCarList;

	@Override
	public void paddingResult(TaskToken token) {
		super.paddingResult(token);
		String method = token.method;
		// Reads the response through getResponse into a local instead of the inherited field.
		ServiceResponse response = getResponse();
		if (method.equals("getAllCarInfo")) {
			allCarList = (List<AllCar>) response.getResponse();
		}
	}
}
