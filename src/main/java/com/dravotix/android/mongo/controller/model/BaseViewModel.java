/*
 * Abstract view model carrying account, password, SMS-code, device and app fields for user flows,
 * with a no-op result hook and its own ServiceMediator.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mcore.mvvm.appbase.ViewModel;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.service.ServiceMediator;

public abstract class BaseViewModel extends ViewModel {

	public String account;// 用户名
	public String oldPswd;// 原密码
	public String newPswd;// 更改后新密码
	public String mobilePhone;// 用户手机号
	public String password;
	public String validateCode;// 短信验证码
	public int userId;// 用户id
	public String token;
	public String createType;// 注册方式
	public String deviceId;// 用户手机唯一代码
	public String accountType;// 账号类别标示
	public String appVersion;
	public String appCode;
	public String source;// 来源
	public ServiceMediator.VALIDATE_CODE_TYPE type;// 验证码类型

	/**
	 * Does nothing here; ChangePwdViewModel and ForgetPwdViewModel override it without calling
	 * super.
	 */
	@Override
	public void paddingResult(TaskToken token) {

	}

	private ServiceMediator serviceMediator = new ServiceMediator();

	/**
	 * Returns the mediator created with the object, and makes a fresh one only if the field is
	 * null.
	 */
	@Override
	public ServiceMediator getServiceMediator() {
		if (serviceMediator == null) {
			serviceMediator = new ServiceMediator();
		}
		return serviceMediator;
	}
}
