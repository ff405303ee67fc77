/*
 * Stores member-rights results, the rights HTML text and violation records, each picked by the
 * finished task's method name; the city fields are not assigned here.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.MemberRights;
import com.dravotix.android.mongo.service.models.Peccancy;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;

import java.util.List;

public class RightsViewModel extends MongoViewModel {
	public MemberRights rights;
	public String myRights;

	public String cityName;
	public String cityChangeString;
	public List<Peccancy> listsPeccancy;

	@Override
	public void paddingResult(TaskToken taskToken) {
		super.paddingResult(taskToken);

		if (taskToken.method.equals("getMemberRightInfo")) {
			rights = (MemberRights) getResponse().getResponse();
		} else if (taskToken.method.equals("getMemberRightHtml")) {
			myRights = (String) getResponse().getResponse();
		}

		// A separate if, not part of the chain above, and it reads the inherited response field
		// rather than getResponse().
		if (taskToken.method.equals("getPeccancyInfo")) {
			listsPeccancy = (List<Peccancy>) response.getResponse();
		}
	}

}
