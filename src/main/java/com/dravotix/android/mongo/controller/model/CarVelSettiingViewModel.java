/*
 * Stores results of vehicle-model service tasks: after the parent handles a finished task,
 * paddingResult matches the token's method name and casts the response payload into the
 * corresponding public field.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.spruce.service.ServiceResponse;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.aop.Trace;
import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;

import java.util.List;

public class CarVelSettiingViewModel extends MongoViewModel {
	public boolean isSetting;
	public List<UserVelModelInfo> listsUserVelModelInfo;
	
	@Override
    @Trace
    public void paddingResult(TaskToken token) {
        super.paddingResult(token);
        ServiceResponse response = getResponse();
        if (token.method.equals("setVelModel")) {
			// Unboxing throws a NullPointerException if the payload is null.
			isSetting = (Boolean)response.getResponse();
		}
        if (token.method.equals("getUserVelModelInfo")) {
			// The list cast is unchecked.
			listsUserVelModelInfo = (List<UserVelModelInfo>)response.getResponse();
		}
	}
}
