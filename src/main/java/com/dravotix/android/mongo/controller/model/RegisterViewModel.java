/*
 * Handles registration results: a finished doRegister stores the returned user and its token in
 * the shared HTTP header, and getSmsCode records whether the code request succeeded.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.service.ServiceMediator;
import com.dravotix.android.spruce.service.models.BaseUser;

public class RegisterViewModel extends BaseViewModel {
	
	/**
	 * 正在被哪个activiy调用
	 */
	public String fromActivityType = "";
	
	/**
	 * 如果是个人中心调用注册页面，则该值为该常量
	 */
	public static final String FROMACTIVITY_PERSONALCENTER = "FROMACTIVITY_PERSONALCENTER";
	
	/**
	 * 注册成功后返回的对象
	 */
	public BaseUser baseUser;

	/**
	 * 是否验证码获取成功
	 */
	public boolean isGetCodeSuccess;
	
	@Override
	public void paddingResult(TaskToken taskToken) {
		super.paddingResult(taskToken);

		if (taskToken.method.equals("doRegister")) {
			// Reads the inherited response field, not getResponse(); the payload must be non-null
			// because its token is read straight away into the static header.
			baseUser = (BaseUser) response.getResponse();
			ServiceMediator.httpHeader.userToken = baseUser.token;
		} else if (taskToken.method.equals("getSmsCode")) {
			isGetCodeSuccess = (Boolean) response.getResponse();
		} 
	}
}
