/*
 * Stores the list of strings returned by the province-abbreviation call once the base class has
 * processed the finished task.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.spruce.service.ServiceResponse;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.base.MongoViewModel;

import java.util.List;

public class SelectCarNoViewModel extends MongoViewModel{
	public List<String> lists;
	
	/**
	 * The cast from the response's untyped result to List<String> is unchecked, so its element
	 * type is not verified at this point.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void paddingResult(TaskToken token) {
		super.paddingResult(token);

        ServiceResponse resp = getResponse();

        if (token.method.equals("getProvinceAbbrs")){
        	lists=(List<String>) resp.getResponse();
        }
	}
}
