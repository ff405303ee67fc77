/*
 * Keeps the user's vehicle model list and the vehicle certification outcome, taken from finished
 * requests after the base class runs.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;

import java.util.List;

public class CarForMemberViewModel extends MongoViewModel {
	public List<UserVelModelInfo> userVelModelInfoList;
	public boolean isSuccess;

	/**
	 * The list cast is unchecked, so element types are not verified until elements are read.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void paddingResult(TaskToken token) {
		super.paddingResult(token);

		if (token.method.equals("getUserVelModelInfo")) {
			userVelModelInfoList = (List<UserVelModelInfo>) response.getResponse();
		}

		if (token.method.equals("certificationVehicleInfo")) {
			isSuccess = (Boolean) response.getResponse();
		}
	}
}
