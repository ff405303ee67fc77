/*
 * Tracks whether the password reset and SMS code requests succeeded.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;

public class ForgetPwdViewModel extends BaseViewModel {

	public boolean isGetCodeSuccess;
	public boolean isRestPwdSuccess;
	/**
	 * Hides BaseViewModel.userId with a separate field of the same name.
	 */
	public int userId;

	/**
	 * super is not called, and only resetPswd and getSmsCode tokens change state.
	 */
	@Override
	public void paddingResult(TaskToken token) {
		if (token.method.equals("resetPswd")) {
			isRestPwdSuccess = (Boolean) response.getResponse();
		} else if (token.method.equals("getSmsCode")) {
			isGetCodeSuccess = (Boolean) response.getResponse();
		}
	}
}
