/*
 * Stores the Boolean results of the certification and bind-SMS-code requests after the base class
 * processes each result.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;

public class BecomeMemberViewModel extends MongoViewModel {

	public boolean isSuccess;
	public boolean isGetCodeSuccess;

	@Override
	public void paddingResult(TaskToken token) {
		super.paddingResult(token);

		if (token.method.equals("certificationUserInfo")) {
			// Unboxing needs a non-null Boolean response; the two checks are independent ifs.
			isSuccess = (Boolean) response.getResponse();
		}
		
		if(token.method.equals("getBindSmsCode") ){
			isGetCodeSuccess = (Boolean) response.getResponse();
		}
	}
}
