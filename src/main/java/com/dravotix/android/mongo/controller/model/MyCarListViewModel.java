/*
 * Holds results for the car list: paddingResult stores the user's vehicle models from
 * getUserVelModelInfo and the outcome of deleteVelModel, chosen by the finished task's method
 * name.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.service.ServiceResponse;

import java.util.List;

public class MyCarListViewModel extends MongoViewModel{
	
	public List<UserVelModelInfo> listsUserVelModelInfo;
	
	public boolean isSuccess;

	@Override
	public void paddingResult(TaskToken taskToken) {
		super.paddingResult(taskToken);
		String method = taskToken.method;
		ServiceResponse response = getResponse();
		if (taskToken.method.equals("getUserVelModelInfo")) {
			listsUserVelModelInfo = (List<UserVelModelInfo>) response.getResponse();
		}
		if (taskToken.method.equals("deleteVelModel")) {
			// The delete result is unboxed into a primitive, so the payload must be a non-null
			// Boolean.
			isSuccess = (Boolean) response.getResponse();
		}
	}
}
