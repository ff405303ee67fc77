/*
 * Handles the doLogin result by storing the returned user in UserCenter and copying its token into
 * the shared HTTP header used by ServiceMediator. The constant strings are values for
 * fromActivityType, plus a parameter key name.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.UserCenter;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.service.ServiceMediator;
import com.dravotix.android.spruce.service.models.BaseUser;

public class LoginViewModel extends BaseViewModel {

	public static final String fromActivityTypeGetGift = "fromActivityTypeGetGift";
	public static final String fromActivityTypeFirstPage = "fromActivityTypeFirstPage";
	public static final String FROMACTIVITY_PERSONALCENTER = "FROMACTIVITY_PERSONALCENTER";

	// 传
	public String fromActivityType = "";

	// 回
	public BaseUser baseUser;

	/**
	 * A key name only; nothing in this class reads it.
	 */
	public static final String PARAMS_LOGIN_LISTENER="loginResultListener";

	@Override
	public void paddingResult(TaskToken token) {
		super.paddingResult(token);
		if (token.method.equals("doLogin")) {
			baseUser =(BaseUser) response.getResponse();
			// The user is stored before the token is copied, and later requests through
			// ServiceMediator.httpHeader carry this token.
			UserCenter.getInstance().setUser(baseUser);
			ServiceMediator.httpHeader.userToken=baseUser.token;
		}
	}

}
