package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.base.MongoViewModel;

/**
 * Profile screen (PersonalInfoSettingsActivity): whether "modifyUserInfo" or "doLogout" succeeded.
 */
public class PersonalInfoSettingsViewModel extends MongoViewModel {
	// 请求是否成功
	public boolean result;

	@Override
	public void paddingResult(TaskToken token) {
		super.paddingResult(token);
		if (token.method.equals("modifyUserInfo") || token.method.equals("doLogout")) {
			result = Boolean.TRUE.equals(getResponse().getResponse());
		}
	}
}
