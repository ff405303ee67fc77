/*
 * Keeps the personal-center state: paddingResult stores the fetched user and tracks whether
 * today's sign-in is done, mirroring that flag into the CXBUserCenter singleton.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.service.models.User;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.service.ServiceResponse;

public class MyCenterViewModel extends MongoViewModel {
	public User user;

	/**
	 * 今日是否签过到
	 */
	public boolean isSigned;
	
	public MyCenterViewModel() {
		super();
	}
	
	@Override
	public void paddingResult(TaskToken taskToken) {
		super.paddingResult(taskToken);

		ServiceResponse response = getResponse();
		
		if (taskToken.method.equals("getUserInfo")) {
			user = (User) response.getResponse();
		} else if (taskToken.method.equals("getUserDailyAttendanceState")) {
			isSigned = (Boolean) response.getResponse();
			// The flag is copied to CXBUserCenter so it is held there as well as in this model.
			CXBUserCenter.getInstance().setSignToday(isSigned);
		} else if (taskToken.method.equals("userDailyAttendance")) {
			// A finished sign-in call is taken as success without reading its payload.
			isSigned = true;
			CXBUserCenter.getInstance().setSignToday(isSigned);
		} 
	}
}
