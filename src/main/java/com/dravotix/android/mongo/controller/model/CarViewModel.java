/*
 * Collects results of vehicle, default-vehicle and peccancy service tasks; paddingResult routes
 * each finished task's response payload into one public field chosen by the token's method name,
 * reading the inherited response field directly.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.aop.Trace;
import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.PeccancyInfo;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;

import java.util.List;

public class CarViewModel extends MongoViewModel {
	public List<UserVelModelInfo> userVelModelInfoList;
	public PeccancyInfo peccancyInfo;
	public boolean isDefault = false;
	public boolean isRevoke = false;
	
	@Override
    @Trace
    public void paddingResult(TaskToken token) {
        super.paddingResult(token);
        // The else-if chain matches at most one name per token; any other name leaves every field
        // unchanged.
        if (token.method.equals("getUserVelModelInfo")) {
			userVelModelInfoList = (List<UserVelModelInfo>)response.getResponse();
		}else if (token.method.equals("queryPeccancyInfo")) {
			peccancyInfo = (PeccancyInfo)response.getResponse();
		}else if (token.method.equals("setUserDefaultVel")) {
			// A null payload throws on unboxing.
			isDefault = (Boolean)response.getResponse();
		}else if (token.method.equals("cancelPeccancyMonitorVehicle")) {
			isRevoke = (Boolean)response.getResponse();
		}
	}
}
