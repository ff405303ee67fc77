package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.Version;

/**
 * About screen (AboutUsActivity): the newest version from "isVersionUpdate".
 */
public class AboutUsViewModel extends MongoViewModel {
	// 最新版本信息
	public Version version;

	@Override
	public void paddingResult(TaskToken token) {
		super.paddingResult(token);
		if (token.method.equals("isVersionUpdate")) {
			version = (Version) getResponse().getResponse();
		}
	}
}
