/*
 * View model with a version field that nothing here assigns; paddingResult only defers to
 * MongoViewModel.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.Version;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;

public class GuideViewModel extends MongoViewModel{

	public Version version;

	@Override
	public void paddingResult(TaskToken token) {
		super.paddingResult(token);
	}
}
