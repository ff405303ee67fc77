/*
 * Keeps the code string returned by a finished getHuazhuCode task; paddingResult ignores tasks
 * with any other method name.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.spruce.service.ServiceResponse;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.aop.Trace;
import com.dravotix.android.mongo.base.MongoViewModel;

public class HotelRightsViewModel extends MongoViewModel {
	public String code;
	
	@Override
    @Trace
	public void paddingResult(TaskToken token) {
		super.paddingResult(token);
		ServiceResponse response = getResponse();
		if (token.method.equals("getHuazhuCode")) {
			// The cast accepts null, so code may end up null.
			code = (String) response.getResponse();
		}
	}
}
