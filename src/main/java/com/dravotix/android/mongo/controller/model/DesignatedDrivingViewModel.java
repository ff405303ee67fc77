/*
 * Holds no state of its own; paddingResult just hands each finished task to the parent
 * implementation.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.aop.Trace;
import com.dravotix.android.mongo.base.MongoViewModel;

public class DesignatedDrivingViewModel extends MongoViewModel {
	@Override
    @Trace
	public void paddingResult(TaskToken token) {
		super.paddingResult(token);
	}
}
