package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.InsCorp;

import java.util.List;

/**
 * Insurers screen (InsCorpActivity): the insurers from "getInsCorpInfo".
 */
public class InscorpViewModel extends MongoViewModel {
	// 保险公司列表
	public List<InsCorp> insCorpList;

	@Override
	public void paddingResult(TaskToken token) {
		super.paddingResult(token);
		if (token.method.equals("getInsCorpInfo")) {
			insCorpList = (List<InsCorp>) getResponse().getResponse();
		}
	}
}
