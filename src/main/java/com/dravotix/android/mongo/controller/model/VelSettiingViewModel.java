package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;

import java.util.List;

/**
 * Car model screen (VelSettingActivity): the user's cars from "getUserVelModelInfo", and whether "setVelModel" saved.
 */
public class VelSettiingViewModel extends MongoViewModel {
	// 用户车型列表
	public List<UserVelModelInfo> listsUserVelModelInfo;
	// 车型是否设置成功
	public boolean isSetting;

	@Override
	public void paddingResult(TaskToken token) {
		super.paddingResult(token);
		if (token.method.equals("getUserVelModelInfo")) {
			listsUserVelModelInfo = (List<UserVelModelInfo>) getResponse().getResponse();
		} else if (token.method.equals("setVelModel")) {
			isSetting = Boolean.TRUE.equals(getResponse().getResponse());
		}
	}
}
