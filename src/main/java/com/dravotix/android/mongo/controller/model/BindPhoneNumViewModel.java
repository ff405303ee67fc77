package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.base.MongoViewModel;

/**
 * Bind a phone (BindPhoneNumActivity): whether "getBindSmsCode" or "setDefaultMobile" succeeded.
 */
public class BindPhoneNumViewModel extends MongoViewModel {
	// 请求是否成功
	public boolean result;

	@Override
	public void paddingResult(TaskToken token) {
		super.paddingResult(token);
		if (token.method.equals("getBindSmsCode") || token.method.equals("setDefaultMobile")) {
			result = Boolean.TRUE.equals(getResponse().getResponse());
		}
	}
}
