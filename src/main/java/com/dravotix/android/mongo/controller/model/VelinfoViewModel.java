/*
 * Holds the vehicle information lists: paddingResult stores VelHbk items from getVelHbk or VelKnow
 * items from getVelKnow, chosen by the finished task's method name.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.VelHbk;
import com.dravotix.android.mongo.service.models.VelKnow;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.service.ServiceResponse;

import java.util.List;

/**
 * 车信息
 */
public class VelinfoViewModel extends MongoViewModel {
	
	public List<VelHbk> velHbk;
	
	public List<VelKnow> velKnow;
	
	@Override
	public void paddingResult(TaskToken taskToken) {
		super.paddingResult(taskToken);
		
		ServiceResponse response = getResponse();
		if (taskToken.method.equals("getVelHbk")) {
			velHbk = (List<VelHbk>) response.getResponse();
		} else if (taskToken.method.equals("getVelKnow")) {
			velKnow = (List<VelKnow>) response.getResponse();
		}
	}
}
