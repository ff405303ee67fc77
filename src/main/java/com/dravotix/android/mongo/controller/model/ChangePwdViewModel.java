/*
 * Records whether a password change succeeded, from the changePswd response.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.service.ServiceResponse;

public class ChangePwdViewModel extends BaseViewModel {
	/**
	 * This userId hides the inherited BaseViewModel.userId as a separate field.
	 */
	public int userId;//用户的userId
	public boolean isSuccess;

	@Override
	public void paddingResult(TaskToken token) {
		ServiceResponse response=getResponse();
		if (token.method.equals("changePswd")) {
			isSuccess = (Boolean)response.getResponse();
		}
	}
}
