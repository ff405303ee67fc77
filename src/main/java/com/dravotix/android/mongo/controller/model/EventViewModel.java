/*
 * Stores the MemberActivityInfo returned by getActivityList after the base class processes the
 * token; timeStamp and userId are not set here.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.MemberActivityInfo;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.service.ServiceResponse;

public class EventViewModel extends MongoViewModel {

	public String timeStamp;
	public int userId;
	public MemberActivityInfo memberActivityInfo;

	@Override
	public void paddingResult(TaskToken token) {
		super.paddingResult(token);
		String method = token.method;
		ServiceResponse response = getResponse();
		if (method.equals("getActivityList")) {
			// Other method names leave memberActivityInfo at its previous value.
			memberActivityInfo = (MemberActivityInfo) response.getResponse();
		}
	}
}
