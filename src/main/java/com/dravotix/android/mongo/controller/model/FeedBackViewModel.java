package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.base.MongoViewModel;

/**
 * Feedback screen (FeedBackActivity): whether "submitFeedBack" succeeded.
 */
public class FeedBackViewModel extends MongoViewModel {
	// 请求是否成功
	public boolean result;

	@Override
	public void paddingResult(TaskToken token) {
		super.paddingResult(token);
		if (token.method.equals("submitFeedBack")) {
			result = Boolean.TRUE.equals(getResponse().getResponse());
		}
	}
}
